/*
 * Wraps the list under the data key of a donations reply; the list is null when that key is
 * missing.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InvestmentDonationResponse {

    @SerializedName("data")
    private ArrayList<InvestmentDonation> investmentDonations;

    public ArrayList<InvestmentDonation> getInvestmentDonations() {
        return investmentDonations;
    }
}
