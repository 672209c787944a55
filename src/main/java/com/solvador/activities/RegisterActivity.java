/*
 * Collects a donor's registration details, checks them on the device and posts them through
 * HttpCall. On creation the views are bound, the country list is requested, and the listeners are
 * attached. When the countries arrive and the country spinner selects one, getCities fetches that
 * country's cities into the second spinner. The countries and citiesArrayList lists share their
 * positions with the two spinners, so register uses a spinner position directly as a list index.
 * The register button runs validate and calls register only if every check passes; a successful
 * reply sends a broadcast and moves on to ChooseCommitteeActivity.
 */
package com.solvador.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.solvador.model.RegisterResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {

    private TextInputLayout txtInputEmail, txtInputPassword, txtInputName;
    private EditText edtEmail, edtPassword, edtName;
    /**
     * Null until getCountries gets a status 1 reply. It is assigned before the adapter is set, so
     * position i in the country spinner maps to countries.get(i).
     */
    private ArrayList<Countries> countries;
    private Spinner spinnerCountries, spinnerCities;
    private RadioButton radioFemale, radioMale;
    private Button btnRegister;
    private TextView tvCityError, tvCountryError, tvTermsAccept;
    private CheckBox checkAccept;
    private ImageView imgBack;
    /**
     * The last city list accepted by getCities, matching the city spinner's adapter position for
     * position. It keeps the old list after the adapter is cleared, but the spinner then reports
     * position -1, so validate stops register from indexing it.
     */
    private ArrayList<City> citiesArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarUtility.setWhiteStatusBar(this);
        // initEventDriven dereferences the bound views, so initViews must run before it.
        initViews();
        getCountries();
        initEventDriven();

        // The agreement text is built from two spans: the lead-in in the default color and the
        // terms phrase in colorPrimary across its whole length. The click listener sits on the
        // whole TextView, so tapping any part of it opens ActivityTerms, not just the colored
        // phrase.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString leadIn = new SpannableString("بتسجيلك انت توافق علي ");
        builder.append(leadIn);
        SpannableString terms = new SpannableString("الشروط والاحكام وبنود الاستخدام");
        terms.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorPrimary)), 0, terms.length(), 0);
        builder.append(terms);

        tvTermsAccept.setText(builder, TextView.BufferType.SPANNABLE);
        tvTermsAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this,ActivityTerms.class));
            }
        });
    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        txtInputEmail = findViewById(R.id.txt_input_email);
        txtInputPassword = findViewById(R.id.txt_input_password);
        txtInputName = findViewById(R.id.txt_input_name);
        edtEmail = findViewById(R.id.edt_email);
        edtPassword = findViewById(R.id.edt_password);
        edtName = findViewById(R.id.edt_name);
        spinnerCountries = findViewById(R.id.spinner_countries);
        spinnerCities = findViewById(R.id.spinner_cities);
        radioFemale = findViewById(R.id.radio_female);
        radioMale = findViewById(R.id.radio_male);
        btnRegister = findViewById(R.id.btn_register);
        tvCityError = findViewById(R.id.tv_select_city_error);
        tvCountryError = findViewById(R.id.tv_select_country_error);
        tvTermsAccept = findViewById(R.id.tv_terms_accept);
        checkAccept = findViewById(R.id.checkbox_terms);

    }

    /**
     * Each text watcher is handed the TextInputLayout that wraps its field, which is where
     * validate puts that field's error.
     */
    private void initEventDriven() {
        edtEmail.addTextChangedListener(new GenericTextWatcher(txtInputEmail));
        edtPassword.addTextChangedListener(new GenericTextWatcher(txtInputPassword));
        edtName.addTextChangedListener(new GenericTextWatcher(txtInputName));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each selection, including the one reported after getCountries sets the adapter, requests
        // the cities of the chosen country. Here i indexes countries, which is assigned before
        // that adapter exists.
        spinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                int id = countries.get(i).getCountryId();
                getCities(id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate())
                    register();
            }
        });
    }

    /**
     * Runs every check instead of stopping at the first failure, so all invalid fields show their
     * errors at once, and result only ever goes from true to false. Focus requests follow the
     * order of the checks, so the last failing field that asks for focus keeps it: an empty name
     * wins over a short password. An empty email sets its error without requesting focus.
     */
    private boolean validate() {
        boolean result = true;
if(!checkAccept.isChecked()){
    Toast.makeText(this, getString(R.string.read_terms_accept), Toast.LENGTH_LONG).show();
            checkAccept.requestFocus();
                result= false;
}
        // getSelectedItemPosition returns -1 while the spinner has no adapter or an empty one.
        // That is the case before the city list arrives and after getCities clears it.
        if (spinnerCities.getSelectedItemPosition() == -1) {
            tvCityError.setVisibility(View.VISIBLE);
            tvCityError.requestFocus();
                result= false;
        } else tvCityError.setVisibility(View.GONE);


        if (spinnerCountries.getSelectedItemPosition() == -1) {
            tvCountryError.setVisibility(View.VISIBLE);
            tvCountryError.requestFocus();
                result= false;
        } else tvCountryError.setVisibility(View.GONE);

        // The length is counted on the raw, untrimmed text, so spaces count: seven characters fail
        // and eight pass.
        if (edtPassword.getText().toString().isEmpty()) {
            txtInputPassword.setError(getString(R.string.pls_enter_password));
            edtPassword.requestFocus();
                result= false;
        } else if (edtPassword.getText().toString().length() < 8) {
            txtInputPassword.setError(getString(R.string.pass_at_least_8));
            edtPassword.requestFocus();
                result= false;
        }

        if (edtEmail.getText().toString().trim().isEmpty()) {
            txtInputEmail.setError(getString(R.string.fill_email));
                result= false;
        }
       else if (!isValidEmail(edtEmail.getText().toString())) {
            txtInputEmail.setError(getString(R.string.enter_valid_email));
            edtEmail.requestFocus();
                result= false;
        }

        if (edtName.getText().toString().trim().isEmpty()) {
            txtInputName.setError(getString(R.string.fill_name));
            edtName.requestFocus();
                result= false;
        }

        return result;

    }

    /**
     * Builds the request straight from the spinner positions, so it depends on validate having
     * rejected position -1. Each position indexes the list that backs that spinner's adapter.
     */
    private void register() {

        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setCity(citiesArrayList.get(spinnerCities.getSelectedItemPosition()).getCityId());
        registerRequest.setCountry(countries.get(spinnerCountries.getSelectedItemPosition()).getCountryId());
        registerRequest.setEmail(edtEmail.getText().toString().trim());
        registerRequest.setPassword(edtPassword.getText().toString());
        registerRequest.setUserName(edtName.getText().toString().trim());
        // Gender is 1 only when the male button is checked; a female choice or no choice at all
        // sends 0.
        if (radioMale.isChecked())
            registerRequest.setGender(1);
        else registerRequest.setGender(0);
        // The user type is fixed, so this screen only registers donors.
        registerRequest.setUserType("donor");

        // Both callbacks dismiss the dialog first, so it closes whether the call succeeds, is
        // rejected or fails.
        showProgressDialog();
        new HttpCall(this).register(registerRequest, new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dismissProgressDialog();
                // A null body, as with a non-2xx reply in Retrofit, leaves the form as it was with
                // no message shown.
                if (response.body() != null) {

                    // Status 2 with at least one message counts as rejection. The messages are
                    // joined one per line, so ["a","b"] becomes "a\nb". Only status 1 is success;
                    // any other answer shows the generic error.
                    if (response.body().getStatus() == 2 && response.body().getMessage() != null && response.body().getMessage().size() > 0) {
                        String message = response.body().getMessage().get(0);
                        for (int i = 1; i < response.body().getMessage().size(); i++) {
                            message += "\n" + response.body().getMessage().get(i);
                        }
                        new AlertDialog.Builder(RegisterActivity.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();

                                    }
                                })
                                .show();
                    } else if (response.body().getStatus() == 1) {
                        Toast.makeText(RegisterActivity.this,getString(R.string.register_done),Toast.LENGTH_LONG).show();
                        // The broadcast carries only the action "register_broad_cast", with no
                        // extras. It is sent before the next screen starts.
                        Intent broadCastIntent=new Intent("register_broad_cast");
                        sendBroadcast(broadCastIntent);
                        Intent intent = new Intent(RegisterActivity.this, ChooseCommitteeActivity.class);
                        // The user from the reply is passed on under the key "user". finish
                        // removes this form, so going back does not return to it.
                        intent.putExtra("user", response.body().getUser());
                        startActivity(intent);
                        finish();
                    } else
                        Toast.makeText(RegisterActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(RegisterActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }


    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void getCities(final int id) {
        // The cities of the previous country go at once, so a failed request leaves no city to send.
        spinnerCities.setAdapter(null);
        // For id 5 the request goes to Constants.BASE_URL followed by "country/5/cities". Because
        // id is final, the callback can compare it with the country selected when the reply lands.
        // A late reply for country 3 is dropped if the user has since switched to 5.
        String url = Constants.BASE_URL + "country/" + id + "/cities";

        new HttpCall(this).getCities(url, new Callback<GetCitiesResponse>() {
            @Override
            public void onResponse(Call<GetCitiesResponse> call, Response<GetCitiesResponse> response) {
                // Only status 1 with a non-null list for the country still selected replaces the
                // cities. Setting a new adapter also resets the city selection.
                if (response.body() != null && response.body().getStatus() == 1 && response.body().getCities() != null
                        && countries.get(spinnerCountries.getSelectedItemPosition()).getCountryId() == id) {
                    citiesArrayList = response.body().getCities();
                    ArrayAdapter<City> adapter =
                            new ArrayAdapter<>(RegisterActivity.this, R.layout.simple_spinner_dropdown_item, citiesArrayList);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    spinnerCities.setAdapter(adapter);
                }
            }

            // On failure the city list stays empty.
            @Override
            public void onFailure(Call<GetCitiesResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Called once from onCreate. A null body or a status other than 1 leaves countries null and
     * the spinner empty, with no message, so validate then reports the country error. Only a
     * transport failure shows a toast.
     */
    private void getCountries() {

        new HttpCall(this).getCountries(new Callback<GetCountriesResponse>() {
            @Override
            public void onResponse(Call<GetCountriesResponse> call, Response<GetCountriesResponse> response) {
                if (response.body() != null && response.body().getStatus() == 1 && response.body().getCountries() != null) {
                    countries = response.body().getCountries();

                    ArrayAdapter<Countries> adapter =
                            new ArrayAdapter<>(getApplicationContext(), R.layout.simple_spinner_dropdown_item, countries);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    spinnerCountries.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<GetCountriesResponse> call, Throwable t) {
                Toast.makeText(RegisterActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * The base context is replaced by what LocaleHelper.onAttach returns before the activity
     * attaches to it, so strings and layouts are resolved through that context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));

    }

}
