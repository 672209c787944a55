/*
 * One news item about an orphan, read by Gson from title, description and media_path; any key
 * missing from the JSON leaves its field null.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class OrphanNews {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("media_path")
    private String mediaPath;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMediaPath() {
        return mediaPath;
    }
}
