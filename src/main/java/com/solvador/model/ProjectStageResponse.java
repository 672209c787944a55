/*
 * Maps the reply listing a project's stages, with a status, a message, a completed-task count, a
 * completion percentage and the ProjectStage list under "data".
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProjectStageResponse {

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
        // The cast truncates rather than rounds, so 62.5 yields 62 and 0.9 yields 0. A caller that
        // needs the fraction cannot get it through this getter.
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
