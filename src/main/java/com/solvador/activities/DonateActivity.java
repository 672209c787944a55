/*
 * Builds and sends a donation request for one orphan, scholar, project or investment, chosen by
 * the "type", "id" and "cost" extras. assignDonateType fills the donation type spinner. Its
 * selection listener, set earlier in initEventDriven, resets the amount views and then either
 * fetches the server amounts for orphans and scholars or prepares the amount field for projects.
 * Tapping donate runs validate, then donate, which reads the spinners or the field and posts
 * through HttpCall; on success it sends a local broadcast named after the type and switches to the
 * request-sent panel. The type extra must be non-null, because every branch compares against it.
 */
package com.solvador.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvador.R;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.helpers.LocaleHelper;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.helpers.StatusBarUtility;
import com.solvador.model.DonateRequest;
import com.solvador.model.DonateType;
import com.solvador.model.DonateValuesResponse;
import com.solvador.model.LoginResponse;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DonateActivity extends BaseActivity{

    private Spinner spinnerDonateType, spinnerDonateValues;
    private EditText edtDonateAmount;
    private ImageView imgBack;
    private TextView tvDonate, tvDonateValue;
    private LinearLayout linearDonate, linearRequestSent;
    /**
     * Donation type choices, whose order matches the type spinner positions; the listener,
     * getDonateValues and donate all use those positions as indexes into this list.
     */
    private ArrayList<DonateType> donateTypeArrayList;
    /**
     * Target id from the extra, -1 when the extra is absent; donate stores it in the request field
     * that matches type.
     */
    private int id;
    /**
     * projectCost is the "cost" extra, which is prefilled as the full project amount.
     */
    private String type, projectCost;
    /**
     * Server amounts for the chosen orphan or scholar category; null until getDonateValues gets a
     * reply, and reset to null on each new type selection.
     */
    private ArrayList<Integer> values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        StatusBarUtility.setWhiteStatusBar(this);

        id = getIntent().getIntExtra("id", -1);
        projectCost = getIntent().getStringExtra("cost");
        type = getIntent().getStringExtra("type");

        initViews();
        initEventDriven();
        assignDonateType();
    }

    /**
     * Orphans and scholars get three choices (once, monthly and fixed) at positions 0 to 2, and
     * any other type gets two (total_cost and free_donation) at 0 and 1. Each DonateType pairs a
     * localized label with the key that is sent to the server.
     */
    private void assignDonateType() {
        donateTypeArrayList = new ArrayList<>();

        if (type.equals("orphan") || type.equals("scholar")){

            donateTypeArrayList.add(new DonateType(getString(R.string.single_time), "once"));
            donateTypeArrayList.add(new DonateType(getString(R.string.monthly), "monthly"));
            donateTypeArrayList.add(new DonateType(getString(R.string.fixed), "fixed"));

        }else {
            donateTypeArrayList.add(new DonateType(getString(R.string.full_project), "total_cost"));
            donateTypeArrayList.add(new DonateType(getString(R.string.open), "free_donation"));

        }

        ArrayAdapter<DonateType> arrayAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_dropdown_item, donateTypeArrayList);
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // Setting the adapter makes the spinner report its first selection, position 0, to the
        // listener, so initEventDriven must run before this method for that first choice to be
        // handled.
        spinnerDonateType.setAdapter(arrayAdapter);

    }

    private void initEventDriven() {

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (validate()){
                    donate();
                }

            }
        });

        spinnerDonateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerDonateValues.setVisibility(View.INVISIBLE);
                // Only the reference is dropped: the list still backs the values spinner's adapter,
                // and emptying it under the adapter makes the next layout fail.
                if (values != null){
                    values = null;
                }
                edtDonateAmount.setVisibility(View.INVISIBLE);
                tvDonateValue.setVisibility(View.GONE);

                // Orphans and scholars take their amounts from the server for the chosen category,
                // so the amount views stay hidden until getDonateValues answers.
                if (type.equals("orphan") || type.equals("scholar")){
                    getDonateValues(i);
                }else{

                    edtDonateAmount.setVisibility(View.VISIBLE);
                    tvDonateValue.setVisibility(View.VISIBLE);

                    // Position 0 is the full project: the cost extra is shown in a disabled field,
                    // so the amount sent is the project cost. Position 1 is an open amount that
                    // the user types.
                    if (i == 0){
                        edtDonateAmount.setText(""+projectCost);
                        edtDonateAmount.setEnabled(false);
                        tvDonateValue.setText(getString(R.string.full_project_value));
                    }else{
                        edtDonateAmount.setEnabled(true);
                        edtDonateAmount.setVisibility(View.VISIBLE);
                        edtDonateAmount.setText("");
                        tvDonateValue.setText(getString(R.string.open));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches the allowed amounts for category i of the current type. For example, type "orphan"
     * with i = 1 builds BASE_URL + "donation/category/show?entity_type=orphan&category=monthly". i
     * is final so the callback knows which category it is answering.
     */
    private void getDonateValues(final int i) {

        showProgressDialog();
        String url = Constants.BASE_URL + "donation/category/show?entity_type="+type+ "&category="+donateTypeArrayList.get(i).getKey();
        new HttpCall(this).getDonateValues(url, new Callback<DonateValuesResponse>() {
            @Override
            public void onResponse(Call<DonateValuesResponse> call, Response<DonateValuesResponse> response) {
                dismissProgressDialog();

                if(response.body() != null && response.body().getValues() != null){

                    values = response.body().getValues();

                    tvDonateValue.setVisibility(View.VISIBLE);

                    // Once and monthly (0 and 1) let the user pick any returned value in the
                    // values spinner. Fixed (2) shows only the first value in a disabled field,
                    // and an empty list leaves that field hidden.
                    if(i == 0 || i == 1){

                        ArrayAdapter<Integer> arrayAdapter = new ArrayAdapter<>(DonateActivity.this, R.layout.simple_spinner_dropdown_item, values);
                        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                        spinnerDonateValues.setAdapter(arrayAdapter);

                        spinnerDonateValues.setVisibility(View.VISIBLE);

                        if (i == 0)
                            tvDonateValue.setText(getString(R.string.donate_value_for_once));
                        else
                            tvDonateValue.setText(getString(R.string.donate_value_for_month));

                    }else{

                        if(values != null && values.size() > 0){

                            edtDonateAmount.setVisibility(View.VISIBLE);
                            edtDonateAmount.setText(""+values.get(0));
                            edtDonateAmount.setEnabled(false);

                            tvDonateValue.setText(getString(R.string.open_value));
                        }
                    }
                }else{
                    Toast.makeText(DonateActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DonateValuesResponse> call, Throwable t) {
                dismissProgressDialog();
                // The four socket and host lookup exceptions are shown as a connection problem,
                // and any other failure gets the generic message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException ||
                        t instanceof SocketException || t instanceof UnknownHostException) {
                    Toast.makeText(DonateActivity.this, getString(R.string.check_connection), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(DonateActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fills a DonateRequest from the current screen and posts it to a URL built from type. For
     * orphans and scholars the amount comes from the server values, and for projects and
     * investments from the amount field. The payment type is the key at the type spinner's
     * position.
     */
    private void donate() {

        DonateRequest donateRequest = new DonateRequest();

        if (type.equals("orphan") || type.equals("scholar")){

            // Values is null until getDonateValues succeeds, and an empty list shows no amount, so
            // a tap before then or with no amount does nothing.
            if(values == null || values.isEmpty())
                return;

            // The orphan or scholar amount is the server value at the values spinner position for
            // once and monthly, and for fixed (2) the first value, the one the screen shows.
            donateRequest.setAmount(values.get(spinnerDonateType.getSelectedItemPosition() == 2 ? 0 : spinnerDonateValues.getSelectedItemPosition()));
        }else{
            // The field text is parsed as a float and then cut to an int, so "150.75" sends 150;
            // for a full project this text is the cost extra shown in the field.
            donateRequest.setAmount((int)Float.parseFloat(edtDonateAmount.getText().toString().trim()));
        }

        donateRequest.setPaymentType(donateTypeArrayList.get(spinnerDonateType.getSelectedItemPosition()).getKey());

        // The id goes into the one field that matches type; any type other than these four sets no
        // target id.
        if(type.equals("orphan"))
            donateRequest.setOrphan_id(id);
        else if(type.equals("scholar"))
            donateRequest.setScholarId(id);
        else if(type.equals("project"))
            donateRequest.setProjectId(id);
        else if(type.equals("investment"))
            donateRequest.setInvestmentId(id);

        // The donor id comes from the user object stored in shared preferences at login.
        donateRequest.setDonorId(SharedPrefsManager.getUserObjFromSharedPreferences(this).getId());

        showProgressDialog();

        // For example, type "project" posts to BASE_URL + "project/donation/request/create".
        String url = Constants.BASE_URL+type+"/donation/request/create";

        new HttpCall(this).donate(url, donateRequest, new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                dismissProgressDialog();

                // Only status 1 is success. Other bodies show the server message when it is
                // non-empty, and the rest, a null body among them, the generic one.
                if (response.body() != null && response.body().getStatus() == 1){

                    // Each type announces the new request through LocalBroadcastManager, so only
                    // receivers registered in this app's process hear it, under a name that
                    // matches the type.
                    if (type.equals("orphan")){
                        Intent intent = new Intent("new_orphan_request");
                        LocalBroadcastManager.getInstance(DonateActivity.this).sendBroadcast(intent);
                    }

                    if (type.equals("scholar")){
                        Intent intent = new Intent("new_scholar_request");
                        LocalBroadcastManager.getInstance(DonateActivity.this).sendBroadcast(intent);
                    }

                    if (type.equals("project")){
                        Intent intent = new Intent("new_project_request");
                        LocalBroadcastManager.getInstance(DonateActivity.this).sendBroadcast(intent);
                    }else if(type.equals("investment")){
                        Intent intent = new Intent("new_investment_request");
                        LocalBroadcastManager.getInstance(DonateActivity.this).sendBroadcast(intent);
                    }

                    Toast.makeText(DonateActivity.this, getString(R.string.donte_succesfful), Toast.LENGTH_LONG).show();
                    linearDonate.setVisibility(View.GONE);
                    linearRequestSent.setVisibility(View.VISIBLE);

                    // Hiding tvDonate and clearing its listener stops a second request from this
                    // screen after a success.
                    tvDonate.setVisibility(View.GONE);
                    tvDonate.setOnClickListener(null);
                }else if(response.body()!= null && response.body().getMessage() != null && !response.body().getMessage().isEmpty())
                    Toast.makeText(DonateActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(DonateActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dismissProgressDialog();

                // The same split as in getDonateValues: connection exceptions get the
                // check-connection message, and every other failure gets the generic one.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException ||
                        t instanceof SocketException || t instanceof UnknownHostException) {
                    Toast.makeText(DonateActivity.this, getString(R.string.check_connection), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(DonateActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Only the open amount for a project or investment (type position 1) is checked: it must be
     * non-empty and must not parse to 0, so "0" and "000" both fail. Every other case returns
     * true, which leaves orphan and scholar amounts to the guard in donate and the full project
     * amount to the cost extra.
     */
    private boolean validate() {

        if (type.equals("project") || type.equals("investment")){

            if (spinnerDonateType.getSelectedItemPosition() == 1){

                if (edtDonateAmount.getText().toString().trim().isEmpty()){

                    edtDonateAmount.setError(getString(R.string.enter_donate_value));
                    return false;

                }else if (Integer.parseInt(edtDonateAmount.getText().toString().trim()) == 0){

                    edtDonateAmount.setError((getString(R.string.donate_value_not_valid)));
                    return false;
                }else{
                    return true;
                }
            }else{
                return true;
            }
        }else{
            return true;
        }
    }

    /**
     * As in the other activities, the base context is first passed through LocaleHelper.onAttach,
     * so every getString here resolves through the context it returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private void initViews() {

        spinnerDonateType = findViewById(R.id.spinner_donate_type);
        spinnerDonateValues = findViewById(R.id.spinner_donate_values);
        edtDonateAmount = findViewById(R.id.edt_donate_amount);
        imgBack = findViewById(R.id.img_back);
        tvDonate = findViewById(R.id.tv_donate);
        linearDonate = findViewById(R.id.linear_donate);
        linearRequestSent = findViewById(R.id.linear_request_sent);
        tvDonateValue = findViewById(R.id.tv_donate_value);
    }
}
