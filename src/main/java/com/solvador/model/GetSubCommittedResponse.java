/*
 * Maps a reply holding an integer status and a list of SubCommitted items read from its "data"
 * key.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetSubCommittedResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ArrayList<SubCommitted> subCommittedArrayList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<SubCommitted> getSubCommittedArrayList() {
        return subCommittedArrayList;
    }

    public void setSubCommittedArrayList(ArrayList<SubCommitted> subCommittedArrayList) {
        this.subCommittedArrayList = subCommittedArrayList;
    }
}
