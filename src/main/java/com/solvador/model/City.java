/*
 * One city as Gson parses it. The id goes into requests, and the name is what gets displayed.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("id")
    private int cityId;

    @SerializedName("name")
    private String name;

    public int getCityId() {
        return cityId;
    }

    /**
     * Spinners show the item through toString.
     */
    @Override
    public String toString() {
        return name;
    }
}
