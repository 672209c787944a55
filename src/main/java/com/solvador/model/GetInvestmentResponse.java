/*
 * A status and the investments parsed from the "data" array. getInvestmentArrayList returns null
 * when that key is missing from the reply.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetInvestmentResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ArrayList<Investment> investmentArrayList;

    public int getStatus() {
        return status;
    }

    public ArrayList<Investment> getInvestmentArrayList() {
        return investmentArrayList;
    }
}
