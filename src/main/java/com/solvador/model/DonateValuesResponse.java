package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The amounts offered for one entity type and payment category.
 */
public class DonateValuesResponse {

    @SerializedName("data")
    private ArrayList<Integer> values;

    public ArrayList<Integer> getValues() {
        return values;
    }
}
