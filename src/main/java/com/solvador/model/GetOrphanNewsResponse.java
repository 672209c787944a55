package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * News of an orphan or a scholar.
 */
public class GetOrphanNewsResponse {

    @SerializedName("data")
    private ArrayList<OrphanNews> orphanNewsArrayList;

    public ArrayList<OrphanNews> getOrphanNewsArrayList() {
        return orphanNewsArrayList;
    }
}
