/*
 * Maps the main news reply, pairing a donation total with the list of news items found under the
 * "news" key.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetMainNewsResponse {

    @SerializedName("total_donations")
    private int totalDonations;

    @SerializedName("news")
    private ArrayList<MainNews> mainNewsArrayList;

    public int getTotalDonations() {
        return totalDonations;
    }

    public void setTotalDonations(int totalDonations) {
        this.totalDonations = totalDonations;
    }

    public ArrayList<MainNews> getMainNewsArrayList() {
        return mainNewsArrayList;
    }

    public void setMainNewsArrayList(ArrayList<MainNews> mainNewsArrayList) {
        this.mainNewsArrayList = mainNewsArrayList;
    }
}
