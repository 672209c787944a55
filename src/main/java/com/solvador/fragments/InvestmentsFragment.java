/*
 * Hosts three tabs in a ViewPager bound to a TabLayout, each tab a ListingInvestmentFragment built
 * with a different Constants value. Tab titles are read from string resources into tabArray in
 * onActivityCreated, before initViews builds the adapter from them. The inner adapter keeps
 * fragments and titles in two parallel lists filled by addFrag, so position i always pairs the
 * i-th fragment with the i-th title.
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

public class InvestmentsFragment extends Fragment {

    private View view;
    private BaseActivity activity;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Titles in tab order; indexes 0 to 2 match the three fragments added in setupViewPager.
     */
    private String[] tabArray = new String[3];

    public InvestmentsFragment() {

    }

    public static InvestmentsFragment newInstance() {
        return new InvestmentsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_invisetments, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();

        // set titles for tabLayout
        tabArray[0] = getString(R.string.title_explore_investment);
        // The titles must be filled before initViews, because setupViewPager reads tabArray and
        // would otherwise pass null titles.
        tabArray[1] = getString(R.string.title_waiting_investment);
        tabArray[2] = getString(R.string.title_my_investment);
        initViews();
    }

    private void initViews() {

        viewPager = view.findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        // A limit of 3 exceeds the two pages beside the current one, so the pager keeps every
        // tab's fragment alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = view.findViewById(R.id.tabLayout);
        // Binding happens after the adapter is set, so the tabs take their labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupViewPager(ViewPager vp) {

        // The child fragment manager is used because the pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        adapter.addFrag(ListingInvestmentFragment.newInstance(Constants.EXPLORE), tabArray[0]);
        adapter.addFrag(ListingInvestmentFragment.newInstance(Constants.WAITING_CARE), tabArray[1]);
        adapter.addFrag(ListingInvestmentFragment.newInstance(Constants.CARED), tabArray[2]);
        vp.setAdapter(adapter);

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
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
         * Appends to both lists together so that a fragment and its title always share the same
         * index.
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
