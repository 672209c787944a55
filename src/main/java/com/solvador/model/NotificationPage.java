/*
 * Gson maps the data key of a notifications reply onto this list, which stays null when that key
 * is missing.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of notifications.
 */
public class NotificationPage {

    @SerializedName("data")
    private ArrayList<Notification> notificationArrayList;

    public ArrayList<Notification> getNotificationArrayList() {
        return notificationArrayList;
    }
}
