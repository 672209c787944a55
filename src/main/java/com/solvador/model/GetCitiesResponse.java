/*
 * Gson maps the server's "data" array to the city list, next to a status code. A missing key
 * leaves the list null and the status 0.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCitiesResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ArrayList<City> cities;

    public int getStatus() {
        return status;
    }

    public ArrayList<City> getCities() {
        return cities;
    }
}
