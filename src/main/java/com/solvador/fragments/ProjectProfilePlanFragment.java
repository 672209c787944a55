/*
 * Shows the stages of one project, chosen by the id passed through the fragment arguments.
 * onCreate reads the id, onCreateView inflates and keeps the root view, and onActivityCreated
 * looks up the widgets in it and then starts an asynchronous request for the stages. On success
 * the callback either fills the RecyclerView through StagesAdaptor and shows the completion bar
 * and label, or hides them all and shows a message. A failed request shows a connection message
 * for socket and host-lookup errors and a generic one otherwise.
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
import com.solvador.model.ProjectStageResponse;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectProfilePlanFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the project id and onCreate reads it back.
     */
    private static final String ID = "id";
    private View view;
    private Activity activity;
    private TextView tvNoPlanes, tvProgress;
    private ProgressBar progressBarGetPlanes, progressStage;
    /**
     * Project id used to build the request URL; it stays 0 when no arguments were set.
     */
    private int id;
    private RecyclerView recycleStages;

    public ProjectProfilePlanFragment() {
        // Required empty public constructor
    }


    /**
     * Keeps the id in the arguments bundle rather than a constructor parameter, because the system
     * re-creates fragments through the empty constructor and restores only their arguments.
     */
    public static ProjectProfilePlanFragment newInstance(int id) {
        ProjectProfilePlanFragment fragment = new ProjectProfilePlanFragment();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent.
            id = getArguments().getInt(ID);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // initViews has to run first, since getProjectStages and its callbacks use the widget
        // fields it fills.
        initViews();
        getProjectStages();
    }

    private void getProjectStages() {
        // Example: id 7 gives BASE_URL followed by "project/7/stages".
        String url = Constants.BASE_URL + "project/" + id + "/stages";
        progressBarGetPlanes.setVisibility(View.VISIBLE);
        // The message is hidden before the request so that text left over from an earlier result
        // is not shown under the spinner.
        tvNoPlanes.setVisibility(View.GONE);
        HttpCall call = new HttpCall(activity);
        call.getProjectStages(url, new Callback<ProjectStageResponse>() {

            @Override
            public void onResponse(Call<ProjectStageResponse> call, Response<ProjectStageResponse> response) {
                progressBarGetPlanes.setVisibility(View.GONE);
                // A null body, a null list and an empty list all go to the else branch and show
                // the no-stages message.
                if (response.body() != null && response.body().getProjectStages() != null && response.body().getProjectStages().size() > 0) {

                    recycleStages.setLayoutManager(new LinearLayoutManager(activity));
                    recycleStages.setAdapter(new StagesAdaptor(activity, response.body().getProjectStages()));
                    recycleStages.setVisibility(View.VISIBLE);
                    progressStage.setVisibility(View.VISIBLE);
                    // The same percentage drives the bar and the label; for 40 the label reads the
                    // completed string, then " 40 % ", then the from_this_stage string.
                    progressStage.setProgress(response.body().getCompletedPercentage());
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(activity.getString(R.string.completed) + " " + response.body().getCompletedPercentage() + " % " + activity.getString(R.string.from_this_stage));
                } else {
                    recycleStages.setVisibility(View.GONE);
                    progressStage.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    // This message is a fixed literal, not a string resource like the other
                    // messages.
                    tvNoPlanes.setText("لا يوجد مراحل.");
                    tvNoPlanes.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ProjectStageResponse> call, Throwable t) {
                progressBarGetPlanes.setVisibility(View.GONE);
                tvNoPlanes.setVisibility(View.VISIBLE);
                // These four exception types are treated as connectivity problems; any other
                // throwable gets the generic error text.
                if (
                        t instanceof SocketTimeoutException ||
                                t instanceof ConnectException ||
                                t instanceof SocketException ||
                                t instanceof UnknownHostException) {
                    tvNoPlanes.setText(activity.getString(R.string.check_connection));
                } else {
                    tvNoPlanes.setText(activity.getString(R.string.some_thing_went_wrong));
                }
            }
        });
    }


    /**
     * Searches the root kept by onCreateView, so it must run after that method; the ids come from
     * fragment_project_profile_plan.
     */
    private void initViews() {
        recycleStages = view.findViewById(R.id.recycle_stages);
        tvNoPlanes = view.findViewById(R.id.tv_no_plane);
        progressBarGetPlanes = view.findViewById(R.id.progress_get_plan);
        progressStage = view.findViewById(R.id.progress);
        tvProgress = view.findViewById(R.id.tv_progress_text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_project_profile_plan, container, false);
        return view;
    }

}
