/*
 * Stores three values in one private preferences file named cpms_shared: the login flag, the
 * current User as Gson JSON, and a committee string. Store methods share one lazily created static
 * editor and commit synchronously. Read methods open the file again on each call, so they see a
 * value as soon as its store method has returned.
 */
package com.solvador.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solvador.model.User;

public class SharedPrefsManager {

    public static final String SHARED_PREFERENCES_NAME      = "cpms_shared";

    public static final String SHARED_IS_LOGIN_KEY          = "is_login_shared";
    private static final String SHARED_USER_INFO_KEY        = "user_info_shared";
    private static final String SHARED_COMMITTEE_KEY        = "committee_shared";

    /**
     * Created on the first store call from whatever context that call gets, then reused for the
     * life of the process.
     */
    private static SharedPreferences.Editor editor;

    private static void initSharedObjects(Context context){
        if(editor == null){
            SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            editor = settings.edit();
        }
    }

    public static void storeIsLoginInShared(Context context, boolean value) {
        initSharedObjects(context);
        editor.putBoolean(SHARED_IS_LOGIN_KEY, value);
        // commit() blocks until the write is done, unlike apply(), so a read made right after this
        // call sees the new flag.
        editor.commit();
    }

    public static boolean isLoginFromSharedPreferences(Context context){
        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(SHARED_IS_LOGIN_KEY, false);
    }

    public static void storeUserObjInShared(Context context, User user) {
        initSharedObjects(context);
        String userJson = new Gson().toJson(user);
        editor.putString(SHARED_USER_INFO_KEY, userJson);
        editor.commit();
    }

    public static User getUserObjFromSharedPreferences(Context context){
        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // With no user stored, the default is the empty string. Gson.fromJson returns null for
        // empty input, so callers get null, not an empty User.
        String userJson = settings.getString(SHARED_USER_INFO_KEY, "");
        return new Gson().fromJson(userJson, User.class);
    }


    public static void storeCommitteeInShared(Context context, String committee) {
        initSharedObjects(context);
        editor.putString(SHARED_COMMITTEE_KEY, committee);
        editor.commit();
    }

    public static String getCommitteeFromSharedPreferences(Context context){
        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns the empty string, not null, when no committee has been stored.
        return settings.getString(SHARED_COMMITTEE_KEY, "");
    }
}
