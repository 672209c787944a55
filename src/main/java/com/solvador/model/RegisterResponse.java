/*
 * Reply to registration: a numeric status, a list of message strings rather than a single one, and
 * a user object, which is null when the server sends none.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Status 2 comes with one message per rejected field.
 */
public class RegisterResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private ArrayList<String> message;

    @SerializedName("user")
    private User user;

    public int getStatus() {
        return status;
    }

    public ArrayList<String> getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }
}
