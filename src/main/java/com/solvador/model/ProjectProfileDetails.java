/*
 * Unwraps a project reply: Gson reads the object under data into one Project.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class ProjectProfileDetails {

    @SerializedName("data")
    private Project project;

    public Project getProject() {
        return project;
    }
}
