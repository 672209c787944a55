/*
 * One country parsed by Gson. The id is what requests use, and the name is what a spinner shows.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class Countries {

    @SerializedName("id")
    private int countryId;

    @SerializedName("name")
    private String name;

    public int getCountryId() {
        return countryId;
    }

    /**
     * Spinners show the item through toString.
     */
    @Override
    public String toString() {
        return name;
    }
}
