/*
 * Holds one project contract parsed by Gson: its number and date, the donor's name, address and
 * region, the total amount, referral, project type, country and installments. All values stay the
 * strings the server sent, so formatting or totalling is left to callers.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProjectContract {

    @SerializedName("contract_number")
    private String contractNumber;

    @SerializedName("contract_date")
    private String contractDate;

    @SerializedName("donor_name")
    private String donorName;

    @SerializedName("donor_address")
    private String donorAddress;

    @SerializedName("donor_region")
    private String donorRegion;

    @SerializedName("total_amount")
    private String totalAmount;

    @SerializedName("referral")
    private String referral;

    @SerializedName("project_type")
    private String projectType;

    /**
     * Bound to the plain country_name key, although the field and its getter call it
     * projectCountry.
     */
    @SerializedName("country_name")
    private String projectCountry;

    /**
     * Null, not empty, when the JSON has no installments key.
     */
    @SerializedName("installments")
    private ArrayList<ProjectInstallment> projectInstallments;

    public String getContractNumber() {
        return contractNumber;
    }

    public String getContractDate() {
        return contractDate;
    }

    public String getDonorName() {
        return donorName;
    }

    public String getDonorAddress() {
        return donorAddress;
    }

    public String getDonorRegion() {
        return donorRegion;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getReferral() {
        return referral;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getProjectCountry() {
        return projectCountry;
    }

    public ArrayList<ProjectInstallment> getProjectInstallments() {
        return projectInstallments;
    }
}
