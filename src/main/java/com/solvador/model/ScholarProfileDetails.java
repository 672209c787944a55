/*
 * Unwraps the single Scholar object found under "data".
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class ScholarProfileDetails {

    @SerializedName("data")
    private Scholar scholar;

    public Scholar getScholar() {
        return scholar;
    }

    public void setScholar(Scholar scholar) {
        this.scholar = scholar;
    }
}
