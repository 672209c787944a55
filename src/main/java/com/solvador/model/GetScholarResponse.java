/*
 * A status and the scholars from "data". A reply without that key leaves getScholarArrayList
 * returning null.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetScholarResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ArrayList<Scholar> scholarArrayList;

    public int getStatus() {
        return status;
    }

    public ArrayList<Scholar> getScholarArrayList() {
        return scholarArrayList;
    }
}
