/*
 * Shows the news history of one scholar, whose id is passed in through the fragment arguments.
 * newInstance stores the id and onCreate reads it back. onCreateView inflates the layout and keeps
 * its root, then onActivityCreated binds the child views and fetches the news. The request's
 * callback hides the progress bar and shows either the list or a message in the text view.
 * initViews must run before getNews, because getNews uses the views that initViews binds.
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
import com.solvador.adaptor.OrphanProfileNewsAdaptor;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.model.GetOrphanNewsResponse;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScholarProfileNewsFragment extends Fragment {
    /**
     * Argument key that newInstance writes and onCreate reads, so both must use this same
     * constant.
     */
    private static final String ID = "id";


    /**
     * Stays 0 if the fragment was created without arguments, and that 0 then goes into the request
     * URL.
     */
    private int id;
    /**
     * Root of the inflated layout, kept because initViews looks up child views in it after
     * onCreateView has returned.
     */
    private View view;

    private RecyclerView recycleScholarProfileNews;
    private Activity activity;
    private ProgressBar progressGetNews;
    private TextView tvNoUpdates;


    /**
     * The id travels in the arguments bundle rather than a field, so Android restores it when it
     * recreates the fragment.
     */
    public static ScholarProfileNewsFragment newInstance(int id) {

        Bundle args = new Bundle();
        args.putInt(ID, id);

        ScholarProfileNewsFragment fragment = new ScholarProfileNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Captured first because the layout manager, the adapter and every message string depend
        // on this activity.
        activity = getActivity();
        super.onActivityCreated(savedInstanceState);
        // Must precede getNews, whose first lines change the visibility of the progress bar and
        // the text view.
        initViews();

        getNews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt(ID);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scholar_profile_news, container, false);
        return view;
    }


    private void  getNews(){
        // For example, id 7 gives BASE_URL followed by "scholar/7/history/show".
        String url = Constants.BASE_URL + "scholar/" + id + "/history/show";
        progressGetNews.setVisibility(View.VISIBLE);
        // Hides any earlier message while the new request is loading.
        tvNoUpdates.setVisibility(View.GONE);

        HttpCall httpCall=new HttpCall(activity);
        httpCall.getOrphanNews(url, new Callback<GetOrphanNewsResponse>() {
            @Override
            public void onResponse(Call<GetOrphanNewsResponse> call, Response<GetOrphanNewsResponse> response) {
                progressGetNews.setVisibility(View.GONE);
                // Only a non-null, non-empty list sets a new adapter. Otherwise the no-updates
                // text, or for a null body the generic error, shows and any earlier adapter is
                // left in place.
                if (response.body() != null && response.body().getOrphanNewsArrayList()!= null &&
                        response.body().getOrphanNewsArrayList().size() > 0  ) {
                    recycleScholarProfileNews.setAdapter(new OrphanProfileNewsAdaptor(activity, response.body().getOrphanNewsArrayList()));
                    tvNoUpdates.setVisibility(View.GONE);
                } else {
                    tvNoUpdates.setVisibility(View.VISIBLE);
                    tvNoUpdates.setText(activity.getString(response.body() == null ? R.string.some_thing_went_wrong : R.string.no_updates));

                }
            }

            @Override
            public void onFailure(Call<GetOrphanNewsResponse> call, Throwable t) {
                progressGetNews.setVisibility(View.GONE);
                tvNoUpdates.setVisibility(View.VISIBLE);
                // Only these network exceptions give the check-connection text, and any other
                // failure shows the generic error.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException
                        || t instanceof SocketException || t instanceof UnknownHostException) {
                    tvNoUpdates.setText(activity.getString(R.string.check_connection));
                } else {
                    tvNoUpdates.setText(activity.getString(R.string.some_thing_went_wrong));
                }
            }
        });
    }

    private void initViews() {
        recycleScholarProfileNews = view.findViewById(R.id.recycle_scholar_profile_news);
        // The RecyclerView shows no rows without a layout manager, so it is set here before any
        // adapter arrives.
        recycleScholarProfileNews.setLayoutManager(new LinearLayoutManager(activity));
        progressGetNews = view.findViewById(R.id.progress_get_scholar_profile_news);
        tvNoUpdates = view.findViewById(R.id.tv_no_updates);
    }
}
