/*
 * Lists the user's notifications page by page, with currentPage driving each step. Page 1 hides
 * the list behind a full-screen progress bar and installs a new adapter, while later pages show a
 * small progress bar and append to the shared notifications list. Each page that returns items
 * advances currentPage, and the scroll listener calls getNotification again as the list nears its
 * end. On page 1 an empty result, an unusable answer or a failure replaces the list with a
 * message, and on later pages these cases change nothing visible.
 */
package com.solvador.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.adaptor.NotificationsAdaptor;
import com.solvador.async.HttpCall;
import com.solvador.custom.EndlessRecyclerViewScrollListener;
import com.solvador.helpers.Constants;
import com.solvador.helpers.LocaleHelper;
import com.solvador.helpers.StatusBarUtility;
import com.solvador.model.GetNotificationResponse;
import com.solvador.model.Notification;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {
    ProgressBar progressBarGetNotification;
    ProgressBar progressBarLoadMoreNotification;
    RecyclerView recyclerViewNotification;
    ImageView imgBack;
    private ArrayList<Notification> notifications;
    /**
     * Next page to request, starting at 1. It advances only after a page with items arrives, so
     * after an empty, rejected or failed request the next call asks for the same page again.
     */
    private int currentPage = 1;
    private NotificationsAdaptor notificationAdaptor;
    private TextView tvNotNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        StatusBarUtility.setWhiteStatusBar(this);
        initViews();
        // Created before the first request, but a first page with items replaces it with the
        // server's own list.
        notifications = new ArrayList<>();
        initEventDriven();
        getNotification();
    }

    private void getNotification() {
        if (currentPage == 1) {
            recyclerViewNotification.setVisibility(View.GONE);
            progressBarGetNotification.setVisibility(View.VISIBLE);
        } else {
            progressBarLoadMoreNotification.setVisibility(View.VISIBLE);
        }
        // Example: with currentPage 2, the request goes to BASE_URL followed by
        // notifications?page=2.
        String url = Constants.BASE_URL + "notifications?page=" + currentPage;
        new HttpCall(this).getNotifications(url,new Callback<GetNotificationResponse>() {
            @Override
            public void onResponse(Call<GetNotificationResponse> call, Response<GetNotificationResponse> response) {
                progressBarGetNotification.setVisibility(View.GONE);
                progressBarLoadMoreNotification.setVisibility(View.GONE);
                // A usable answer needs a body, status 1 and a notifications object; anything else
                // goes to the else-if branch.
                if (response.body() != null && response.body().getStatus() == 1 && response.body().getNotifications() != null) {
                    if (response.body().getNotifications().getNotificationArrayList() == null || response.body().getNotifications().getNotificationArrayList().isEmpty()) {
                        // An empty later page is ignored and leaves the items already shown; only
                        // an empty first page shows the fixed empty-list text.
                        if (currentPage == 1) {
                            tvNotNotification.setVisibility(View.VISIBLE);
                            tvNotNotification.setText("عفوا لا يوجد لديكم اشعارات");
                        }
                    } else {
                        tvNotNotification.setVisibility(View.GONE);
                        recyclerViewNotification.setVisibility(View.VISIBLE);
                        // Page 1 takes the returned list as the backing list and builds a new
                        // adapter, while later pages append to that list and refresh the existing
                        // adapter.
                        if (currentPage == 1 || notifications == null) {
                            notifications = response.body().getNotifications().getNotificationArrayList();
                            notificationAdaptor = new NotificationsAdaptor(NotificationActivity.this, notifications);
                            recyclerViewNotification.setAdapter(notificationAdaptor);
                        } else {
                            notifications.addAll(response.body().getNotifications().getNotificationArrayList());
                            notificationAdaptor.notifyDataSetChanged();
                        }
                        currentPage++;
                    }
                } else if (currentPage == 1) {
                    // An error answer to the first page shows the generic error in place of the list.
                    tvNotNotification.setVisibility(View.VISIBLE);
                    tvNotNotification.setText(getString(R.string.some_thing_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetNotificationResponse> call, Throwable t) {
                progressBarGetNotification.setVisibility(View.GONE);
                progressBarLoadMoreNotification.setVisibility(View.GONE);
                // Failures after page 1 only hide the progress bars, keeping the list as it was.
                if (currentPage == 1) {
                    tvNotNotification.setVisibility(View.VISIBLE);
                    if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof SocketException
                            || t instanceof UnknownHostException)
                        tvNotNotification.setText(getString(R.string.check_connection));
                    else
                        tvNotNotification.setText(getString(R.string.some_thing_went_wrong));
                }
            }
        });
    }


    private void initEventDriven() {
        // Later pages load as the list nears its end; currentPage says which one comes next.
        recyclerViewNotification.addOnScrollListener(new EndlessRecyclerViewScrollListener((LinearLayoutManager) recyclerViewNotification.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getNotification();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        progressBarGetNotification = findViewById(R.id.progress_get_notification);
        imgBack = findViewById(R.id.img_back);
        recyclerViewNotification = findViewById(R.id.recycle_notification);
        // initEventDriven casts this LinearLayoutManager for the scroll listener, so initViews
        // must run first.
        recyclerViewNotification.setLayoutManager(new LinearLayoutManager(this));
        progressBarLoadMoreNotification = findViewById(R.id.progress_load_more_notification);
        tvNotNotification = findViewById(R.id.tv_not_notification);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
