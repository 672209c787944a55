/*
 * Unwraps the single Investment object found under the reply's "data" key.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class InvestmentProfileDetails {

    @SerializedName("data")
    private Investment investment;

    public Investment getInvestment() {
        return investment;
    }

    public void setInvestment(Investment investment) {
        this.investment = investment;
    }
}
