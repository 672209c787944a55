/*
 * One stage of a project: its name, remaining time and start and end dates, all kept as the
 * server's strings.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class ProjectStage {

    @SerializedName("stage_name")
    private String stageName;

    /**
     * The remaining time is text from the server; nothing here derives it from the start and end
     * dates.
     */
    @SerializedName("remaining_time")
    private String remaningTime;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    public String getStageName() {
        return stageName;
    }

    public String getRemaningTime() {
        return remaningTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
