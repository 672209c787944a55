/*
 * Maps the reply that lists investment stages, using the same ProjectStage items and the same
 * field layout as the project stage reply.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InvestmentStageResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;


    @SerializedName("totalCompletedTasks")
    private int total_completed_tasks;

    @SerializedName("completed_percentage")
    private float completedPercentage;

    @SerializedName("data")
    private ArrayList<ProjectStage> projectStages;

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

    public int getTotal_completed_tasks() {
        return total_completed_tasks;
    }

    public void setTotal_completed_tasks(int total_completed_tasks) {
        this.total_completed_tasks = total_completed_tasks;
    }

    public int getCompletedPercentage() {
        // The cast truncates toward zero rather than rounding, so 66.9 gives 66 and 99.99 gives
        // 99. The getter's int type differs from the float that the setter takes.
        return (int) completedPercentage;
    }

    public void setCompletedPercentage(float completedPercentage) {
        this.completedPercentage = completedPercentage;
    }

    public ArrayList<ProjectStage> getProjectStages() {
        return projectStages;
    }

    public void setProjectStages(ArrayList<ProjectStage> projectStages) {
        this.projectStages = projectStages;
    }
}
