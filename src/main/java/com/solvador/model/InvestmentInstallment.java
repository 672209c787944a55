/*
 * Maps one installment of an investment contract, linked to its contract through
 * investment_contract_id. Money amounts, dates and reference numbers are kept as raw strings,
 * while the delivery and message flags are ints. The class itself does no parsing or validation,
 * so any arithmetic or date handling falls to the callers.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class InvestmentInstallment {

    @SerializedName("id")
    private int id;

    @SerializedName("investment_contract_id")
    private int investmentContractId;

    @SerializedName("payslip_number")
    private String payslipNumber;

    @SerializedName("required_amount")
    private String requiredAmount;

    @SerializedName("execution_amount")
    private String executionAmount;

    @SerializedName("installment_date")
    private String installmentDate;

    @SerializedName("transfer_number")
    private String transferNumber;

    @SerializedName("description")
    private String description;

    @SerializedName("chequebook")
    private String chequebook;

    @SerializedName("is_delivered")
    private int isDelivered;

    @SerializedName("message_status")
    private int messageStatus;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInvestmentContractId() {
        return investmentContractId;
    }

    public void setInvestmentContractId(int investmentContractId) {
        this.investmentContractId = investmentContractId;
    }

    public String getPayslipNumber() {
        return payslipNumber;
    }

    public void setPayslipNumber(String payslipNumber) {
        this.payslipNumber = payslipNumber;
    }

    public String getRequiredAmount() {
        return requiredAmount;
    }

    public void setRequiredAmount(String requiredAmount) {
        this.requiredAmount = requiredAmount;
    }

    public String getExecutionAmount() {
        return executionAmount;
    }

    public void setExecutionAmount(String executionAmount) {
        this.executionAmount = executionAmount;
    }

    public String getInstallmentDate() {
        return installmentDate;
    }

    public void setInstallmentDate(String installmentDate) {
        this.installmentDate = installmentDate;
    }

    public String getTransferNumber() {
        return transferNumber;
    }

    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChequebook() {
        return chequebook;
    }

    public void setChequebook(String chequebook) {
        this.chequebook = chequebook;
    }

    public int getIsDelivered() {
        return isDelivered;
    }

    public void setIsDelivered(int isDelivered) {
        this.isDelivered = isDelivered;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
