/*
 * A label and its whole-number value, filled by Gson and read-only afterwards; a missing value
 * reads 0.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class Profit {

    @SerializedName("label")
    private String label;

    @SerializedName("value")
    private int value;

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
