/*
 * Wraps the ProjectContract list that arrives under the reply's "data" key.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProjectContractResponse {

    @SerializedName("data")
    private ArrayList<ProjectContract> projectContracts;

    public ArrayList<ProjectContract> getProjectContracts() {
        return projectContracts;
    }

    public void setProjectContracts(ArrayList<ProjectContract> projectContracts) {
        this.projectContracts = projectContracts;
    }
}
