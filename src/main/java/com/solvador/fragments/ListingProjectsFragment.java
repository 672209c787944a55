/*
 * Shows one tab of a paged project list, with the query chosen by the status given to newInstance:
 * explore, cared-for or waiting-care. onCreateView inflates the layout once, wires scrolling and
 * the login buttons, and loads page 1 through getProjectList when the user is logged in or the tab
 * is explore; otherwise it shows a login prompt. getProjectList builds the URL from the status,
 * the stored user and committee, and currentPage. Its callback replaces the adapter on page 1,
 * appends later pages, and advances currentPage only after a successful answer. A local broadcast
 * restarts the list from page 1.
 */
package com.solvador.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.activities.BaseActivity;
import com.solvador.activities.LoginActivity;
import com.solvador.activities.RegisterActivity;
import com.solvador.adaptor.ProjectsAdaptor;
import com.solvador.async.HttpCall;
import com.solvador.custom.EndlessRecyclerViewScrollListener;
import com.solvador.helpers.Constants;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.model.GetProjectResponse;
import com.solvador.model.Project;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListingProjectsFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the status and onCreate reads it back.
     */
    private static String STATUS = "status_key";
    private RecyclerView recyclerViewProjects;
    private ArrayList<Project> projectArrayList;
    private ProjectsAdaptor projectsAdaptor;
    private int status;
    int currentPage = 1;
    /**
     * Counts the reloads from page 1, so an answer to a request sent before the latest reload is
     * dropped.
     */
    int reloads;
    private ProgressBar progressBarGetProject, progressLoadMoreProject;
    private TextView tvNoProjects;
    private ConstraintLayout constraintLayoutNeedToLogin;
    private LinearLayoutManager linearLayoutManager;
    private BaseActivity mActivity;
    private View view;
    /**
     * Restarts the list from page 1. The list is cleared in place rather than replaced because the
     * adapter holds this same list object, so notifyDataSetChanged empties the screen at once.
     * Bumping reloads before the new request means any answer still in flight from the old paging
     * is ignored.
     */
    BroadcastReceiver newRequestBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentPage = 1;
            reloads++;
            if (projectArrayList != null) {
                projectArrayList.clear();
                if (projectsAdaptor != null)
                    projectsAdaptor.notifyDataSetChanged();
            }
            getProjectList();
        }
    };

    /**
     * Passing the status through fragment arguments instead of a field lets Android restore it
     * when it recreates the fragment.
     */
    public static ListingProjectsFragment newInstance(int status) {
        ListingProjectsFragment listingProjectsFragment = new ListingProjectsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, status);
        listingProjectsFragment.setArguments(bundle);
        return listingProjectsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
        if (getArguments() != null) {
            status = getArguments().getInt(STATUS);
        }
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newRequestBroadCast,
                new IntentFilter("new_project_request"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned as is when the view is asked for
        // again, so wiring and the first fetch happen only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_projects_listing, container, false);
            initViews();
            linearLayoutManager = new LinearLayoutManager(mActivity);
            recyclerViewProjects.setLayoutManager(linearLayoutManager);
            initEventDriven();
            // Only the explore tab works without a login; the other tabs need the stored user id,
            // so they show the login prompt instead of fetching.
            if (SharedPrefsManager.isLoginFromSharedPreferences(mActivity) || status == Constants.EXPLORE) {
                constraintLayoutNeedToLogin.setVisibility(View.GONE);
                getProjectList();
            } else {
                constraintLayoutNeedToLogin.setVisibility(View.VISIBLE);
            }
            return view;
        }
        return view;
    }

    private void initEventDriven() {
        // The listener's page argument is ignored: getProjectList reads currentPage, which moves
        // only when an answer succeeds, so a failed page is requested again on the next load-more.
        // This needs linearLayoutManager to be set before this method runs.
        recyclerViewProjects.setOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getProjectList();
            }
        });
        // Both buttons open the account screens with the "is_from_main" extra set to true.
        view.findViewById(R.id.btn_new_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, RegisterActivity.class).putExtra("is_from_main", true));
            }
        });
        view.findViewById(R.id.btn_current_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LoginActivity.class).putExtra("is_from_main", true));
            }
        });
    }

    private void getProjectList() {
        // Each branch starts the URL with a "?" query, so the parameters added below can all begin
        // with "&".
        String url = "";
        //Get All Project
        if (status == Constants.EXPLORE) {
            // For a logged-in user, the user's id is sent as not_donor_id; a guest gets the same
            // query without it.
            if (SharedPrefsManager.isLoginFromSharedPreferences(mActivity))
                url = Constants.BASE_URL + "project?status=1&is_donor=1&not_donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(mActivity).getId();
            else
                url = Constants.BASE_URL + "project?status=1&is_donor=1";
        }
        //Get Accepted(Approved) Project
        else if (status == Constants.CARED) {
            // The cared-for and waiting-care tabs differ only in the status value, approved or
            // pending, sent for the same donor.
            url = Constants.BASE_URL + "project/donation/request?donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(mActivity).getId() + "&status=approved";
        }
        //Get Processes(Pending) Project
        else if (status == Constants.WAITING_CARE) {
            url = Constants.BASE_URL + "project/donation/request?donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(mActivity).getId() + "&status=pending";
        }
        // The committee is added to every variant of the query.
        url += "&committie_id=" + SharedPrefsManager.getCommitteeFromSharedPreferences(mActivity);
        // Pages are 10 items each. With currentPage 3, for example, the URL ends in
        // "&per_page=10&page=3".
        url += "&per_page=10&page=" + currentPage;
        // The first page shows the full-screen progress bar, and later pages show the smaller
        // load-more bar.
        if (currentPage == 1)
            progressBarGetProject.setVisibility(View.VISIBLE);
        else
            progressLoadMoreProject.setVisibility(View.VISIBLE);

        // Captures the reload count at send time; the callback compares it with the current count.
        final int reload = reloads;
        new HttpCall(mActivity).getProjects(url, new Callback<GetProjectResponse>() {
            @Override
            public void onResponse(Call<GetProjectResponse> call, Response<GetProjectResponse> response) {
                // An answer to a request sent before the latest reload is dropped before it
                // touches the views.
                if (reload != reloads) return;
                progressBarGetProject.setVisibility(View.GONE);
                progressLoadMoreProject.setVisibility(View.GONE);
                // A missing body or a status other than 1 leaves the list as it is and does not
                // advance the page; on the first page it shows the generic error.
                if (response.body() != null && response.body().getStatus() == 1) {
                    // An empty or null first page shows a status-specific message and returns
                    // early, so no adapter is set and currentPage stays at 1.
                    if (currentPage == 1 && (response.body().getProjectArrayList() == null || response.body().getProjectArrayList().isEmpty())) {
                        tvNoProjects.setVisibility(View.VISIBLE);
                        if (status == Constants.EXPLORE)
                            tvNoProjects.setText("لا يوجد مشاريع فى الوقت الحالى");
                        else if (status == Constants.CARED)
                            tvNoProjects.setText("لا يوجد مشاريع تحت رعايتكم حاليا.");
                        else if (status == Constants.WAITING_CARE)
                            tvNoProjects.setText("لا يوجد مشاريع في الانتظار حاليا.");
                        return;
                    } else {
                        tvNoProjects.setVisibility(View.GONE);
                    }
                    // Page 1 replaces both the list and the adapter, reusing the server's list
                    // object. A null list here also forces this path, so a later page cannot
                    // append to nothing.
                    if (currentPage == 1 || projectArrayList == null) {
                        projectArrayList = response.body().getProjectArrayList();
                        projectsAdaptor = new ProjectsAdaptor(mActivity, projectArrayList, status);
                        recyclerViewProjects.setAdapter(projectsAdaptor);
                    } else if (response.body().getProjectArrayList() != null) {
                        projectArrayList.addAll(response.body().getProjectArrayList());
                        projectsAdaptor.notifyDataSetChanged();
                    }
                    // Advancing only here keeps currentPage equal to the next page the server has
                    // not yet returned.
                    currentPage++;
                } else if (currentPage == 1) {
                    tvNoProjects.setVisibility(View.VISIBLE);
                    tvNoProjects.setText(mActivity.getString(R.string.some_thing_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetProjectResponse> call, Throwable t) {
                progressBarGetProject.setVisibility(View.GONE);
                progressLoadMoreProject.setVisibility(View.GONE);
                // Only a failure on page 1 shows a message; on a later page the items already
                // loaded stay on screen without a message.
                if (currentPage == 1) {
                    tvNoProjects.setVisibility(View.VISIBLE);
                    // These socket and DNS errors show the check-connection text, and any other
                    // failure shows the generic error.
                    if (t instanceof SocketTimeoutException || t instanceof ConnectException
                            || t instanceof SocketException || t instanceof UnknownHostException)
                        tvNoProjects.setText(mActivity.getString(R.string.check_connection));
                    else
                        tvNoProjects.setText(mActivity.getString(R.string.some_thing_went_wrong));
                }
            }
        });
    }

    /**
     * Must run before initEventDriven and getProjectList, which use these fields.
     */
    private void initViews() {
        recyclerViewProjects = view.findViewById(R.id.recycle_projects);
        progressBarGetProject = view.findViewById(R.id.progress_get_projects);
        progressLoadMoreProject = view.findViewById(R.id.progress_load_more_projects);
        tvNoProjects = view.findViewById(R.id.tv_not_project);
        constraintLayoutNeedToLogin = view.findViewById(R.id.layout_need_to_login);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the local broadcast manager no longer calls a
        // destroyed fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newRequestBroadCast);
    }
}
