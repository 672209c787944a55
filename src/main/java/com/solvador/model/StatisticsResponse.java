/*
 * Maps a statistics reply carrying a status and message, several profit totals (overall, this
 * year, this month and remaining), a donation total, and a list of Profit entries.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StatisticsResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("total_profits")
    private int totalProfits;

    @SerializedName("total_profits_this_year")
    private int totalProfitsThisYear;

    @SerializedName("total_profits_this_month")
    private int totalProfitsThisMonth;

    @SerializedName("total_donations")
    private int totalDonations;

    @SerializedName("remaining_profits")
    private int remainingProfits;

    @SerializedName("profits")
    private ArrayList<Profit> profitArrayList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalProfits() {
        return totalProfits;
    }

    public void setTotalProfits(int totalProfits) {
        this.totalProfits = totalProfits;
    }

    public int getTotalProfitsThisYear() {
        return totalProfitsThisYear;
    }

    public void setTotalProfitsThisYear(int totalProfitsThisYear) {
        this.totalProfitsThisYear = totalProfitsThisYear;
    }

    public int getTotalProfitsThisMonth() {
        return totalProfitsThisMonth;
    }

    public void setTotalProfitsThisMonth(int totalProfitsThisMonth) {
        this.totalProfitsThisMonth = totalProfitsThisMonth;
    }

    public int getTotalDonations() {
        return totalDonations;
    }

    public void setTotalDonations(int totalDonations) {
        this.totalDonations = totalDonations;
    }

    public int getRemainingProfits() {
        return remainingProfits;
    }

    public void setRemainingProfits(int remainingProfits) {
        this.remainingProfits = remainingProfits;
    }

    public ArrayList<Profit> getProfitArrayList() {
        return profitArrayList;
    }

    public void setProfitArrayList(ArrayList<Profit> profitArrayList) {
        this.profitArrayList = profitArrayList;
    }
}
