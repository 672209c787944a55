/*
 * Sends a password-reset request for the typed email address after checking that it is non-empty
 * and well formed. The result is shown as a toast: a fixed message on status 1, the server's
 * message on any other status, and a generic error if the body is null. The screen stays open
 * after the request, and only the cancel text closes it.
 */
package com.solvador.activities;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvador.R;
import com.solvador.async.HttpCall;
import com.solvador.model.GeneralResponse;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity {

    private TextView tvCancel;
    private TextInputLayout txtInputEmail;
    private EditText edtEmail;
    private Button btnResetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initViews();
        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the error shown under the field.
                txtInputEmail.setError("");
            }
        });
        initEventDriven();
    }

    private void initViews() {
        tvCancel = findViewById(R.id.tv_cancel);
        txtInputEmail = findViewById(R.id.txt_input_email);
        edtEmail = findViewById(R.id.edt_email);
        btnResetPassword = findViewById(R.id.btn_reset_password);
    }

    private void initEventDriven() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate())
                    resetPassword();

            }
        });

    }

    private void resetPassword() {
        showProgressDialog();
        // The raw field text is sent, and validate has already rejected it if spaces surround the
        // address.
        new HttpCall(this).resetPassword(edtEmail.getText().toString(), new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                dismissProgressDialog();
                if (response.body() != null) {
                    // On any status other than 1, the server's own message is shown.
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(ForgetPasswordActivity.this, getString(R.string.check_email_for_reset), Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(ForgetPasswordActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();

                } else
                    Toast.makeText(ForgetPasswordActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {

                dismissProgressDialog();
                // Timeouts, refused connections, socket errors and unknown hosts ask the user to
                // check their connection. Every other failure shows the generic error.
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof SocketException
                        || t instanceof UnknownHostException) {
                    Toast.makeText(ForgetPasswordActivity.this, getString(R.string.check_connection), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(ForgetPasswordActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Returns false and focuses the field when it is empty or not a valid email. The empty test
     * trims the text, but the format test uses the untrimmed text.
     */
    public boolean validate() {
        boolean valid;
        if (edtEmail.getText().toString().trim().isEmpty()) {
            txtInputEmail.setError(getString(R.string.fill_email));
            edtEmail.requestFocus();
            valid = false;
        } else if (!isValidEmail(edtEmail.getText().toString())) {
            txtInputEmail.setError(getString(R.string.enter_valid_email));
            edtEmail.requestFocus();
            valid = false;
        } else
            valid = true;

        return valid;
    }

    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
