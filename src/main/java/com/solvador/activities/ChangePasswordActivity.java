/*
 * Lets a signed-in user change their password: three fields are checked locally, then sent as one
 * request through HttpCall, with a progress dialog shown until the reply arrives. Tapping save
 * runs validate first and calls changePassword only when every check passes. The reply decides the
 * outcome: status 2 shows the server message in a dialog and keeps the screen open, while any
 * other status in a non-null body counts as success, shows a toast and closes the screen.
 */
package com.solvador.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvador.R;
import com.solvador.async.HttpCall;
import com.solvador.helpers.GenericTextWatcher;
import com.solvador.helpers.LocaleHelper;
import com.solvador.helpers.StatusBarUtility;
import com.solvador.model.ChangePasswordRequest;
import com.solvador.model.ChangePasswordResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity{

    private TextView tvCancel;
    /**
     * Each input layout holds the error text for the edit field inside it, and validate sets its
     * errors on these layouts rather than on the EditTexts.
     */
    private TextInputLayout txtInputCurrentPassword, txtInputNewPassword, txtInputConfirmPassword;
    private EditText edtCurrentPassword, edtNewPassword, edtConfirmPassword;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        StatusBarUtility.setWhiteStatusBar(this);
        initViews();
        initEventDriven();
    }

    private void initViews() {

        tvCancel = findViewById(R.id.tv_cancel);
        txtInputCurrentPassword = findViewById(R.id.txt_input_current_password);
        txtInputNewPassword = findViewById(R.id.txt_input_new_password);
        txtInputConfirmPassword = findViewById(R.id.txt_input_confirm_new_password);
        edtCurrentPassword = findViewById(R.id.edt_current_password);
        edtNewPassword = findViewById(R.id.edt_new_password);
        edtConfirmPassword = findViewById(R.id.edt_confirm_new_password);
        btnSave = findViewById(R.id.btn_save);
    }

    private void initEventDriven() {
        // Each edit field gets a GenericTextWatcher bound to its own input layout, the same layout
        // on which validate sets that field's error.
        edtNewPassword.addTextChangedListener(new GenericTextWatcher(txtInputNewPassword));
        edtCurrentPassword.addTextChangedListener(new GenericTextWatcher(txtInputCurrentPassword));
        edtConfirmPassword.addTextChangedListener(new GenericTextWatcher(txtInputConfirmPassword));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()){
                    changePassword();
                }
            }
        });
    }

    private void changePassword() {
        // The request carries the three raw field values with no trimming, so spaces typed in a
        // password are sent as part of it.
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setOldPassword(edtCurrentPassword.getText().toString());
        changePasswordRequest.setPasswordConfirmation(edtConfirmPassword.getText().toString());
        changePasswordRequest.setPassword(edtNewPassword.getText().toString());
        // The dialog is shown before the call starts, and both callbacks dismiss it first.
        showProgressDialog();
        new HttpCall(this).chanePassword(changePasswordRequest, new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                dismissProgressDialog();

                // A null body, as Retrofit gives for an HTTP error reply, leaves the screen open
                // and shows no message.
                if(response.body() != null){
                    if(response.body().getStatus() == 2){
                        String msg = response.body().getMessage();
                        new AlertDialog.Builder(ChangePasswordActivity.this)
                                .setMessage(msg)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .show();
                    }else{
                        Toast.makeText(ChangePasswordActivity.this,getString(R.string.password_changed_succesfful),Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                // A network failure only closes the progress dialog and shows no message, so the
                // user can tap save again.
                dismissProgressDialog();

            }
        });
    }

    /**
     * Checks every field and sets all errors at once instead of stopping at the first. The fields
     * are checked bottom up (confirm, then new, then current), and each failing field requests
     * focus, so the last request wins and focus lands on the topmost invalid field. For example,
     * an empty current password with a 7-character new password marks both fields, and focus ends
     * on the current password.
     */
    private boolean validate() {

        boolean isFormValid = true;

        if(edtConfirmPassword.getText().toString().isEmpty()){
            isFormValid = false;
            txtInputConfirmPassword.setError(getString(R.string.pls_enter_confirm_password));
            edtConfirmPassword.requestFocus();
        }else if(!edtConfirmPassword.getText().toString().equals(edtNewPassword.getText().toString())){
            isFormValid = false;
            txtInputConfirmPassword.setError(getString(R.string.confirm_password_not_equal_new_password));
            edtConfirmPassword.requestFocus();
        }

        if(edtNewPassword.getText().toString().isEmpty()){
            isFormValid = false;
            txtInputNewPassword.setError(getString(R.string.pls_enter_new_password));
            edtNewPassword.requestFocus();
        }else if(edtNewPassword.getText().toString().length() < 8){
            isFormValid = false;
            txtInputNewPassword.setError(getString(R.string.pls_enter_new_password_lenght));
            edtNewPassword.requestFocus();
        }

        if(edtCurrentPassword.getText().toString().isEmpty()){
            isFormValid = false;
            txtInputCurrentPassword.setError(getString(R.string.pls_enter_current_password));
            edtCurrentPassword.requestFocus();
        }

        return isFormValid;
    }

    /**
     * The base context is replaced by whatever LocaleHelper.onAttach returns before the activity
     * attaches it, so the getString calls here resolve through that context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
