/*
 * Gson data holder for one investment as the server sends it: each field is bound to a JSON key by
 * @SerializedName and read through a getter, and there are no setters, so only deserialization
 * fills it. Whichever of id and investment_id the JSON lacks keeps its default 0, so a caller must
 * use the getter that matches the reply it parsed.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An investment (id), or a donor's request for one (investment_id). The cost stays text, as
 * the cost extra carries it.
 */
public class Investment {

    @SerializedName("id")
    private int id;

    @SerializedName("investment_id")
    private int investmentId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("investment_cost")
    private String investmentCost;

    @SerializedName("investment_type_name")
    private String investmentTypeName;

    /**
     * Boxed, so a missing or null user_number reads as null rather than 0; unboxing it into an int
     * without a null check throws NullPointerException.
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

    @SerializedName("other_expiration_period")
    private int otherExpirationPeriod;

    @SerializedName("media_path")
    private String mediaPath;

    /**
     * Null, not an empty list, when the JSON has no galleries key; the getter hands out this same
     * list, so a caller's changes to it show in this object.
     */
    @SerializedName("galleries")
    private ArrayList<Gallery> galleries;

    @SerializedName("request_status")
    private int requestStatus;

    public int getId() {
        return id;
    }

    public int getInvestmentId() {
        return investmentId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getInvestmentCost() {
        return investmentCost;
    }

    public String getInvestmentTypeName() {
        return investmentTypeName;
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

    public int getOtherExpirationPeriod() {
        return otherExpirationPeriod;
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
