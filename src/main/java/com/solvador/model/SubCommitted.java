package com.solvador.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the committee, sub-committee, role and office lists.
 */
public class SubCommitted {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
