/*
 * Unlike the other list replies, the items sit under "notifications" as one NotificationPage
 * object rather than under "data".
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class GetNotificationResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("notifications")
    private NotificationPage notifications;

    public int getStatus() {
        return status;
    }

    public NotificationPage getNotifications() {
        return notifications;
    }
}
