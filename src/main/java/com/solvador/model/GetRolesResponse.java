/*
 * Roles come back as SubCommitted items under "data", the item type shared with the committed and
 * office replies.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetRolesResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ArrayList<SubCommitted> roleArrayList;

    public int getStatus() {
        return status;
    }

    public ArrayList<SubCommitted> getRoleArrayList() {
        return roleArrayList;
    }
}
