/*
 * Maps one news item from the main news list, holding ids, a title, a description, an entity type
 * and a media path, all taken verbatim from the reply.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class MainNews {

    @SerializedName("id")
    private int id;

    @SerializedName("media_id")
    private int mediaId;

    @SerializedName("name")
    private String name;

    @SerializedName("news_title")
    private String newsTitle;

    @SerializedName("entity_type")
    private String entityType;

    @SerializedName("news_description")
    private String newsDescription;

    @SerializedName("media_path")
    private String mediaPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getNewsDescription() {
        return newsDescription;
    }

    public void setNewsDescription(String newsDescription) {
        this.newsDescription = newsDescription;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }
}
