/*
 * The logged-in donor, parsed by Gson from a login reply and carried between screens as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so any field added or moved must change in both places together.
 */
package com.solvador.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in donor. Parcelable, as it travels in the "user" extra.
 */
public class User implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("gender")
    private int gender;

    @SerializedName("country_id")
    private int countryId;

    @SerializedName("city_id")
    private int city;

    @SerializedName("token")
    private String token;

    /**
     * Only the count survives parcelling: writeToParcel stores just getTotalNotificationCount, and
     * the reading constructor builds a new NotificationResponse from it.
     */
    @SerializedName("notification")
    private NotificationResponse notificationResponse;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getCity() {
        return city;
    }

    public String getToken() {
        return token;
    }

    public NotificationResponse getNotificationResponse() {
        return notificationResponse;
    }

    protected User(Parcel in) {
        id = in.readInt();
        name = in.readString();
        email = in.readString();
        gender = in.readInt();
        countryId = in.readInt();
        city = in.readInt();
        token = in.readString();
        // -1 stands for no notification data
        int count = in.readInt();
        // Example: a user written with a count of 5 comes back with a new NotificationResponse
        // holding 5, and one written with null comes back null; a real count of -1 would also come
        // back as null.
        notificationResponse = count == -1 ? null : new NotificationResponse(count);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeInt(gender);
        dest.writeInt(countryId);
        dest.writeInt(city);
        dest.writeString(token);
        dest.writeInt(notificationResponse == null ? -1 : notificationResponse.getTotalNotificationCount());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static CREATOR to rebuild a User from a parcel, such as the user
     * extra of an Intent; it calls the protected constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
