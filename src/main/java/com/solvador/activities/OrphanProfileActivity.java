/*
 * Shows one orphan's profile as two pages, details then news, under a title built from the passed
 * name. The intent supplies name_key, id (default -1) and status (default Constants.EXPLORE). id
 * goes to both page fragments and to the donation screen, and status decides whether the donate
 * button shows. The back icon closes the screen.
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
import com.solvador.fragments.OrphanProfileDetailsFragment;
import com.solvador.fragments.OrphanProfileNewsFragment;
import com.solvador.helpers.Constants;
import com.solvador.helpers.LocaleHelper;
import com.solvador.helpers.StatusBarUtility;

import java.util.ArrayList;
import java.util.List;

public class OrphanProfileActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] tabArray;
    private ImageView imgBack;
    private TextView tvTitle;
    private String orphanName;
    private int id;
    private int status;
    private TextView tvDonate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orphan_profile);
        StatusBarUtility.setWhiteStatusBar(this);
        orphanName = getIntent().getStringExtra("name_key");
        // Read before initViews, because setupViewPager passes it to both fragments.
        id = getIntent().getIntExtra("id", -1);
        status = getIntent().getIntExtra("status", Constants.EXPLORE);
        tabArray = new String[2];
        tabArray[0] = getString(R.string.news);
        tabArray[1] = getString(R.string.details);
        initViews();
        // If name_key is missing, getStringExtra returns null and string concatenation makes the
        // title end in the word null.
        tvTitle.setText(getString(R.string.profile_of) + " " + orphanName);
        initEventDriven();
        // Only the EXPLORE status, which is also the default when no status extra is given, offers
        // donating.
        if(status==Constants.EXPLORE)
            tvDonate.setVisibility(View.VISIBLE);
        else
            tvDonate.setVisibility(View.GONE);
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
                // DonateActivity receives this orphan's id and the type orphan.
                Intent intent=new Intent(OrphanProfileActivity.this,DonateActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("type","orphan");
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tvTitle = findViewById(R.id.tv_orphan_profile_title);
        imgBack = findViewById(R.id.img_back);
        tvDonate= findViewById(R.id.tv_donate);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Details is added first, so it is page 0 and the first tab, titled tabArray[1]; news
        // follows as page 1 with tabArray[0].
        adapter.addFrag(OrphanProfileDetailsFragment.newInstance(id), tabArray[1]);
        adapter.addFrag(OrphanProfileNewsFragment.newInstance(id), tabArray[0]);
        viewPager.setAdapter(adapter);
    }

    /**
     * Same parallel-list adapter as in MainActivity: addFrag keeps fragments and titles
     * index-aligned, and the pages are the instances built in setupViewPager.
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
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
