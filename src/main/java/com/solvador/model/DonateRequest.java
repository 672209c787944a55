/*
 * Holds the body of a donation request as a plain Gson bean, with each field bound to a snake_case
 * JSON key by its annotation. Beside the amount, donor and payment type it carries four separate
 * target ids: orphan, scholar, project and investment. Nothing here checks that only one target is
 * filled in.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class DonateRequest {

    @SerializedName("amount")
    private int amount;

    @SerializedName("donor_id")
    private int donorId;

    @SerializedName("orphan_id")
    private int orphan_id;

    @SerializedName("payment_type")
    private String paymentType;

    @SerializedName("scholar_id")
    private int scholarId;

    @SerializedName("project_id")
    private int projectId;

    @SerializedName("investment_id")
    private int investmentId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getDonorId() {
        return donorId;
    }

    public void setDonorId(int donorId) {
        this.donorId = donorId;
    }

    public int getOrphan_id() {
        return orphan_id;
    }

    public void setOrphan_id(int orphan_id) {
        this.orphan_id = orphan_id;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setScholarId(int scholarId) {
        this.scholarId = scholarId;
    }

    public int getScholarId() {
        return scholarId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getInvestmentId() {
        return investmentId;
    }

    public void setInvestmentId(int investmentId) {
        this.investmentId = investmentId;
    }
}
