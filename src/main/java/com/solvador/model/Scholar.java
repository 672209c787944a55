/*
 * Gson data holder for one scholar: personal details, nationality and country names, certificates,
 * workplace, job, photo path and request status. Each field is bound to a JSON key and read
 * through a getter only. Whichever of id and scholar_id the reply lacks stays 0, as does any other
 * absent int field.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

/**
 * A scholar (id), or a donor's request for one (scholar_id).
 */
public class Scholar {

    @SerializedName("id")
    private int id;

    @SerializedName("scholar_id")
    private int scholarId;

    @SerializedName("name")
    private String name;

    @SerializedName("gender")
    private int gender;

    @SerializedName("birth_date")
    private String birthDate;

    @SerializedName("nationality_name")
    private String nationalityName;

    @SerializedName("country_name")
    private String countryName;

    @SerializedName("certificates")
    private String certificates;

    @SerializedName("work_place")
    private String workPlace;

    /**
     * Gender and marital status are numeric codes kept unmapped here; turning them into text is
     * left to callers.
     */
    @SerializedName("marital_status")
    private int maritalStatus;

    @SerializedName("job")
    private String job;

    @SerializedName("media_path")
    private String mediaPath;

    /**
     * The request_status key lands in a field called scholarStatus, so its getter is
     * getScholarStatus, not getRequestStatus as in Orphan and Project.
     */
    @SerializedName("request_status")
    private int scholarStatus;

    public int getId() {
        return id;
    }

    public int getScholarId() {
        return scholarId;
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

    public String getNationalityName() {
        return nationalityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCertificates() {
        return certificates;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public String getJob() {
        return job;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public int getScholarStatus() {
        return scholarStatus;
    }
}
