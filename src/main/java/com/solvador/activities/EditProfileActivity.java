/*
 * Lets the user edit the name, email, gender, country and city passed in as the "user" extra, then
 * sends them to the server as a RegisterRequest. Countries load first; choosing a country,
 * including the one picked automatically once the list loads, starts a request for that country's
 * cities. The loaded countries and citiesArrayList are shared state: the spinners show them, and
 * updateProfile reads the chosen ids from them by spinner position. On success a "profile_updated"
 * broadcast is sent and the screen closes.
 */
package com.solvador.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvador.R;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.helpers.GenericTextWatcher;
import com.solvador.helpers.LocaleHelper;
import com.solvador.helpers.StatusBarUtility;
import com.solvador.model.City;
import com.solvador.model.Countries;
import com.solvador.model.GetCitiesResponse;
import com.solvador.model.GetCountriesResponse;
import com.solvador.model.RegisterRequest;
import com.solvador.model.UpdateProfileResponse;
import com.solvador.model.User;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends BaseActivity {

    private TextView tvCancel, tvCityError, tvCountryError;
    private TextInputLayout txtInputEmail;
    private EditText edtEmail;
    private EditText edtName;
    private Spinner spinnerCountries, spinnerCities;
    private RadioButton radioFemale, radioMale;
    private Button btnSave;
    /**
     * Filled by the latest accepted cities answer; indices match the positions in spinnerCities.
     */
    private ArrayList<City> citiesArrayList;
    /**
     * Filled by the countries answer; indices match the positions in spinnerCountries.
     */
    private ArrayList<Countries> countries;
    private TextInputLayout txtInputName;
    /**
     * Read from the "user" intent extra; used to prefill the form and to preselect the saved
     * country and city.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        StatusBarUtility.setWhiteStatusBar(this);
        // assignViews reads this object without a null check, so the screen needs the "user"
        // extra.
        user = getIntent().getParcelableExtra("user");
        // The view fields must be bound before anything below uses them.
        initViews();
        // The request is asynchronous, so assignViews runs before the countries arrive.
        getCountries();
        assignViews();
        initEventDriven();
    }

    private void initEventDriven() {
        edtEmail.addTextChangedListener(new GenericTextWatcher(txtInputEmail));
        edtName.addTextChangedListener(new GenericTextWatcher(txtInputName));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position indexes the countries list, which the spinner shows in the
                // same order.
                getCities(countries.get(position).getCountryId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate())
                    updateProfile();
            }
        });
    }

    /**
     * Checks every field instead of stopping at the first error, so all problems show at once.
     * Position -1 means the spinner has no selection, for example when its adapter is null or
     * empty.
     */
    private boolean validate() {
        boolean valid = true;
        if (spinnerCities.getSelectedItemPosition() == -1) {
            tvCityError.setVisibility(View.VISIBLE);
            tvCityError.requestFocus();
            valid = false;
        } else
            tvCityError.setVisibility(View.GONE);

        if (spinnerCountries.getSelectedItemPosition() == -1) {
            tvCountryError.setVisibility(View.VISIBLE);
            tvCountryError.requestFocus();
            valid = false;
        } else
            tvCountryError.setVisibility(View.GONE);

        // The empty check trims, but the format check below uses the raw text, so spaces around an
        // address fail as an invalid email.
        if (edtEmail.getText().toString().trim().isEmpty()) {
            txtInputEmail.setError(getString(R.string.fill_email));
            valid = false;
        } else if (!isValidEmail(edtEmail.getText().toString())) {
            txtInputEmail.setError(getString(R.string.enter_valid_email));
            edtEmail.requestFocus();
            valid = false;
        }
        if (edtName.getText().toString().trim().isEmpty()) {
            txtInputName.setError(getString(R.string.fill_name));
            edtName.requestFocus();
            valid = false;
        }
        return valid;
    }

    private void assignViews() {
        edtName.setText(user.getName());
        edtEmail.setText(user.getEmail());
        // Gender 1 means male; any other value checks the female button, which matches the 1/0
        // encoding used in updateProfile.
        if (user.getGender() == 1)
            radioMale.setChecked(true);
        else
            radioFemale.setChecked(true);
    }


    /**
     * An empty or null value is rejected before the platform email pattern is applied.
     */
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void initViews() {
        tvCancel = findViewById(R.id.tv_cancel);
        txtInputEmail = findViewById(R.id.txt_input_email);
        txtInputName = findViewById(R.id.txt_input_name);
        edtEmail = findViewById(R.id.edt_email);
        edtName = findViewById(R.id.edt_name);
        spinnerCountries = findViewById(R.id.spinner_countries);
        spinnerCities = findViewById(R.id.spinner_cities);
        radioFemale = findViewById(R.id.radio_female);
        radioMale = findViewById(R.id.radio_male);
        btnSave = findViewById(R.id.btn_save);
        tvCityError = findViewById(R.id.tv_select_city_error);
        tvCountryError = findViewById(R.id.tv_select_country_error);
    }

    /**
     * Only called after validate succeeds, so both spinner positions are real indices into the
     * loaded lists.
     */
    private void updateProfile() {
        RegisterRequest registerRequest = new RegisterRequest();
        // The city id comes from citiesArrayList at the selected spinner position.
        registerRequest.setCity(citiesArrayList.get(spinnerCities.getSelectedItemPosition()).getCityId());
        registerRequest.setCountry(countries.get(spinnerCountries.getSelectedItemPosition()).getCountryId());
        registerRequest.setEmail(edtEmail.getText().toString().trim());
        registerRequest.setUserName(edtName.getText().toString().trim());
        // Male is sent as 1 and anything else as 0.
        registerRequest.setGender(radioMale.isChecked() ? 1 : 0);

        showProgressDialog();
        new HttpCall(this).updateProfile(registerRequest, new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                dismissProgressDialog();
                if (response.body() != null) {
                    // Status 2 with a non-empty message is shown in a dialog and the screen stays
                    // open. Any other status with a body counts as success. A null body shows the
                    // generic error.
                    if (response.body().getStatus() == 2 && response.body().getMessage() != null && response.body().getMessage().length() > 0) {
                        new AlertDialog.Builder(EditProfileActivity.this).setMessage(response.body().getMessage())

                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .show();
                    } else {
                        // Other screens can listen for this action to refresh their profile data.
                        sendBroadcast(new Intent("profile_updated"));
                        Toast.makeText(EditProfileActivity.this, getString(R.string.profile_updat_successufl), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else
                    Toast.makeText(EditProfileActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(EditProfileActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getCountries() {
        new HttpCall(this).getCountries(new Callback<GetCountriesResponse>() {
            @Override
            public void onResponse(Call<GetCountriesResponse> call, Response<GetCountriesResponse> response) {
                // Only status 1 with a non-null list is used; any other answer leaves the spinner
                // empty and shows no message.
                if (response.body() != null && response.body().getStatus() == 1 && response.body().getCountries() != null) {
                    countries = response.body().getCountries();
                    ArrayAdapter<Countries> dataAdapter = new ArrayAdapter<Countries>(getApplicationContext(),
                            R.layout.simple_spinner_dropdown_item, countries);
                    dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    spinnerCountries.setAdapter(dataAdapter);
                    // Preselects the user's saved country. For example, with country ids [5, 9]
                    // and a user country of 9, position 1 is selected. If no id matches, the first
                    // item stays selected.
                    if (user != null) {
                        for (int i = 0; i < countries.size(); i++) {
                            if (countries.get(i).getCountryId() == user.getCountryId()) {
                                spinnerCountries.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetCountriesResponse> call, Throwable t) {
                Toast.makeText(EditProfileActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Cities are fetched from a URL built with the country id, for example ".../country/9/cities"
     * for id 9.
     */
    private void getCities(final int countryId) {
        // The cities of the previous country go at once, so a failed request leaves no city to save.
        spinnerCities.setAdapter(null);
        String url = Constants.BASE_URL + "country/" + countryId + "/cities";
        new HttpCall(this).getCities(url, new Callback<GetCitiesResponse>() {
            @Override
            public void onResponse(Call<GetCitiesResponse> call, Response<GetCitiesResponse> response) {
                // An answer for a country that is no longer selected is dropped.
                if (response.body() != null && response.body().getStatus() == 1 && response.body().getCities() != null
                        && countries.get(spinnerCountries.getSelectedItemPosition()).getCountryId() == countryId) {

                    // Replacing the list and the adapter together keeps the city positions and the
                    // list indices aligned.
                    citiesArrayList = response.body().getCities();
                    ArrayAdapter<City> dataAdapter = new ArrayAdapter<City>(EditProfileActivity.this,
                            R.layout.simple_spinner_dropdown_item, citiesArrayList);
                    dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    spinnerCities.setAdapter(dataAdapter);
                    // Matches the saved city id in the same way as the country, leaving the first
                    // city selected if there is no match.
                    if (user != null) {
                        for (int i = 0; i < citiesArrayList.size(); i++) {
                            if (citiesArrayList.get(i).getCityId() == user.getCity()) {
                                spinnerCities.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetCitiesResponse> call, Throwable t) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
