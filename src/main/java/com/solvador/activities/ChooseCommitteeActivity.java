/*
 * Ends login by letting the user pick one of two committees, which is stored as a code before the
 * main screen opens. The user object arrives as the "user" parcelable extra and may be null. Each
 * click stores the committee code, sends its broadcasts, marks the user as logged in and stores
 * the user, then starts MainActivity and finishes, so the chooser does not stay on the back stack.
 */
package com.solvador.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solvador.R;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.model.User;

public class ChooseCommitteeActivity extends AppCompatActivity {

    private View viewAsia, viewIndia;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_committee);

        user = getIntent().getParcelableExtra("user");

        initView();
        initEventDriven();
    }

    private void initView() {
        viewAsia = findViewById(R.id.view_asia);
        viewIndia = findViewById(R.id.view_india);
    }

    private void initEventDriven() {
        viewAsia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Asia choice is stored as code "3" and sends only the login broadcast, with
                // no register broadcast, unlike the India choice.
                SharedPrefsManager.storeCommitteeInShared(ChooseCommitteeActivity.this, "3");
                sendBroadcast(new Intent("login_broad_cast"));
                SharedPrefsManager.storeIsLoginInShared(ChooseCommitteeActivity.this, true);

                SharedPrefsManager.storeUserObjInShared(ChooseCommitteeActivity.this, user);
                Intent intent = new Intent(ChooseCommitteeActivity.this, MainActivity.class);
                // The notification count is passed only when both the user and its notification
                // response exist; otherwise MainActivity gets no such extra.
                if (user!= null && user.getNotificationResponse() != null)
                    intent.putExtra("notification_count", user.getNotificationResponse().getTotalNotificationCount());
                startActivity(intent);
                finish();
            }
        });

        viewIndia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The India choice stores code "1" and sends the register broadcast before the
                // login broadcast.
                SharedPrefsManager.storeCommitteeInShared(ChooseCommitteeActivity.this, "1");
                sendBroadcast(new Intent("register_broad_cast"));
                sendBroadcast(new Intent("login_broad_cast"));
                SharedPrefsManager.storeIsLoginInShared(ChooseCommitteeActivity.this, true);

                SharedPrefsManager.storeUserObjInShared(ChooseCommitteeActivity.this, user);
                Intent intent = new Intent(ChooseCommitteeActivity.this, MainActivity.class);
                if (user!= null && user.getNotificationResponse() != null)
                    intent.putExtra("notification_count", user.getNotificationResponse().getTotalNotificationCount());
                startActivity(intent);
                finish();
            }
        });
    }
}
