/*
 * Shows an investment's profile as four swipeable tabs (details, contracting, plan, profits), each
 * a fragment created for the investment id taken from the intent. The title combines a fixed
 * prefix with the "name_key" extra. The donate action opens DonateActivity with the same id and
 * "cost" extra, and the type "investment".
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
import com.solvador.fragments.InvestmentProfileContractingFragment;
import com.solvador.fragments.InvestmentProfileDetailsFragment;
import com.solvador.fragments.InvestmentProfilePlanFragment;
import com.solvador.fragments.InvestmentProfileProfitsFragment;
import com.solvador.helpers.LocaleHelper;
import com.solvador.helpers.StatusBarUtility;

import java.util.ArrayList;
import java.util.List;

public class InvestmentProfileActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Holds the four tab titles in page order; it must be filled before setupViewPager reads it.
     */
    private String[] tabArray = new String[4];
    private String investmentName;
    private TextView tvTitle;
    private ImageView imgBack;
    private int id;
    private TextView tvDonate;
    private String cost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_profile);
        StatusBarUtility.setWhiteStatusBar(this);
        investmentName = getIntent().getStringExtra("name_key");
        // Defaults to -1 when the extra is missing; that value is passed on to the fragments and
        // to DonateActivity unchanged.
        id = getIntent().getIntExtra("id", -1);
        cost = getIntent().getStringExtra("cost");
        // The titles and id are set before initViews because initViews builds the pager, which
        // reads both.
        tabArray[0] = getString(R.string.details);
        tabArray[1] = getString(R.string.contracting);
        tabArray[2] = getString(R.string.plan);
        tabArray[3] = getString(R.string.profits);
        initViews();
        tvTitle.setText(getString(R.string.profile_of) + " " + investmentName);
        initEventDriven();
    }

    private void initEventDriven() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvestmentProfileActivity.this, DonateActivity.class);
                intent.putExtra("id", id);
                // Tells DonateActivity that the id refers to an investment.
                intent.putExtra("type", "investment");
                intent.putExtra("cost", cost);
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        // The adapter must be attached before setupWithViewPager so the tabs take their titles
        // from getPageTitle.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tvTitle = findViewById(R.id.tv_investment_profile_title);
        imgBack = findViewById(R.id.img_back);
        tvDonate = findViewById(R.id.tv_donate);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(InvestmentProfileDetailsFragment.newInstance(id), tabArray[0]);
        adapter.addFrag(InvestmentProfileContractingFragment.newInstance(id), tabArray[1]);
        adapter.addFrag(InvestmentProfilePlanFragment.newInstance(id), tabArray[2]);
        adapter.addFrag(InvestmentProfileProfitsFragment.newInstance(id), tabArray[3]);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Keeps fragments and titles in two lists that always grow together through addFrag, so the
     * same position gives a page and its tab title.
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

        /**
         * Append order sets both the page position and the tab order.
         */
        void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
