/*
 * A status plus the "data" list of SubCommitted items. GetOfficeResponse and GetRolesResponse
 * parse their lists into the same item type.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCommittedResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ArrayList<SubCommitted> committedArrayList;

    public int getStatus() {
        return status;
    }

    public ArrayList<SubCommitted> getCommittedArrayList() {
        return committedArrayList;
    }
}
