/*
 * Shows three scholar lists as tabs over a ViewPager. onCreateView inflates the layout and stores
 * its root, and onActivityCreated later fills the tab titles and calls initViews on that stored
 * root. Each page is a ListingScholarFragment told by a Constants value which list to load. The
 * pager keeps all three pages created, and the tab strip takes its labels from the adapter.
 */
package com.solvador.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvador.R;
import com.solvador.activities.BaseActivity;
import com.solvador.helpers.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three scholar listings as tabs over a ViewPager.
 */
public class ScholarFragment extends Fragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View view;
    /**
     * Assigned in onActivityCreated by casting getActivity, which throws ClassCastException unless
     * the host is a BaseActivity.
     */
    private BaseActivity activity;
    private String[] tabArray = new String[3];

    public ScholarFragment() {
        // Required empty public constructor
    }

    public static ScholarFragment newInstance() {
        return new ScholarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_projects, container, false);
        // Stored so that initViews, which runs after this in onActivityCreated, can find the pager
        // and tab strip in this root.
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseActivity) getActivity();
        tabArray[0] = getString(R.string.title_explore_scholars);
        tabArray[1] = getString(R.string.title_requests);
        tabArray[2] = getString(R.string.title_my_scholars);

        // Must follow the three tabArray assignments, because setupViewPager hands those strings
        // to the adapter as page titles.
        initViews();
    }


    private void initViews() {
        viewPager = view.findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        // Three pages and a limit of 3 mean every page lies within range of the current one, so
        // none is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(3);

        tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses this fragment's child manager, so the nested listing fragments belong to this
        // fragment instead of to the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Tab order follows the order of these calls and must line up with tabArray; the pages
        // differ only in the Constants value passed.
        adapter.addFrag(ListingScholarFragment.newInstance(Constants.EXPLORE), tabArray[0]);
        adapter.addFrag(ListingScholarFragment.newInstance(Constants.WAITING_CARE), tabArray[1]);
        adapter.addFrag(ListingScholarFragment.newInstance(Constants.CARED), tabArray[2]);
        viewPager.setAdapter(adapter);
    }

    /**
     * ViewPager adapter
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Index-aligned with mFragmentTitleList, since addFrag is the only place either list grows
         * and it adds to both.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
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

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
