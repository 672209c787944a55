/*
 * Shows one tab of orphans as a paged list of ten per page, chosen by an int tab kind passed
 * through newInstance. The view is built once; page 1 loads at once for logged-in users or the
 * explore tab, and the other tabs show a login prompt instead. getOrphanList turns the tab, the
 * stored user id and committee, and currentPage into a request through HttpCall, and its callback
 * replaces the list on page 1 or appends later pages and moves currentPage on. Further pages come
 * from the endless scroll listener, while a "new_orphan_request" local broadcast resets paging for
 * the explore and pending tabs, bumping reloads so late answers are discarded.
 */
package com.solvador.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.solvador.adaptor.OrphansAdaptor;
import com.solvador.async.HttpCall;
import com.solvador.custom.EndlessRecyclerViewScrollListener;
import com.solvador.helpers.Constants;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.model.GetOrphansResponse;
import com.solvador.model.Orphan;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListingOrphanFragment extends Fragment {
    /**
     * Key shared by newInstance and onCreate for the tab kind in the arguments Bundle.
     */
    private static String STATUS = "status_key";
    /**
     * Kept after the first inflation, so a later onCreateView returns it with its loaded list and
     * paging state.
     */
    private View view;
    private BaseActivity activity;
    private RecyclerView recyclerViewOrphans;
    private ProgressBar progressBarGetOrphan;
    private ProgressBar progressLoadMoreOrphan;
    private TextView tvNoOrphan;
    private ConstraintLayout constraintLayoutNeedToLogin;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Null until a page loads; page 1 sets it to the response's list object, which the adapter is
     * built with, and later pages add into it.
     */
    private ArrayList<Orphan> orphanArrayList;
    private OrphansAdaptor orphansAdaptor;
    /**
     * Tab kind matched against Constants.EXPLORE, CARED and WAITING_CARE; it is 0 if no arguments
     * were set.
     */
    private int status;
    /**
     * Page to ask for next. It grows by one per successful answer only, so a failed page is
     * requested again.
     */
    int currentPage = 1;
    /**
     * Counts the reloads from page 1, so an answer to a request sent before the latest reload is
     * dropped.
     */
    int reloads;

    /**
     * Only tabs 1 and 3 react, and the approved tab 2 keeps its list. They reload from page 1.
     */
    BroadcastReceiver newRequestBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // a new request was made: reset paging, clear and reload the "all" and "pending" tabs
            if (status == Constants.WAITING_CARE || status == Constants.EXPLORE) {
                currentPage = 1;
                // Any answer to a request sent before this increment fails the reload check and
                // changes nothing.
                reloads++;
                // Nothing to clear when no page has loaded yet.
                if (orphanArrayList != null) {
                    orphanArrayList.clear();
                    if (orphansAdaptor != null) orphansAdaptor.notifyDataSetChanged();
                }
                getOrphanList();
            }
        }
    };

    public static ListingOrphanFragment newInstance(int status) {
        ListingOrphanFragment fragment = new ListingOrphanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();

        if (getArguments() != null) {
            status = getArguments().getInt(STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and sends the page-1 request; later calls skip all
        // of it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_orphan_listing, container, false);
            initViews();
            linearLayoutManager = new LinearLayoutManager(activity);
            recyclerViewOrphans.setLayoutManager(linearLayoutManager);

            initEventDriven();
            // Only the explore tab can load signed out; the others build their URL from the stored
            // user's id.
            if (SharedPrefsManager.isLoginFromSharedPreferences(activity) || status == Constants.EXPLORE) {
                constraintLayoutNeedToLogin.setVisibility(View.GONE);
                getOrphanList();
            } else {
                constraintLayoutNeedToLogin.setVisibility(View.VISIBLE);
            }
        }
        // Registered on every onCreateView call, outside the null check, and removed in
        // onDestroyView, so the receiver only listens while the fragment has a view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newRequestBroadCast, new IntentFilter("new_orphan_request"));
        return view;
    }

    private void initEventDriven() {
        // The page given to onLoadMore is not used; getOrphanList reads currentPage instead.
        recyclerViewOrphans.setOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                getOrphanList();

            }
        });

        // Login-prompt buttons: one opens registration, the other login, both marked with
        // is_from_main.
        view.findViewById(R.id.btn_new_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, RegisterActivity.class);
                intent.putExtra("is_from_main", true);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.btn_current_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("is_from_main", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds and sends the request for currentPage; for example, the signed-out explore tab on
     * page 1 asks for BASE_URL + "orphan?status=1&committie_id=" + committee +
     * "&per_page=10&page=1".
     */
    private void getOrphanList() {
        String url = "";
        if (status == Constants.EXPLORE) {
            // Unlike the investment listing, the explore query has no is_donor part; a logged-in
            // user adds not_donor_id with their id.
            url = SharedPrefsManager.isLoginFromSharedPreferences(activity) ?
                    Constants.BASE_URL + "orphan?status=1&not_donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(activity).getId() :
                    Constants.BASE_URL + "orphan?status=1";
        } else if (status == Constants.CARED) {
            // Approved and pending tabs share the donation-request endpoint and differ only in the
            // status value.
            url = Constants.BASE_URL + "orphan/donation/request?donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(activity).getId() + "&status=approved";
        } else if (status == Constants.WAITING_CARE) {
            url = Constants.BASE_URL + "orphan/donation/request?donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(activity).getId() + "&status=pending";
        }
        // The branches above already open the query string, so these parts are added with an
        // ampersand.
        url = url + "&committie_id=" + SharedPrefsManager.getCommitteeFromSharedPreferences(activity);
        url = url + "&per_page=10&page=" + currentPage;
        // Full-screen spinner for page 1, load-more spinner otherwise; both callbacks hide both.
        if (currentPage == 1) progressBarGetOrphan.setVisibility(View.VISIBLE);
        else progressLoadMoreOrphan.setVisibility(View.VISIBLE);
        // Snapshot of reloads for the stale-answer check.
        final int reload = reloads;
        new HttpCall(activity).getOrphan(url, new Callback<GetOrphansResponse>() {
            @Override
            public void onResponse(Call<GetOrphansResponse> call, Response<GetOrphansResponse> response) {
                // The list was reset after this request was sent, so the answer is ignored and the
                // spinners are left to the newer request.
                if (reload != reloads) return;
                progressBarGetOrphan.setVisibility(View.GONE);
                progressLoadMoreOrphan.setVisibility(View.GONE);
                // A null body or a status other than 1 leaves the list and currentPage as they are,
                // and on the first page shows the generic error. The next scroll asks for the same
                // page again.
                if (response.body() != null && response.body().getStatus() == 1) {
                    // An empty first page shows the tab's empty-list text and returns before any
                    // list or paging change.
                    if (currentPage == 1 && (response.body().getOrphanArrayList() == null || response.body().getOrphanArrayList().isEmpty())) {
                        tvNoOrphan.setVisibility(View.VISIBLE);
                        if (status == Constants.EXPLORE) {
                            tvNoOrphan.setText("لا يوجد ايتام فى الوقت الحالى");
                        } else if (status == Constants.CARED) {
                            tvNoOrphan.setText("لا يوجد ايتام تحت رعايتكم حاليا");
                        } else if (status == Constants.WAITING_CARE) {
                            tvNoOrphan.setText("لا يوجد ايتام في الانتظار حاليا.");
                        }
                        return;
                    } else {
                        tvNoOrphan.setVisibility(View.GONE);
                    }
                    // A first page, or a list that was never set, swaps in a new list and adapter;
                    // otherwise the page is appended. Three pages of 10, 10 and 3 leave 23 items
                    // and currentPage 4.
                    if (currentPage == 1 || orphanArrayList == null) {
                        orphanArrayList = response.body().getOrphanArrayList();
                        orphansAdaptor = new OrphansAdaptor(activity, orphanArrayList, status);
                        recyclerViewOrphans.setAdapter(orphansAdaptor);
                    } else if (response.body().getOrphanArrayList() != null) {
                        orphanArrayList.addAll(response.body().getOrphanArrayList());
                        orphansAdaptor.notifyDataSetChanged();
                    }
                    currentPage++;
                } else if (currentPage == 1) {
                    tvNoOrphan.setVisibility(View.VISIBLE);
                    tvNoOrphan.setText(activity.getString(R.string.some_thing_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetOrphansResponse> call, Throwable t) {
                progressBarGetOrphan.setVisibility(View.GONE);
                progressLoadMoreOrphan.setVisibility(View.GONE);
                // Later pages only hide the spinner, keeping currentPage for a retry on the next
                // scroll.
                if (currentPage == 1) {
                    tvNoOrphan.setVisibility(View.VISIBLE);
                    // These four socket errors map to the check-connection text; every other
                    // throwable shows the generic error.
                    if (t instanceof SocketTimeoutException ||
                            t instanceof ConnectException ||
                            t instanceof SocketException ||
                            t instanceof UnknownHostException) {
                        tvNoOrphan.setText(activity.getString(R.string.check_connection));
                    } else {
                        tvNoOrphan.setText(activity.getString(R.string.some_thing_went_wrong));
                    }
                }
            }
        });
    }

    /**
     * Must run right after inflation, since the scroll listener, the login buttons and
     * getOrphanList use these fields.
     */
    private void initViews() {
        recyclerViewOrphans = view.findViewById(R.id.recycle_orphan);
        progressBarGetOrphan = view.findViewById(R.id.progress_get_orphan);
        progressLoadMoreOrphan = view.findViewById(R.id.progress_load_more_orphan);
        tvNoOrphan = view.findViewById(R.id.tv_not_orphan);
        constraintLayoutNeedToLogin = view.findViewById(R.id.layout_need_to_login);
    }


    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so each view lifetime registers and
        // unregisters once.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newRequestBroadCast);
        super.onDestroyView();
    }
}
