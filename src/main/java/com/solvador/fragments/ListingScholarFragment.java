/*
 * Shows one tab of a paged scholar list, with the request chosen by the status from newInstance:
 * explore, cared-for or waiting-care. onCreateView inflates once, hooks up load-more scrolling and
 * the login buttons, and loads page 1 through getScholarList when the user is logged in or the tab
 * is explore; otherwise it shows a login prompt. getScholarList builds the URL from the status,
 * stored user, committee and currentPage. Its callback installs a new adapter for page 1 or
 * appends later pages, advancing currentPage only on success. A local broadcast restarts the list
 * from page 1.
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
import com.solvador.adaptor.ScholarAdaptor;
import com.solvador.async.HttpCall;
import com.solvador.custom.EndlessRecyclerViewScrollListener;
import com.solvador.helpers.Constants;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.model.GetScholarResponse;
import com.solvador.model.Scholar;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListingScholarFragment extends Fragment {

    /**
     * Arguments key for the status, written by newInstance and read in onCreate.
     */
    private static String STATUS = "status_key";
    private RecyclerView recyclerViewScholar;
    private ArrayList<Scholar> scholarArrayList;
    private ScholarAdaptor scholarAdaptor;
    private int status;
    int currentPage = 1;
    /**
     * Counts the reloads from page 1, so an answer to a request sent before the latest reload is
     * dropped.
     */
    int reloads;
    private ProgressBar progressBarGetScholar, progressLoadMoreScholar;
    private TextView tvNoScholar;
    private ConstraintLayout constraintLayoutNeedToLogin;
    private LinearLayoutManager linearLayoutManager;
    private BaseActivity mActivity;
    /**
     * Restarts the list from page 1. The list is cleared in place because the adapter was built on
     * this same list object, so notifyDataSetChanged blanks the screen immediately. Incrementing
     * reloads first makes any older answer still in flight be discarded.
     */
    BroadcastReceiver newRequestBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentPage = 1;
            reloads++;
            if (scholarArrayList != null) {
                scholarArrayList.clear();
                if (scholarAdaptor != null)
                    scholarAdaptor.notifyDataSetChanged();
            }
            getScholarList();
        }
    };
    private View view;

    /**
     * The status goes in the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static ListingScholarFragment newInstance(int status) {
        ListingScholarFragment listingScholarFragment = new ListingScholarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, status);
        listingScholarFragment.setArguments(bundle);
        return listingScholarFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
        if (getArguments() != null) {
            status = getArguments().getInt(STATUS);
        }
        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newRequestBroadCast,
                new IntentFilter("new_scholar_request"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns it without rewiring
        // listeners or fetching again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_scholar_listing, container, false);
            initViews();
            linearLayoutManager = new LinearLayoutManager(mActivity);
            recyclerViewScholar.setLayoutManager(linearLayoutManager);
            initEventDriven();
            // A guest may browse only the explore tab; the cared-for and waiting-care queries need
            // the stored user id.
            if (SharedPrefsManager.isLoginFromSharedPreferences(mActivity) || status == Constants.EXPLORE) {
                constraintLayoutNeedToLogin.setVisibility(View.GONE);
                getScholarList();
            } else {
                constraintLayoutNeedToLogin.setVisibility(View.VISIBLE);
            }
            return view;
        }
        return view;
    }

    private void initEventDriven() {
        // The page number passed in is not used. getScholarList relies on currentPage, which is
        // only advanced by a successful answer, so a page that failed is asked for again on the
        // next load-more.
        recyclerViewScholar.setOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getScholarList();
            }
        });
        // These buttons open the registration or login screen with "is_from_main" set to true.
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

    private void getScholarList() {
        // Every branch begins the query with "?", which lets the parameters below start with "&".
        String url = "";
        //Get All Scholar
        if (status == Constants.EXPLORE) {
            // A logged-in user's id is added as not_donor_id; a guest gets only the status filter.
            if (SharedPrefsManager.isLoginFromSharedPreferences(mActivity))
                url = Constants.BASE_URL + "scholar?status=1&not_donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(mActivity).getId();
            else
                url = Constants.BASE_URL + "scholar?status=1";
        }
        //Get Accepted(Approved) Scholar
        else if (status == Constants.CARED) {
            // Cared-for and waiting-care send the same donor query, with approved or pending as
            // the status.
            url = Constants.BASE_URL + "scholar/donation/request?donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(mActivity).getId() + "&status=approved";
        }
        //Get Processes(Pending) Scholar
        else if (status == Constants.WAITING_CARE) {
            url = Constants.BASE_URL + "scholar/donation/request?donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(mActivity).getId() + "&status=pending";
        }
        // The committee parameter is added to every variant.
        url += "&committie_id=" + SharedPrefsManager.getCommitteeFromSharedPreferences(mActivity);
        // Ten items per page. For example, currentPage 2 makes the URL end in
        // "&per_page=10&page=2".
        url += "&per_page=10&page=" + currentPage;
        // The first load uses the main progress bar, and further pages use the load-more bar.
        if (currentPage == 1)
            progressBarGetScholar.setVisibility(View.VISIBLE);
        else
            progressLoadMoreScholar.setVisibility(View.VISIBLE);

        // The count at send time, compared in the callback so that a reload in between makes this
        // answer a no-op.
        final int reload = reloads;
        new HttpCall(mActivity).getScholars(url, new Callback<GetScholarResponse>() {
            @Override
            public void onResponse(Call<GetScholarResponse> call, Response<GetScholarResponse> response) {
                // Returns before any view changes when a newer reload has started.
                if (reload != reloads) return;
                progressBarGetScholar.setVisibility(View.GONE);
                progressLoadMoreScholar.setVisibility(View.GONE);
                // A missing body or a status other than 1 leaves the list as it is and does not
                // advance the page; on the first page it shows the generic error.
                if (response.body() != null && response.body().getStatus() == 1) {
                    // An empty or null first page shows a status-specific message and stops there:
                    // no adapter is set and currentPage is not advanced.
                    if (currentPage == 1 && (response.body().getScholarArrayList() == null || response.body().getScholarArrayList().isEmpty())) {
                        tvNoScholar.setVisibility(View.VISIBLE);
                        if (status == Constants.EXPLORE)
                            tvNoScholar.setText("لا يوجد دعاة فى الوقت الحالى");
                        else if (status == Constants.CARED)
                            tvNoScholar.setText("لا يوجد دعاة تحت رعايتكم حاليا.");
                        else if (status == Constants.WAITING_CARE)
                            tvNoScholar.setText("لا يوجد دعاة في الانتظار حاليا.");
                        return;
                    } else {
                        tvNoScholar.setVisibility(View.GONE);
                    }
                    // Page 1, or a missing list, installs the server's list and a new adapter on
                    // it; later appends rely on the adapter sharing this list object.
                    if (currentPage == 1 || scholarArrayList == null) {
                        scholarArrayList = response.body().getScholarArrayList();
                        scholarAdaptor = new ScholarAdaptor(mActivity, scholarArrayList, status);
                        recyclerViewScholar.setAdapter(scholarAdaptor);
                    } else if (response.body().getScholarArrayList() != null) {
                        scholarArrayList.addAll(response.body().getScholarArrayList());
                        scholarAdaptor.notifyDataSetChanged();
                    }
                    // After this, currentPage names the next page to request.
                    currentPage++;
                } else if (currentPage == 1) {
                    tvNoScholar.setVisibility(View.VISIBLE);
                    tvNoScholar.setText(mActivity.getString(R.string.some_thing_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetScholarResponse> call, Throwable t) {
                progressBarGetScholar.setVisibility(View.GONE);
                progressLoadMoreScholar.setVisibility(View.GONE);
                // Failures after page 1 leave the loaded scholars on screen and show no message.
                if (currentPage == 1) {
                    tvNoScholar.setVisibility(View.VISIBLE);
                    // Timeouts, refused or broken connections and unknown hosts show the
                    // check-connection text; anything else shows the generic error.
                    if (t instanceof SocketTimeoutException || t instanceof ConnectException
                            || t instanceof SocketException || t instanceof UnknownHostException)
                        tvNoScholar.setText(mActivity.getString(R.string.check_connection));
                    else
                        tvNoScholar.setText(mActivity.getString(R.string.some_thing_went_wrong));
                }
            }
        });
    }

    /**
     * Views are looked up here, before initEventDriven or getScholarList uses them.
     */
    private void initViews() {
        recyclerViewScholar = view.findViewById(R.id.recycle_scholar);
        progressBarGetScholar = view.findViewById(R.id.progress_get_scholar);
        progressLoadMoreScholar = view.findViewById(R.id.progress_load_more_scholar);
        tvNoScholar = view.findViewById(R.id.tv_not_scholar);
        constraintLayoutNeedToLogin = view.findViewById(R.id.layout_need_to_login);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so broadcasts stop reaching a destroyed
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newRequestBroadCast);
    }
}
