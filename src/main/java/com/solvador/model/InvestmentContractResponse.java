/*
 * Wraps the InvestmentContract list that arrives under the reply's "data" key.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InvestmentContractResponse {

    @SerializedName("data")
    private ArrayList<InvestmentContract> investmentContracts;

    public ArrayList<InvestmentContract> getInvestmentContracts() {
        return investmentContracts;
    }

    public void setInvestmentContracts(ArrayList<InvestmentContract> investmentContracts) {
        this.investmentContracts = investmentContracts;
    }
}
