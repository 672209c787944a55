/*
 * Unwraps the single Orphan object found under "data".
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class OrphanProfileDetails {

    @SerializedName("data")
    private Orphan orphan;

    public Orphan getOrphan() {
        return orphan;
    }

    public void setOrphan(Orphan orphan) {
        this.orphan = orphan;
    }
}
