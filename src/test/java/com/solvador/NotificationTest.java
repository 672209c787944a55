/*
 * Runs NotificationActivity for the seed donor: loads both pages of the list, checks the first
 * row's text and colours, marks it seen by a click and opens its entity. The read state is checked
 * on the server too, with the seed donor's token. A second test stores a session the server
 * refuses and checks the message shown instead of the list.
 */
package com.solvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvador.activities.NotificationActivity;
import com.solvador.activities.OrphanProfileActivity;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.model.User;

import org.junit.Test;

/** Job 17: the notification list, its pages, marking one seen and opening its entity. */
public class NotificationTest extends AppTestBase {

    /**
     * Rows colour their state with a plain colour background; any other drawable would fail this
     * cast.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void pagesColoursUnreadMarksSeenAndOpensTheEntity() throws Exception {
        loginAsSeedDonor();
        NotificationActivity activity = start(NotificationActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycle_notification);
        // Ten rows make the first page; scrolling to the last asks for the second, which brings
        // the total to 12.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(0);
        // Back at the top, waits until row 0 is bound again before reading it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // notification 1 of the seed: all stages of the orphan أحمد done
        assertEquals(context.getString(R.string.all_stage_done) + " " + context.getString(R.string.orphan) + " أحمد",
                ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // Row 0 is unread; row 2 has a different background, so it is drawn as read.
        assertEquals(ContextCompat.getColor(context, R.color.unread_notification_bg), background(first));
        assertNotEquals(background(first), background(list.findViewHolderForAdapterPosition(2).itemView));

        first.performClick();
        // A click on the row turns its background white, and the server then reports the first
        // notification of page 1 as read.
        waitUntil(() -> background(list.findViewHolderForAdapterPosition(0).itemView) == ContextCompat.getColor(context, R.color.white));
        JsonObject page = http("GET", "notifications?page=1", DONOR_TOKEN, null).getAsJsonObject("notifications");
        assertEquals(1, page.getAsJsonArray("data").get(0).getAsJsonObject().get("is_read").getAsInt());

        // The entity label opens the profile of the notification's orphan, id 1.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_project_type_label).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrphanProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", -1));
    }

    @Test
    public void aRefusedFirstPageShowsTheError() throws Exception {
        // a session the server no longer knows
        SharedPrefsManager.storeUserObjInShared(context, new Gson().fromJson("{\"id\":1,\"token\":\"expired\"}", User.class));
        NotificationActivity activity = start(NotificationActivity.class);
        waitUntil(() -> activity.findViewById(R.id.tv_not_notification).getVisibility() == View.VISIBLE);
        // On a refused first page, the empty-list text is shown with the generic error message
        // instead.
        assertEquals(context.getString(R.string.some_thing_went_wrong), text(activity, R.id.tv_not_notification));
    }
}
