/*
 * Shows the home screen: if the saved login flag is set, it fetches the home summary from the
 * server and shows the total donations and a news list; otherwise it shows a panel inviting the
 * user to register or log in. onCreateView inflates the layout and keeps it in view.
 * onActivityCreated then binds the widgets in initViews and picks a branch. initViews must run
 * first because every later step reads the fields it sets. The request callback hides the progress
 * bar and fills the list, a no-updates label or an error label.
 */
package com.solvador.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.activities.LoginActivity;
import com.solvador.activities.RegisterActivity;
import com.solvador.adaptor.MainNewsAdaptor;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.model.GetMainNewsResponse;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends Fragment {
    /**
     * Root layout kept from onCreateView; every findViewById in this class looks up through it, so
     * it must be set before onActivityCreated runs.
     */
    private View view;
    private Activity activity;
    private TextView tvNoUpdates, tvDonationAmount, tvError;
    private TextView tvAllNews;
    private ConstraintLayout constraintLayoutMain, constraintLayoutNeedToLogin;
    private RecyclerView recycleMainNews;
    private ProgressBar progressGetMainNews;


    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment MainFragment.
     */

    public static MainFragment newInstance() {
        // An empty argument bundle is attached, so getArguments() returns a bundle rather than
        // null even though the fragment takes no parameters.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initViews();
        // The login panel and the scroll hint are shown opposite each other. The news request is
        // only sent for a logged-in user, so a logged-out user never sees the progress bar.
        if (SharedPrefsManager.isLoginFromSharedPreferences(activity)) {
            constraintLayoutNeedToLogin.setVisibility(View.GONE);
            view.findViewById(R.id.tv_scroll_data).setVisibility(View.VISIBLE);
            getMainNews();
        } else {

            constraintLayoutNeedToLogin.setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_scroll_data).setVisibility(View.GONE);

        }
        // Listeners are attached whichever branch ran above.
        initEventDriven();
    }

    private void initEventDriven() {
        // Each button opens its screen with the boolean extra is_from_main set to true.
        // startActivity leaves this fragment's activity running underneath.
        view.findViewById(R.id.btn_new_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, RegisterActivity.class);
                i.putExtra("is_from_main", true);
                startActivity(i);
            }
        });
        view.findViewById(R.id.btn_current_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(activity, LoginActivity.class);
                i.putExtra("is_from_main", true);
                startActivity(i);
            }
        });
    }

    private void getMainNews() {
        // The main container is hidden while loading and shown again only once a non-null body
        // arrives. A null body, as for an error status, just removes the progress bar and leaves
        // the container hidden.
        constraintLayoutMain.setVisibility(View.GONE);
        progressGetMainNews.setVisibility(View.VISIBLE);
        // The request goes to BASE_URL followed by mobile/home.
        String url = Constants.BASE_URL + "mobile/home";
        HttpCall httpCall = new HttpCall(activity);
        httpCall.getMainNews(url, new Callback<GetMainNewsResponse>() {
            @Override
            public void onResponse(Call<GetMainNewsResponse> call, Response<GetMainNewsResponse> response) {
                progressGetMainNews.setVisibility(View.GONE);
                if (response.body() != null) {
                    constraintLayoutMain.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns the value into text, so setText
                    // never receives a bare int, which it would read as a string resource id.
                    tvDonationAmount.setText("" + response.body().getTotalDonations());
                    // The layout manager and adapter are installed only when the list has at least
                    // one item; a null or empty list shows the no-updates label instead.
                    if (response.body().getMainNewsArrayList() != null && response.body().getMainNewsArrayList().size() > 0) {
                        recycleMainNews.setLayoutManager(new LinearLayoutManager(activity));
                        recycleMainNews.setAdapter(new MainNewsAdaptor(activity, response.body().getMainNewsArrayList()));

                    } else {
                        tvNoUpdates.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onFailure(Call<GetMainNewsResponse> call, Throwable t) {
                progressGetMainNews.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                // Timeouts, refused connections, other socket errors and unresolved hosts all
                // count as connectivity problems and get the check-connection text; any other
                // throwable gets the generic message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof SocketException || t instanceof UnknownHostException) {
                    tvError.setText(activity.getString(R.string.check_connection));
                } else {
                    tvError.setText(activity.getString(R.string.some_thing_went_wrong));
                }
            }
        });
    }

    private void initViews() {
        tvDonationAmount = view.findViewById(R.id.tv_donation_this_month);
        tvNoUpdates = view.findViewById(R.id.tv_no_updates);
        progressGetMainNews = view.findViewById(R.id.progress_get_main);
        recycleMainNews = view.findViewById(R.id.recycle_main_news);
        constraintLayoutMain = view.findViewById(R.id.constraint_contain);
        constraintLayoutNeedToLogin = view.findViewById(R.id.layout_need_to_login);
        tvError = view.findViewById(R.id.tv_error);
        tvAllNews = view.findViewById(R.id.tv_all_new);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_main, container, false);
        return view;
    }

}
