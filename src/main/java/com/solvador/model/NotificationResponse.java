/*
 * Holds one count, filled by Gson from total_notification_count or built from a number, as User
 * does when it reads itself back from a parcel.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's unread notification count.
 */
public class NotificationResponse {

    @SerializedName("total_notification_count")
    private int totalNotificationCount;

    public int getTotalNotificationCount() {
        return totalNotificationCount;
    }

    public NotificationResponse(int totalNotificationCount) {
        this.totalNotificationCount = totalNotificationCount;
    }
}
