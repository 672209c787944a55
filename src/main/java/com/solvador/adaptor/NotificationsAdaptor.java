/*
 * Lists notifications, gives each a readable title, marks them seen on the server and opens the
 * related profile. onBindViewHolder builds the title from the notification type and entity type
 * and colors the row by its read flag. It also wires two listeners: a row tap calls setSeen for
 * unread items, and a tap on the details view opens the matching profile activity. setSeen sends
 * the seen request through HttpCall. On success it flips the local flag and refreshes the list.
 */
package com.solvador.adaptor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.activities.InvestmentProfileActivity;
import com.solvador.activities.OrphanProfileActivity;
import com.solvador.activities.ProjectProfileActivity;
import com.solvador.activities.ScholarProfileActivity;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.model.GeneralResponse;
import com.solvador.model.Notification;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsAdaptor extends RecyclerView.Adapter<NotificationsAdaptor.MyViewHolder> {

    private List<Notification> notifications;
    /**
     * Typed as Activity. It supplies strings and colors, is handed to HttpCall and launches the
     * profile screens.
     */
    private Activity context;

    public NotificationsAdaptor(Activity context, List<Notification> notifications) {
        this.notifications = notifications;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvTime, tvDetails;

        public MyViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvDetails = view.findViewById(R.id.tv_project_type_label);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final Notification notification = notifications.get(position);

        // The title has three parts, each phrase ending in a space: a type phrase, an entity
        // label, then the entity name. E.g. "EndStage" on a "project" named X gives stage_done + "
        // " + project + " " + X. An unknown type or entity type adds nothing to the title.
        String title = "";
        // Both switches throw NullPointerException on a null string, so each notification must
        // carry a notification type and an entity type.
        switch (notification.getNotificationType()) {
            // The title is still empty here, so += gives the same result as = in the other cases.
            case "AllStagesFinished":
                title += context.getString(R.string.all_stage_done) + " ";
                break;
            case "EndStage":
                title = context.getString(R.string.stage_done) + " ";
                break;
            case "StartStage":
                title = context.getString(R.string.stage_start) + " ";
                break;
            case "createStageTask":
                title = context.getString(R.string.create_stage_task) + " ";
                break;
            case "ContractInstallmentDelivery":
                title = context.getString(R.string.contract_installment_delivery) + " ";
                break;
            case "createContract":
                title = context.getString(R.string.contract_created) + " ";
                break;
            case "changeDonation":
                title = context.getString(R.string.donation_change) + " ";
                break;
            case "deleteDonation":
                title = context.getString(R.string.donation_delete) + " ";
                break;
        }

        switch (notification.getEntityType()) {
            case "orphan":
                title += context.getString(R.string.orphan) + " ";
                break;
            case "scholar":
                title += context.getString(R.string.scholar) + " ";
                break;
            case "project":
                title += context.getString(R.string.project) + " ";
                break;
            case "investment":
                title += context.getString(R.string.invisetment) + " ";
                break;
        }
        title += notification.getEntityName();
        holder.tvTitle.setText(title);

        // Only the value 1 counts as read; any other value gets the unread background. Both
        // branches set a color, so a recycled row never keeps the previous item's shade.
        if (notification.getIsRead() == 1)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        else holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.unread_notification_bg));

        holder.tvTime.setText(notification.getCreatedAt());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a read item does nothing. An unread item calls setSeen with the
                // position captured when this row was bound.
                if (notification.getIsRead() == 0)
                    setSeen(position);
            }
        });

        holder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                switch (notification.getEntityType()) {
                    case "orphan":
                        intent = new Intent(context, OrphanProfileActivity.class);
                        break;
                    case "scholar":
                        intent = new Intent(context, ScholarProfileActivity.class);
                        break;
                    // Project and investment profiles also get the "cost" extra; orphan and
                    // scholar profiles do not.
                    case "project":
                        intent = new Intent(context, ProjectProfileActivity.class);
                        intent.putExtra("cost", notification.getCost());
                        break;
                    case "investment":
                        intent = new Intent(context, InvestmentProfileActivity.class);
                        intent.putExtra("cost", notification.getCost());
                        break;
                }
                // An unknown entity type leaves intent null, so the tap is ignored.
                if (intent == null) return;
                intent.putExtra("id", notification.getEntityId());
                intent.putExtra("name_key", notification.getEntityName());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds the seen URL from the notification's id and sends it through HttpCall; e.g. id 42
     * gives BASE_URL + "notification/42/seen". The local flag changes only after the server
     * confirms.
     */
    private void setSeen(int position) {

        String extendedLink = Constants.BASE_URL + "notification/" +
                notifications.get(position).getId() + "/seen";

        HttpCall httpCall = new HttpCall(context);
        httpCall.setNotificationSeen(extendedLink, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                // A missing body or any status other than 1 leaves the item unread locally, so a
                // later tap sends the request again.
                if (response.body() != null && response.body().getStatus() == 1) {
                    notifications.get(position).setIsRead(1);
                    // Rebinding every row swaps this row's background, because onBindViewHolder
                    // picks the color from isRead.
                    notifyDataSetChanged();
                }
            }

            // A failed call is ignored. The item stays unread and can be tapped again.
            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
