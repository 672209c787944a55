/*
 * The screen first shows the user cached in shared preferences, then asks the server for a fresh
 * copy through HttpCall and redraws when one arrives. A receiver registered in onCreate for
 * PROFILE_UPDATED repeats that request and is unregistered in onDestroy, so those two calls must
 * stay paired. Log out clears the stored login flag, broadcasts LOG_OUT_BROADCAST, opens
 * LoginActivity and closes this screen.
 */
package com.solvador.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.helpers.LocaleHelper;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.helpers.StatusBarUtility;
import com.solvador.model.LoginResponse;
import com.solvador.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in user's name and email, with edit profile, change password and log out. The
 * stored user shows at once and is refreshed from the server, again after each profile update.
 */
public class ProfileActivity extends BaseActivity {

    private ImageView imgBack;
    private TextView tvName, tvEmail;
    private Button btnEditProfile, btnChangePassword, btnLogout;
    /**
     * Holds the latest user: the stored copy at first, replaced by each successful server reply.
     * Edit Profile receives whichever is current.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        StatusBarUtility.setWhiteStatusBar(this);
        initViews();
        // Read after initViews so that assignViews has views to fill. It may be null, and
        // assignViews then skips it.
        user = SharedPrefsManager.getUserObjFromSharedPreferences(this);
        assignViews();
        initEventDriven();
        getProfile();
        registerReceiver(profileUpdatedBroadcast, new IntentFilter(Constants.PROFILE_UPDATED));
    }

    /**
     * Leaves the text views untouched when no user is known, for example with nothing stored and
     * the request still pending.
     */
    private void assignViews() {
        if (user != null) {
            tvName.setText(user.getName());
            tvEmail.setText(user.getEmail());
        }
    }

    private void getProfile() {
        new HttpCall(this).getProfile(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A null body, as on an error status, or a body without a user keeps the values
                // already on screen.
                if (response.body() != null && response.body().getUser() != null) {
                    user = response.body().getUser();
                    assignViews();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
            }
        });
    }

    private void initEventDriven() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, EditProfileActivity.class);
                // Sends the current user: the server's copy once getProfile has succeeded, and the
                // stored one before that.
                intent.putExtra(Constants.USER, user);
                startActivity(intent);
            }
        });
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, ChangePasswordActivity.class));
            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the broadcast and before LoginActivity starts, so
                // anything that reads it afterwards sees the user as logged out.
                SharedPrefsManager.storeIsLoginInShared(ProfileActivity.this, false);
                // MainActivity closes on this; LoginActivity's skip then opens a guest's one.
                sendBroadcast(new Intent(Constants.LOG_OUT_BROADCAST));
                startActivity(new Intent(ProfileActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * A field initializer runs before onCreate, so the receiver already exists when
     * registerReceiver is called.
     */
    BroadcastReceiver profileUpdatedBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getProfile();
        }
    };

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate. Without it the receiver would leak along
        // with this activity.
        unregisterReceiver(profileUpdatedBroadcast);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so this screen's resources use the language stored by
        // LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvName = findViewById(R.id.tv_name);
        tvEmail = findViewById(R.id.tv_email);
        btnEditProfile = findViewById(R.id.btn_edit_profile);
        btnChangePassword = findViewById(R.id.btn_change_password);
        btnLogout = findViewById(R.id.btn_logout);
    }
}
