package com.solvador.model;

import com.google.gson.annotations.SerializedName;

/**
 * One attachment of a project or an investment.
 */
public class Gallery {

    @SerializedName("media_title")
    private String media_title;

    @SerializedName("media_path")
    private String media_path;

    public String getMedia_title() {
        return media_title;
    }

    public String getMedia_path() {
        return media_path;
    }
}
