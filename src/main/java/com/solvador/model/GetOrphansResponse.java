/*
 * A status and the orphans from "data". Gson leaves the list null when that key is absent, and the
 * status 0 when it is missing.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetOrphansResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ArrayList<Orphan> orphanArrayList;

    public int getStatus() {
        return status;
    }

    public ArrayList<Orphan> getOrphanArrayList() {
        return orphanArrayList;
    }
}
