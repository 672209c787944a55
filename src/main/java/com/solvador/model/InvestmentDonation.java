/*
 * One donation line of an investment: its type as text and its amount as a whole number, both read
 * by Gson.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class InvestmentDonation {

    @SerializedName("donation_type")
    private String donationType;

    @SerializedName("donation_amount")
    private int donationAmount;

    public String getDonationType() {
        return donationType;
    }

    public int getDonationAmount() {
        return donationAmount;
    }
}
