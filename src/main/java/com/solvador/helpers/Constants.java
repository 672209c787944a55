package com.solvador.helpers;

public class Constants {
    /**
     * Relative paths resolve against this URL; the trailing slash keeps "api/" in the result, so
     * "donor/login" becomes ".../api/donor/login". The system property solvador.base_url, read
     * once, points the app at another server, such as the one in stubs/.
     */
    public static final String BASE_URL = System.getProperty("solvador.base_url", "https://www.charity-portal.example/cpms/public/api/");

    public static final String ID_KEY = "id";
    public static final String NAME_KEY = "name_key";
    public static final String TYPE = "type";
    public static final String COST = "cost";
    public static final String IS_FROM_MAIN = "is_from_main";
    public static final String LOG_IN_BROADCAST = "login_broad_cast";
    public static final String REGISTER_BROAD_CAST = "register_broad_cast";
    public static final String LOG_OUT_BROADCAST = "logout_broad_cast";
    public static final String PROFILE_UPDATED = "profile_updated";
    public static final String STATUS = "status";
    public static final String NOTIFICATION_COUNT = "notification_count";
    public static final String USER = "user";

    public static final String NEW_SCHOLAR_REQUEST = "new_scholar_request";
    public static final String NEW_ORPHAN_REQUEST = "new_orphan_request";
    public static final String NEW_INVESTMENT_REQUEST = "new_investment_request";
    public static final String NEW_PROJECT_REQUEST = "new_project_request";

    /**
     * Three distinct mode values, 1 to 3; keep them unique so checks against them stay
     * unambiguous.
     */
    public static final int EXPLORE = 1;
    public static final int CARED = 2;
    public static final int WAITING_CARE = 3;

    public static int index_0 =0, index_1 =1, index_2 =2, index_3 =3;
}
