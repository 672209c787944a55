/*
 * The status code and message the server returns. ChangePasswordResponse extends it without adding
 * anything.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class GeneralResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
