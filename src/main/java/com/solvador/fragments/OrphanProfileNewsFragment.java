/*
 * Shows the update history of one orphan, whose id newInstance stores in the arguments and
 * onCreate reads back. onCreateView inflates the layout. onActivityCreated then binds the list,
 * progress bar and label and sends the request. The callback either fills the list through
 * OrphanProfileNewsAdaptor or uses one label for the no-updates, generic error or check-connection
 * text.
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

public class OrphanProfileNewsFragment extends Fragment {
    private View view;
    /**
     * Argument key shared by newInstance and onCreate for the orphan id.
     */
    private static final String ID = "id";
    /**
     * Orphan id from the arguments; it stays 0 when none were set.
     */
    private int id;
    private Activity activity;

    private TextView tvNoUpdates;

    private RecyclerView recycleOrphanProfileNews;
    private ProgressBar progressGetNews;

    public OrphanProfileNewsFragment() {
        // Required empty public constructor
    }

    public static OrphanProfileNewsFragment newInstance(int id) {
        OrphanProfileNewsFragment fragment = new OrphanProfileNewsFragment();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getActivity() already returns the host here, so taking it before the super call gives
        // the same value.
        activity = getActivity();
        super.onActivityCreated(savedInstanceState);
        initViews();
        getNews();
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
        view = inflater.inflate(R.layout.fragment_orphan_profile_news, container, false);
        return view;
    }

    private void getNews() {
        // For id 42 the request goes to BASE_URL followed by orphan/42/history/show.
        String url = Constants.BASE_URL + "orphan/" + id + "/history/show";
        // The progress bar is shown and the label hidden before each request, so an earlier
        // message does not stay visible while loading.
        progressGetNews.setVisibility(View.VISIBLE);
        tvNoUpdates.setVisibility(View.GONE);
        HttpCall httpCall = new HttpCall(activity);
        httpCall.getOrphanNews(url, new Callback<GetOrphanNewsResponse>() {
            @Override
            public void onResponse(Call<GetOrphanNewsResponse> call, Response<GetOrphanNewsResponse> response) {
                progressGetNews.setVisibility(View.GONE);
                // A null list and an empty list are treated as having no updates, and a null body
                // (an error answer) shows the generic error.
                if (response.body() != null && response.body().getOrphanNewsArrayList() != null && response.body().getOrphanNewsArrayList().size() > 0) {
                    recycleOrphanProfileNews.setLayoutManager(new LinearLayoutManager(activity));
                    recycleOrphanProfileNews.setAdapter(new OrphanProfileNewsAdaptor(activity, response.body().getOrphanNewsArrayList()));
                    // The label is hidden on success because the same label also carries the error
                    // texts.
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
                // Timeouts, refused connections, other socket errors and unresolved hosts get the
                // check-connection text; any other throwable gets the generic message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof SocketException || t instanceof UnknownHostException) {
                    tvNoUpdates.setText(activity.getString(R.string.check_connection));
                } else {
                    tvNoUpdates.setText(activity.getString(R.string.some_thing_went_wrong));
                }
            }
        });
    }

    private void initViews() {
        recycleOrphanProfileNews = view.findViewById(R.id.recycle_orphan_profile_news);
        // A vertical LinearLayoutManager is set up front, so the list can lay out before any
        // adapter arrives.
        recycleOrphanProfileNews.setLayoutManager(new LinearLayoutManager(activity));
        progressGetNews = view.findViewById(R.id.progress_get_orphan_profile_news);
        tvNoUpdates = view.findViewById(R.id.tv_no_updates);
    }


}
