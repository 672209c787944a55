/*
 * Shows one tab of investments as a paged list. The tab kind comes in as an int argument through
 * newInstance, and onCreateView builds the view once and loads page 1 when the user is logged in
 * or the tab is the explore tab, otherwise it shows a login prompt. getInvestmentList builds a
 * query URL from the tab, the stored user id and committee, and currentPage, then sends it through
 * HttpCall. Its callback either replaces the list on page 1 or appends to it, then advances
 * currentPage. Scrolling near the end and a local "new_investment_request" broadcast both call it
 * again; the broadcast first resets paging and bumps reloads so that answers to older requests are
 * ignored.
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
import com.solvador.adaptor.InvestmentsAdaptor;
import com.solvador.async.HttpCall;
import com.solvador.custom.EndlessRecyclerViewScrollListener;
import com.solvador.helpers.Constants;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.model.GetInvestmentResponse;
import com.solvador.model.Investment;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListingInvestmentFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the tab kind and onCreate reads it back.
     */
    private static String STATUS = "status_key";
    /**
     * Inflated once and kept, so onCreateView returns the same view, with its list, adapter and
     * paging state, when it is asked again.
     */
    private View view;
    /**
     * Host activity cast to BaseActivity in onCreate; it serves as the Context for HTTP calls,
     * preferences and the adapter.
     */
    private BaseActivity activity;
    private RecyclerView recyclerViewInvestment;
    private ProgressBar progressBarGetInvestment;
    private ProgressBar progressLoadMoreInvestment;
    private TextView tvNoInvestment;
    private ConstraintLayout constraintLayoutNeedToLogin;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Null until the first successful page. Page 1 replaces it with the response's own list
     * object, which is also handed to the adapter, and later pages append into that same list.
     */
    private ArrayList<Investment> investmentArrayList;
    private InvestmentsAdaptor investmentAdaptor;
    /**
     * Tab kind, compared with Constants.EXPLORE, CARED and WAITING_CARE to pick the URL, the
     * empty-list text and whether login is needed; it stays 0 when no arguments were set.
     */
    private int status;
    /**
     * Next page to request, starting at 1. It only advances after a successful answer, so a failed
     * page is asked for again; after pages 1 and 2 load it is 3.
     */
    int currentPage = 1;
    /**
     * Counts the reloads from page 1, so an answer to a request sent before the latest reload is
     * dropped.
     */
    int reloads;

    /**
     * Registered in onCreate and unregistered in onDestroy, and it reacts for every tab kind.
     */
    BroadcastReceiver newRequestBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // a new request was made: clear the list and reload it from the first page
            currentPage = 1;
            // Bumping reloads makes any callback from a request sent before this point return
            // early at its reload check.
            reloads++;
            // The list is still null if no page has loaded yet, and then there is nothing to
            // clear.
            if (investmentArrayList != null) {
                investmentArrayList.clear();
                if (investmentAdaptor != null)
                    investmentAdaptor.notifyDataSetChanged();
            }
            getInvestmentList();
        }
    };

    /**
     * The tab kind goes into the arguments Bundle rather than a field, so onCreate can read it
     * back.
     */
    public static ListingInvestmentFragment newInstance(int status) {
        ListingInvestmentFragment fragment = new ListingInvestmentFragment();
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
        // Paired with the unregister call in onDestroy, so the receiver lives exactly as long as
        // the fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newRequestBroadCast, new IntentFilter("new_investment_request"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request for page 1 is sent only when the view is first built, not each time
        // onCreateView runs.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_investment_listing, container, false);
            initViews();
            linearLayoutManager = new LinearLayoutManager(activity);
            recyclerViewInvestment.setLayoutManager(linearLayoutManager);

            initEventDriven();
            // The explore tab works without login; the other tabs need the user id for their URLs,
            // so signed-out users get the login prompt and no request is sent.
            if (SharedPrefsManager.isLoginFromSharedPreferences(activity) || status == Constants.EXPLORE) {
                constraintLayoutNeedToLogin.setVisibility(View.GONE);
                getInvestmentList();
            } else {
                constraintLayoutNeedToLogin.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    private void initEventDriven() {
        // The listener's own page argument is ignored; currentPage decides which page is fetched,
        // so paging only moves forward after a successful answer.
        recyclerViewInvestment.setOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                getInvestmentList();

            }
        });

        // Both buttons belong to the login prompt; they open registration or login with
        // is_from_main set.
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
     * Requests page currentPage for this tab and applies the answer; for example, the logged-in
     * explore tab on page 2 asks for BASE_URL + "investment?status=1&is_donor=1&not_donor_id=" +
     * id + "&committie_id=" + committee + "&per_page=10&page=2".
     */
    private void getInvestmentList() {
        String url = "";
        if (status == Constants.EXPLORE) {
            // When logged in, not_donor_id carries the user's id; otherwise the query has no user
            // part.
            url = SharedPrefsManager.isLoginFromSharedPreferences(activity) ?
                    Constants.BASE_URL + "investment?status=1&is_donor=1&not_donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(activity).getId() :
                    Constants.BASE_URL + "investment?status=1&is_donor=1";
        } else if (status == Constants.CARED) {
            // CARED and WAITING_CARE both ask the donation-request endpoint for this donor and
            // differ only in status=approved or status=pending.
            url = Constants.BASE_URL + "investment/donation/request?donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(activity).getId() + "&status=approved";
        } else if (status == Constants.WAITING_CARE) {
            url = Constants.BASE_URL + "investment/donation/request?donor_id=" + SharedPrefsManager.getUserObjFromSharedPreferences(activity).getId() + "&status=pending";
        }
        // Each branch above already starts a query string, so the committee and paging parts are
        // joined with an ampersand.
        url = url + "&committie_id=" + SharedPrefsManager.getCommitteeFromSharedPreferences(activity);
        url = url + "&per_page=10&page=" + currentPage;
        // Page 1 shows the full-screen spinner and later pages the small load-more one; both
        // callbacks hide both spinners.
        if (currentPage == 1) progressBarGetInvestment.setVisibility(View.VISIBLE);
        else progressLoadMoreInvestment.setVisibility(View.VISIBLE);
        // Captures the reload count at send time for the stale check in onResponse.
        final int reload = reloads;
        new HttpCall(activity).getInvestments(url, new Callback<GetInvestmentResponse>() {
            @Override
            public void onResponse(Call<GetInvestmentResponse> call, Response<GetInvestmentResponse> response) {
                // A reload happened after this request went out, so its answer belongs to an older
                // list and is dropped before any UI change.
                if (reload != reloads) return;
                progressBarGetInvestment.setVisibility(View.GONE);
                progressLoadMoreInvestment.setVisibility(View.GONE);
                // A null body or a status other than 1 leaves the list and currentPage as they are,
                // and on the first page shows the generic error. The next scroll asks for the same
                // page again.
                if (response.body() != null && response.body().getStatus() == 1) {
                    // An empty or missing first page shows the tab's empty-list text and returns,
                    // leaving currentPage at 1 and the list untouched.
                    if (currentPage == 1 && (response.body().getInvestmentArrayList() == null || response.body().getInvestmentArrayList().isEmpty())) {
                        tvNoInvestment.setVisibility(View.VISIBLE);
                        if (status == Constants.EXPLORE) {
                            tvNoInvestment.setText("لا يوجد استثمارات فى الوقت الحالى");
                        } else if (status == Constants.CARED) {
                            tvNoInvestment.setText("لا يوجد استثمارات تحت رعايتكم حاليا.");
                        } else if (status == Constants.WAITING_CARE) {
                            tvNoInvestment.setText("لا يوجد استثمارات في الانتظار حاليا.");
                        }
                        return;
                    } else {
                        tvNoInvestment.setVisibility(View.GONE);
                    }
                    // Page 1, or a list never set, replaces the list and installs a new adapter;
                    // later pages append. Pages of 10, 10 and 4 give 24 items with currentPage at
                    // 4, and an empty later page still advances currentPage.
                    if (currentPage == 1 || investmentArrayList == null) {
                        investmentArrayList = response.body().getInvestmentArrayList();
                        investmentAdaptor = new InvestmentsAdaptor(activity, investmentArrayList, status);
                        recyclerViewInvestment.setAdapter(investmentAdaptor);
                    } else if (response.body().getInvestmentArrayList() != null) {
                        investmentArrayList.addAll(response.body().getInvestmentArrayList());
                        investmentAdaptor.notifyDataSetChanged();
                    }
                    currentPage++;
                } else if (currentPage == 1) {
                    tvNoInvestment.setVisibility(View.VISIBLE);
                    tvNoInvestment.setText(activity.getString(R.string.some_thing_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetInvestmentResponse> call, Throwable t) {
                progressBarGetInvestment.setVisibility(View.GONE);
                progressLoadMoreInvestment.setVisibility(View.GONE);
                // A failed later page only hides the spinner and keeps currentPage, so the next
                // scroll retries it.
                if (currentPage == 1) {
                    tvNoInvestment.setVisibility(View.VISIBLE);
                    // Timeouts, refused or broken connections and unknown hosts count as
                    // connectivity problems and get the check-connection text; any other failure
                    // gets the generic error.
                    if (t instanceof SocketTimeoutException ||
                            t instanceof ConnectException ||
                            t instanceof SocketException ||
                            t instanceof UnknownHostException) {
                        tvNoInvestment.setText(activity.getString(R.string.check_connection));
                    } else {
                        tvNoInvestment.setText(activity.getString(R.string.some_thing_went_wrong));
                    }
                }
            }
        });
    }

    /**
     * Binds the fields used by initEventDriven and getInvestmentList, so it must run right after
     * inflation and before either of them.
     */
    private void initViews() {
        recyclerViewInvestment = view.findViewById(R.id.recycle_investments);
        progressBarGetInvestment = view.findViewById(R.id.progress_get_investments);
        progressLoadMoreInvestment = view.findViewById(R.id.progress_load_more_investments);
        tvNoInvestment = view.findViewById(R.id.tv_not_investment);
        constraintLayoutNeedToLogin = view.findViewById(R.id.layout_need_to_login);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newRequestBroadCast);
    }
}
