/*
 * Write-only request body: callers fill it through setters, and Gson turns each field into the
 * JSON key named on it. The fields called country and city hold numeric ids, not names.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of account creation and of the profile update, which sends no password and no user type.
 */
public class RegisterRequest {

    @SerializedName("name")
    private String userName;

    @SerializedName("email")
    private String email;

    /**
     * With Gson's default settings, a null field is left out of the JSON, which is how an update
     * can omit the password and user type. The int fields are always sent, as 0 if never set.
     */
    @SerializedName("password")
    private String password;

    @SerializedName("gender")
    private int gender;

    @SerializedName("country_id")
    private int country;

    @SerializedName("city_id")
    private int city;

    @SerializedName("user_type")
    private String userType;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
