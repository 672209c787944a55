/*
 * Shows the stages of one investment, identified by an integer id passed in through the fragment
 * arguments. Once the host activity exists, it looks up its views and asks HttpCall for the stages
 * at a URL built from Constants.BASE_URL and the id. The Retrofit callback then either fills a
 * RecyclerView through StagesAdaptor and shows a completion bar and text, or hides those and shows
 * a message. The view fields are shared state filled by initViews, so initViews must run before
 * getInvestmentStages, which touches them at once and again in both callbacks.
 */
package com.solvador.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.adaptor.StagesAdaptor;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.model.InvestmentStageResponse;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvestmentProfilePlanFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the investment id and onCreate reads it back.
     */
    private static final String ID = "id";
    private View view;
    private Activity activity;
    private RecyclerView recycleStages;
    private ProgressBar progressStage ;
    private TextView tvProgress , tvNoPlanes ;
    private ProgressBar progressBarGetPlanes;

    /**
     * Investment id read in onCreate; it stays 0 when the fragment has no arguments, and the
     * request then goes to investment/0/stages.
     */
    private int id;


    public InvestmentProfilePlanFragment() {
    }

    /**
     * The id travels in the arguments bundle rather than a constructor parameter because the
     * framework recreates fragments through the empty constructor and restores only their
     * arguments.
     */
    public static InvestmentProfilePlanFragment newInstance(int id) {
        InvestmentProfilePlanFragment fragment = new InvestmentProfilePlanFragment();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt(ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_investment_profile_plan, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initViews has to come first: getInvestmentStages changes view visibility before the
        // request is even sent.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initViews();
        getInvestmentStages();
    }

    private void getInvestmentStages() {

        // For id 12 this gives BASE_URL + "investment/12/stages".
        final String url = Constants.BASE_URL + "investment/" + id + "/stages";
        progressBarGetPlanes.setVisibility(View.VISIBLE);
        // The spinner is shown and any earlier message hidden while the request is in flight.
        tvNoPlanes.setVisibility(View.GONE);

        new HttpCall(activity).getInvestmentStages(url, new Callback<InvestmentStageResponse>() {
            @Override
            public void onResponse(Call<InvestmentStageResponse> call, final Response<InvestmentStageResponse> response) {

                progressBarGetPlanes.setVisibility(View.GONE);

                // The list branch runs only when there is a body and its stage list is non-empty;
                // a missing body, a null list or an empty list all go to the message branch.
                if (response.body() != null && response.body().getProjectStages() != null && response.body().getProjectStages().size() > 0) {

                    recycleStages.setLayoutManager(new LinearLayoutManager(activity));
                    recycleStages.setAdapter(new StagesAdaptor(activity, response.body().getProjectStages()));
                    recycleStages.setVisibility(View.VISIBLE);
                    progressStage.setVisibility(View.VISIBLE);
                    progressStage.setProgress(response.body().getCompletedPercentage());
                    tvProgress.setVisibility(View.VISIBLE);

                    // For a completed percentage of 40 the text reads "<completed> 40 %
                    // <from_this_stage>", using the same value that drives the bar.
                    tvProgress.setText(activity.getString(R.string.completed) + " " + response.body().getCompletedPercentage() + " % " + activity.getString(R.string.from_this_stage));


                } else {
                    // No stages to show: the list, bar and text are hidden and a fixed message is
                    // shown instead.
                    recycleStages.setVisibility(View.GONE);
                    progressStage.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvNoPlanes.setText("لا يوجد مراحل.");
                    tvNoPlanes.setVisibility(View.VISIBLE);
                }
            }



            @Override
            public void onFailure(Call<InvestmentStageResponse> call, Throwable t) {
                // On a failed call the spinner is hidden and the message view shown; the four
                // socket and host exception types get the check_connection text, and every other
                // throwable gets the generic error text.
                progressBarGetPlanes.setVisibility(View.GONE);
                tvNoPlanes.setVisibility(View.VISIBLE);
                if (t instanceof SocketTimeoutException
                        || t instanceof ConnectException
                        || t instanceof SocketException
                        || t instanceof UnknownHostException) {
                    tvNoPlanes.setText(activity.getString(R.string.check_connection));
                } else {
                    tvNoPlanes.setText(activity.getString(R.string.some_thing_went_wrong));
                }
            }


        });
    }

    private void initViews() {

        // Looks views up in the layout stored by onCreateView, so this must not run before
        // onCreateView has set view.
        recycleStages = view.findViewById(R.id.recycle_stages);
        progressStage = view.findViewById(R.id.progress);
        tvProgress = view.findViewById(R.id.tv_progress_text);
        tvNoPlanes = view.findViewById(R.id.tv_no_plane);
        progressBarGetPlanes = view.findViewById(R.id.progress_get_plan);
    }


}
