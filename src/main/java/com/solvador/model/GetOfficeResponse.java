/*
 * Offices arrive as SubCommitted items under "data", the same item type that GetCommittedResponse
 * and GetRolesResponse use.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetOfficeResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ArrayList<SubCommitted> officeArrayList;

    public int getStatus() {
        return status;
    }

    public ArrayList<SubCommitted> getOfficeArrayList() {
        return officeArrayList;
    }
}
