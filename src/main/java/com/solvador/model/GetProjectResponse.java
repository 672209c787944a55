/*
 * A status and the projects parsed from "data". A missing key gives a null list rather than an
 * empty one.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetProjectResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ArrayList<Project> projectArrayList;

    public int getStatus() {
        return status;
    }

    public ArrayList<Project> getProjectArrayList() {
        return projectArrayList;
    }
}
