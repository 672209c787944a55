/*
 * Gson data holder for one orphan's profile: name, birth date and place, country, hosting centre,
 * photo path, request status and creation time. Each field is bound to a JSON key and read through
 * a getter only. Fields the JSON lacks keep Java defaults, 0 for ints and null for strings, so a 0
 * gender or status can mean the key was absent as well as a real code.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

/**
 * An orphan, or a donor's request for one (then created_at is the request's date).
 */
public class Orphan {

    @SerializedName("orphan_id")
    private int orphanId;

    @SerializedName("name")
    private String name;

    /**
     * gender, education_status and parent_status arrive as numeric codes and are kept unmapped
     * here; turning them into text is left to callers.
     */
    @SerializedName("gender")
    private int gender;

    @SerializedName("birth_date")
    private String birthDate;

    @SerializedName("birth_place_name")
    private String birthPlaceName;

    @SerializedName("country_name")
    private String countryName;

    @SerializedName("education_status")
    private int educationStatus;

    @SerializedName("parent_status")
    private int parentStatus;

    @SerializedName("hosting_center")
    private String hostingCenter;

    @SerializedName("media_path")
    private String mediaPath;

    @SerializedName("request_status")
    private int requestStatus;

    @SerializedName("created_at")
    private String createdAt;

    public int getOrphanId() {
        return orphanId;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getBirthPlaceName() {
        return birthPlaceName;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getEducationStatus() {
        return educationStatus;
    }

    public int getParentStatus() {
        return parentStatus;
    }

    public String getHostingCenter() {
        return hostingCenter;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
