package com.solvador.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of login, profile and donate requests. Status 2 carries a message; the user is null
 * when the server sends none.
 */
public class LoginResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("user")
    private User user;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }
}
