/*
 * Shows one scholar's profile as two swipeable tabs, details and news, under a title built from
 * the name passed in the intent. onCreate reads the id, status and name_key extras and fills
 * tabArray before initViews. This order matters because setupViewPager, called from initViews,
 * hands id to both fragments and takes its titles from tabArray. A donate label, visible only when
 * status equals Constants.EXPLORE, opens DonateActivity with the same id and the type "scholar".
 */
package com.solvador.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.fragments.ScholarProfileDetailsFragment;
import com.solvador.fragments.ScholarProfileNewsFragment;
import com.solvador.helpers.Constants;
import com.solvador.helpers.LocaleHelper;
import com.solvador.helpers.StatusBarUtility;

import java.util.ArrayList;
import java.util.List;

public class ScholarProfileActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tvTitle,tvDonate;
    private String scholarName;
    private ImageView imgBack;
    private int status;
    /**
     * Index 0 holds the news title and index 1 the details title; the pages are added in the
     * opposite order.
     */
    private String tabArray[] = new String[2];
private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orphan_profile);
        StatusBarUtility.setWhiteStatusBar(this);
        scholarName = getIntent().getStringExtra("name_key");
        // A missing id extra becomes -1. A missing status becomes Constants.EXPLORE, which shows
        // the donate label.
        id = getIntent().getIntExtra("id", -1);
        status = getIntent().getIntExtra("status", Constants.EXPLORE);
        tabArray[0] = getString(R.string.news);
        tabArray[1] = getString(R.string.details);

        initViews();

        tvTitle.setText(getString(R.string.profile_of) + " " + scholarName);
        initEventDriven();
        if (status == Constants.EXPLORE)
            tvDonate.setVisibility(View.VISIBLE);
        else
            tvDonate.setVisibility(View.GONE);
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
                Intent intent=new Intent(ScholarProfileActivity.this,DonateActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("type","scholar");
                startActivity(intent);
            }
        });

    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        // The adapter is set before setupWithViewPager, so the tab layout builds its tabs from the
        // adapter's page titles.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tvTitle = findViewById(R.id.tv_orphan_profile_title);
        imgBack = findViewById(R.id.img_back);
        tvDonate=findViewById(R.id.tv_donate);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Details is added first, so it is the first tab, and news second. Each fragment receives
        // id, so id must already have been read from the intent.
        adapter.addFrag(ScholarProfileDetailsFragment.newInstance(id), tabArray[1]);
        adapter.addFrag(ScholarProfileNewsFragment.newInstance(id), tabArray[0]);
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two lists that addFrag keeps in step, so one position picks
     * the same page in getItem and getPageTitle. getCount follows the fragment list.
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

    /**
     * The base context is replaced by the result of LocaleHelper.onAttach before attachment, so
     * this screen's strings, including the tab titles, come from that context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));

    }
}
