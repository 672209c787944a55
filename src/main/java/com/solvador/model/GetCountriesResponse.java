/*
 * A status and the countries from "data". A reply without that key leaves the list null, so the
 * getter can return null.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCountriesResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ArrayList<Countries> countries;

    public int getStatus() {
        return status;
    }

    public ArrayList<Countries> getCountries() {
        return countries;
    }
}
