/*
 * One notification as parsed by Gson: its type, the entity it concerns by type, id and name, a
 * cost as text, its creation time and whether it was read. The read flag is the only field with a
 * setter.
 */
package com.solvador.model;

import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("id")
    private int id;

    @SerializedName("notification_type")
    private String notificationType;

    @SerializedName("entity_type")
    private String entityType;

    @SerializedName("entity_id")
    private int entityId;

    @SerializedName("entity_name")
    private String entityName;

    @SerializedName("cost")
    private String cost;

    /**
     * An int flag rather than a boolean, following the numeric is_read value; 0 when the key is
     * absent.
     */
    @SerializedName("is_read")
    private int isRead;

    @SerializedName("created_at")
    private String createdAt;

    public int getId() {
        return id;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getEntityType() {
        return entityType;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getCost() {
        return cost;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
