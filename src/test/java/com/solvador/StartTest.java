/*
 * Robolectric tests of MainActivity: a guest gets five titled tabs with the profile and bell icons
 * hidden, and a logged-in donor's unread badge comes either from the notification_count extra or,
 * without it, from the profile loaded afterwards.
 */
package com.solvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvador.activities.MainActivity;

import org.junit.Test;

/** Job 1: the app starts with its five tabs; the bell shows the user's unread count. */
public class StartTest extends AppTestBase {

    @Test
    public void guestSeesFiveTabsWithoutProfileOrBell() {
        MainActivity activity = start(MainActivity.class);
        // the tab pages hold tab layouts of their own: the main one closes the screen
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Depends on the main TabLayout being the third child of the layout root; reordering that
        // layout breaks this lookup.
        TabLayout tabs = (TabLayout) ((ViewGroup) root.getChildAt(0)).getChildAt(2);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"الرئيسية", "الأيتام", "طلاب العلم", "المشاريع", "الاستثمارات"};
        for (int i = 0; i < 5; i++)
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.custom_tab_label)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_profile).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_notification).getVisibility());

        // Selecting the fourth tab must also change the screen title to that tab's name.
        tabs.getTabAt(3).select();
        assertEquals("المشاريع", text(activity, R.id.tv_title));
    }

    @Test
    public void loggedInBadgeComesFromTheExtraElseFromTheProfile() throws Exception {
        loginAsSeedDonor();
        MainActivity withExtra = start(MainActivity.class, new Intent(context, MainActivity.class).putExtra("notification_count", 4));
        // Asserted without waiting: the count given as an extra is shown at once, before any
        // request.
        assertEquals("4", text(withExtra, R.id.tv_notification_count));

        // The expected count is read from the profile endpoint with the donor's token, so the test
        // follows whatever the server currently holds.
        int unread = http("GET", "account/profile", DONOR_TOKEN, null).getAsJsonObject("user")
                .getAsJsonObject("notification").get("total_notification_count").getAsInt();
        MainActivity fetched = start(MainActivity.class);
        waitUntil(() -> fetched.findViewById(R.id.tv_notification_count).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(unread), text(fetched, R.id.tv_notification_count));
        // Guards against a trivial pass where zero on both sides would match.
        assertTrue(unread > 0);
    }
}
