/*
 * Gson data holder for one project: each field is bound to its JSON key and read through a getter,
 * and there are no setters, so only deserialization fills it. Whichever of id and project_id the
 * JSON lacks stays 0, so a caller must use the id getter that matches the reply it parsed.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A project (id), or a donor's request for one (project_id). The cost stays text, as the
 * cost extra carries it.
 */
public class Project {

    @SerializedName("id")
    private int id;

    @SerializedName("project_id")
    private int projectId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("project_cost")
    private String projectCost;

    @SerializedName("project_type_name")
    private String projectTypeName;

    /**
     * Boxed, so an absent user_number stays null; unboxing it into an int without a null check
     * throws NullPointerException.
     */
    @SerializedName("user_number")
    private Integer userNumber;

    @SerializedName("country_name")
    private String countryName;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("organisation")
    private String organisation;

    @SerializedName("expiration_period")
    private int expirationPeriod;

    @SerializedName("media_path")
    private String mediaPath;

    /**
     * Null when the reply has no galleries key; the getter hands out this same list object, not a
     * copy.
     */
    @SerializedName("galleries")
    private ArrayList<Gallery> galleries;

    @SerializedName("request_status")
    private int requestStatus;

    public int getId() {
        return id;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getProjectCost() {
        return projectCost;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public Integer getUserNumber() {
        return userNumber;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getOrganisation() {
        return organisation;
    }

    public int getExpirationPeriod() {
        return expirationPeriod;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public ArrayList<Gallery> getGalleries() {
        return galleries;
    }

    public int getRequestStatus() {
        return requestStatus;
    }
}
