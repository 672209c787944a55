/*
 * Signs a user in with an email and password. onCreate binds the views, wires the click handlers
 * and registers a receiver so a broadcast can close the screen. The login button runs validate,
 * and only if it passes does it call login, which posts the form through HttpCall behind a
 * progress dialog. A response with status 2 puts the server message on the password field, while
 * any other non-null body passes its user to ChooseCommitteeActivity and closes this screen.
 */
package com.solvador.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Patterns;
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
import com.solvador.model.LoginRequest;
import com.solvador.model.LoginResponse;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity  extends BaseActivity {

    TextInputLayout txtInputEmail;
    TextInputLayout txtInputPassword;
    EditText edtEmail;
    EditText edtPassword;
    Button btnLogin;
    TextView tvRegisterNow;
    TextView tvForgetPassword;
    TextView tvSkip;
    /**
     * True when the starting intent carried is_from_main; it decides whether Skip just closes this
     * screen or opens MainActivity.
     */
    boolean isFromMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtility.setWhiteStatusBar(this);
        isFromMain=getIntent().getBooleanExtra("is_from_main",false);
        findViews();
        initEventDriven();
        // Any broadcast with action register_broad_cast finishes this screen; onDestroy
        // unregisters the same receiver, so the two calls must stay paired.
        registerReceiver(registerBroadCast, new IntentFilter("register_broad_cast"));
    }

    private void initEventDriven() {
        tvRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate())
                    login();
            }
        });
        edtEmail.addTextChangedListener(new GenericTextWatcher(txtInputEmail));
        edtPassword.addTextChangedListener(new GenericTextWatcher(txtInputPassword));

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,ForgetPasswordActivity.class));
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coming from MainActivity, finishing returns to it; otherwise a new MainActivity
                // is started and this screen stays beneath it in the back stack.
                if(isFromMain)
                    finish();
                else
                    startActivity(new Intent(LoginActivity.this,MainActivity.class));
            }
        });
    }

    private void login() {
        LoginRequest loginRequest = new LoginRequest();
        // Only the email is trimmed; the password is sent exactly as typed, surrounding spaces
        // included.
        loginRequest.setEmail(edtEmail.getText().toString().trim());
        loginRequest.setPassword(edtPassword.getText().toString());
        showProgressDialog();
        new HttpCall(this).login(loginRequest, new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                dismissProgressDialog();
                // Retrofit leaves the body null for unsuccessful HTTP codes, and then the user
                // sees nothing beyond the dialog closing.
                if (response.body() != null) {
                    // Status 2 is the only rejection handled; every other status is treated as a
                    // successful login.
                    if (response.body().getStatus() == 2) {
                        txtInputPassword.setError(response.body().getMessage());
                    } else {
                        Intent intent=new Intent(LoginActivity.this, ChooseCommitteeActivity.class);
                        intent.putExtra("user",response.body().getUser());
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dismissProgressDialog();
                // These four exception types are grouped as connectivity problems; any other
                // throwable falls to the generic message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof SocketException
                        || t instanceof UnknownHostException)
                    Toast.makeText(LoginActivity.this, getString(R.string.check_connection), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(LoginActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks the password, then the email, and returns false if either fails, setting an error on
     * each failing field. Because the email check runs last, its requestFocus wins: with both
     * fields empty, both errors show and focus ends on the email field.
     */
    private boolean validate() {
        boolean valid = true;
        if (edtPassword.getText().toString().isEmpty()) {
            txtInputPassword.setError(getString(R.string.fill_password));
            edtPassword.requestFocus();
            valid = false;
        }
        if (edtEmail.getText().toString().trim().isEmpty()) {
            txtInputEmail.setError(getString(R.string.fill_email));
            edtEmail.requestFocus();
            valid = false;
        }
        else if(!isValidEmail(edtEmail.getText().toString())){
            // Reached only for a non-blank email that fails the address pattern, e.g. user@ with
            // no domain.
            txtInputEmail.setError(getString(R.string.enter_valid_email));
            edtEmail.requestFocus();
            valid = false;
        }

        return valid;
    }

    private boolean isValidEmail(CharSequence target) {
        // matches() requires the whole text to be an address; the isEmpty guard returns false for
        // null or empty input before the matcher runs.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void findViews() {
        txtInputEmail = findViewById(R.id.txt_input_email);
        txtInputPassword = findViewById(R.id.txt_input_password);
        edtEmail = findViewById(R.id.edt_email);
        edtPassword = findViewById(R.id.edt_password);
        btnLogin = findViewById(R.id.btn_login);
        tvRegisterNow= findViewById(R.id.tv_register_now);
        tvForgetPassword= findViewById(R.id.tv_forget_password);
        tvSkip= findViewById(R.id.tv_skip);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is swapped for what LocaleHelper.onAttach returns before onCreate runs,
        // so every later getString here reads through that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    BroadcastReceiver registerBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(registerBroadCast);
        super.onDestroy();
    }
}
