/*
 * Hosts the home screen, a pager of five fragment pages driven by a TabLayout whose tabs get
 * custom icon-and-label views. onCreate fills the tab titles first, then builds the pager and
 * tabs, and a selection listener recolors labels and keeps the pager page and toolbar title in
 * step. Login state from SharedPrefsManager decides whether the profile and notification icons
 * show, and whether the notification badge comes from an intent extra or a profile request. Logout
 * and login broadcasts both close the screen.
 */
package com.solvador.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.async.HttpCall;
import com.solvador.custom.NonSwipeableViewPager;
import com.solvador.fragments.InvestmentsFragment;
import com.solvador.fragments.MainFragment;
import com.solvador.fragments.OrphansFragment;
import com.solvador.fragments.ProjectsFragment;
import com.solvador.fragments.ScholarFragment;
import com.solvador.helpers.LocaleHelper;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.helpers.StatusBarUtility;
import com.solvador.model.LoginResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    private NonSwipeableViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Titles for the five tabs, indexed 0 to 4 in the same order as tabIcons and the fragments
     * added in setupViewPager.
     */
    private String[] tabArray;
    private ImageView imgProfile;
    private ImageView imgNotification;
    private TextView tvTitle;
    private TextView tvNotificationCount;

    /**
     * One drawable per tab, index-aligned with tabArray; setUpCustomTabs reads tabIcons[i] for
     * every i below tabArray.length, so both arrays must keep the same length.
     */
    private final Integer[] tabIcons = {R.drawable.menu_home_selector, R.drawable.menu_orphans_selector, R.drawable.menu_schoolar_selector, R.drawable.menu_projects_selector, R.drawable.menu_invistement_selector};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtility.setWhiteStatusBar(this);
        // tabArray must be filled before initViews, because setupViewPager reads it for the page
        // titles.
        tabArray = new String[5];
        tabArray[0] = getString(R.string.title_home);
        tabArray[1] = getString(R.string.title_orphans);
        tabArray[2] = getString(R.string.title_schoolar);
        tabArray[3] = getString(R.string.title_projects);
        tabArray[4] = getString(R.string.title_invisetments);
        initViews();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on every tab carrying the custom view set in setUpCustomTabs, which holds
                // the custom_tab_label text.
                View view = tab.getCustomView();
                ((TextView) view.findViewById(R.id.custom_tab_label)).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                viewPager.setCurrentItem(tab.getPosition());
                // The toolbar title follows the selected position, e.g. selecting tab 2 shows
                // tabArray[2].
                tvTitle.setText(tabArray[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ((TextView) view.findViewById(R.id.custom_tab_label)).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs after initViews because the tabs it decorates are created there by
        // setupWithViewPager.
        setUpCustomTabs();
        initEventDriven();
        registerReceiver(logoutBroadcast, new IntentFilter("logout_broad_cast"));
        registerReceiver(loginBroadcast, new IntentFilter("login_broad_cast"));
        // For a guest, both icons become INVISIBLE, which hides them but keeps their space in the
        // layout.
        if (SharedPrefsManager.isLoginFromSharedPreferences(this)) {
            // -1 marks a missing extra: a caller that passed a count such as 3 has "3" shown
            // directly, and without the extra the count is fetched through getProfile.
            int notificationCount=getIntent().getIntExtra("notification_count",-1);
            if(notificationCount!=-1) {
                tvNotificationCount.setVisibility(View.VISIBLE);
                tvNotificationCount.setText(notificationCount+"");
            }
            else {
                getProfile();
            }
        } else {
            imgNotification.setVisibility(View.INVISIBLE);
            imgProfile.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Shows the badge only when the body, its user and that user's notification data are all
     * present; any other response, or a failure, leaves the badge as it was.
     */
    private void getProfile() {
        new HttpCall(this).getProfile(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.body()!= null && response.body().getUser() != null && response.body().getUser().getNotificationResponse()!=null) {
                    tvNotificationCount.setVisibility(View.VISIBLE);
                    tvNotificationCount.setText(response.body().getUser().getNotificationResponse().getTotalNotificationCount() + "");
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

            }
        });
    }

    private void initEventDriven() {
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
            }
        });
        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
        });
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle, so the
        // adapter has to be set just before this call.
        tabLayout.setupWithViewPager(viewPager);
        imgProfile = findViewById(R.id.img_profile);
        imgNotification = findViewById(R.id.img_notification);
        tvTitle = findViewById(R.id.tv_title);
        tvNotificationCount = findViewById(R.id.tv_notification_count);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(MainFragment.newInstance(), tabArray[0]);
        adapter.addFrag(OrphansFragment.newInstance(), tabArray[1]);
        adapter.addFrag(ScholarFragment.newInstance(), tabArray[2]);
        adapter.addFrag(ProjectsFragment.newInstance(), tabArray[3]);
        adapter.addFrag(InvestmentsFragment.newInstance(), tabArray[4]);

        viewPager.setAdapter(adapter);
    }

    private void setUpCustomTabs() {
        for (int i = 0; i < tabArray.length; i++) {
            // Inflated with a null parent; the TabLayout takes the view over through
            // setCustomView.
            LinearLayout tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_layout, null);
            TextView tvTitle = tab.findViewById(R.id.custom_tab_label);
            ImageView imgIcon = tab.findViewById(R.id.img_icon);
            tvTitle.setText(tabArray[i]);
            // The first tab is already selected once setupWithViewPager has run, before the
            // selection listener existed, so its label gets the primary color here.
            if(i==0){
                tvTitle.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
            imgIcon.setImageResource(tabIcons[i]);
            TabLayout.Tab tabLayoutTab = tabLayout.getTabAt(i);
            if (tabLayoutTab != null) {
                tabLayoutTab.setCustomView(tab);
            }
        }
    }

    /**
     * Holds fragments and titles in two parallel lists. addFrag appends to both, so index i of
     * each describes the same page, and getItem hands back the instances built up front in
     * setupViewPager.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Same locale wrapping as the other screens, so the tab titles read in onCreate come
        // through LocaleHelper's context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Both receivers only finish this screen; they are registered in onCreate and onDestroy
     * unregisters each of them.
     */
    BroadcastReceiver logoutBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    BroadcastReceiver loginBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(logoutBroadcast);
        unregisterReceiver(loginBroadcast);
        super.onDestroy();
    }
}
