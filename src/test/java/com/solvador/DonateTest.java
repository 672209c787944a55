/*
 * Drives DonateActivity against the stub server. Each test opens it with the type, id and cost
 * extras, works the two spinners and the amount field, then presses donate. It then asks the
 * server directly for the donor's pending requests, to see what the screen sent. Every test logs
 * in a donor of its own through loginAsNewDonor, so the pending lists start empty whatever the
 * other tests did. waitUntil paces each step, because the amounts and the server's answer reach
 * the screen through callbacks on the main looper.
 */
package com.solvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.solvador.activities.DonateActivity;
import com.solvador.model.User;

import org.junit.Test;

/** Job 16: the donate form, its amounts and checks, and the request it sends. */
public class DonateTest extends AppTestBase {

    /**
     * The activity reads its three extras from the intent; a null cost is still put, as a null
     * String extra.
     */
    private DonateActivity open(String type, int id, String cost) {
        return start(DonateActivity.class, new Intent(context, DonateActivity.class).putExtra("type", type).putExtra("id", id).putExtra("cost", cost));
    }

    /**
     * Reads the server's side, not the screen's: the type is the path's first segment, so "orphan"
     * asks orphan/donation/request for this donor's pending entries, listed under "data".
     */
    private JsonArray pending(User user, String type) throws Exception {
        return http("GET", type + "/donation/request?donor_id=" + user.getId() + "&status=pending", null, null).getAsJsonArray("data");
    }

    @Test
    public void orphanAmountsFollowTheChoiceAndTheRequestIsSent() throws Exception {
        User user = loginAsNewDonor();
        // Orphan 3, with no cost, so the amounts come from the lists the screen loads.
        DonateActivity activity = open("orphan", 3, null);
        Spinner type = activity.findViewById(R.id.spinner_donate_type);
        Spinner values = activity.findViewById(R.id.spinner_donate_values);
        EditText amount = activity.findViewById(R.id.edt_donate_amount);
        // Waits for the first choice's list, which holds three amounts.
        waitUntil(() -> values.getVisibility() == View.VISIBLE && values.getAdapter().getCount() == 3);
        assertEquals(context.getString(R.string.donate_value_for_once), text(activity, R.id.tv_donate_value));
        // The items are Integers: the literal boxes to Integer 100, which would not equal a String
        // "100".
        assertEquals(100, values.getAdapter().getItem(1));

        type.setSelection(1);
        // The second choice loads another list; its first item being 20 tells it apart from the
        // first list.
        waitUntil(() -> values.getVisibility() == View.VISIBLE && values.getAdapter().getCount() > 0 && values.getAdapter().getItem(0).equals(20));
        assertEquals(context.getString(R.string.donate_value_for_month), text(activity, R.id.tv_donate_value));
        // Picks a monthly amount before leaving the choice, so the fixed amount below is checked
        // after a selection was made.
        values.setSelection(1);

        // The third choice replaces the spinner, hidden as INVISIBLE, with a disabled field
        // already holding 600.
        type.setSelection(2);
        waitUntil(() -> amount.getVisibility() == View.VISIBLE);
        assertEquals("600", amount.getText().toString());
        assertFalse(amount.isEnabled());
        assertEquals(View.INVISIBLE, values.getVisibility());

        click(activity, R.id.tv_donate);
        // A sent request hides the form and the button as GONE and shows the sent message.
        waitUntil(() -> activity.findViewById(R.id.linear_request_sent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.linear_donate).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_donate).getVisibility());
        JsonArray requests = pending(user, "orphan");
        assertEquals(1, requests.size());
        // The request carries the id extra 3, the amount 600 shown in the field, and "fixed" as
        // the payment type of the third choice.
        assertEquals(3, requests.get(0).getAsJsonObject().get("orphan_id").getAsInt());
        assertEquals(600, requests.get(0).getAsJsonObject().get("amount").getAsInt());
        assertEquals("fixed", requests.get(0).getAsJsonObject().get("payment_type").getAsString());
    }

    @Test
    public void anEmptyAmountListSendsNothing() throws Exception {
        User user = loginAsNewDonor();
        DonateActivity activity = open("scholar", 1, null);
        Spinner values = activity.findViewById(R.id.spinner_donate_values);
        View amountLabel = activity.findViewById(R.id.tv_donate_value);
        waitUntil(() -> values.getVisibility() == View.VISIBLE);
        // the seed gives scholars no fixed amount
        ((Spinner) activity.findViewById(R.id.spinner_donate_type)).setSelection(2);
        // With no amount to show, the spinner stays INVISIBLE while the label is still shown.
        waitUntil(() -> values.getVisibility() == View.INVISIBLE && amountLabel.getVisibility() == View.VISIBLE);

        click(activity, R.id.tv_donate);
        // Gives any answer time to land, so the checks below see the state after the click has
        // been handled.
        shadowIdle();
        assertEquals(View.GONE, activity.findViewById(R.id.linear_request_sent).getVisibility());
        // Nothing reached the server either, not only nothing shown.
        assertEquals(0, pending(user, "scholar").size());
    }

    @Test
    public void projectGivesItsCostOrAnOpenAmountThatMustBeAboveZero() throws Exception {
        User user = loginAsNewDonor();
        // A project passes its cost as a String extra, and the first choice shows it in a disabled
        // field.
        DonateActivity activity = open("project", 1, "2500");
        Spinner type = activity.findViewById(R.id.spinner_donate_type);
        EditText amount = activity.findViewById(R.id.edt_donate_amount);
        shadowIdle();
        assertEquals("2500", amount.getText().toString());
        assertFalse(amount.isEnabled());

        // The second choice enables the field for an open amount, and it is empty, as the first
        // error below shows.
        type.setSelection(1);
        shadowIdle();
        click(activity, R.id.tv_donate);
        // The empty and the zero checks both stop before any request, as the server's empty list
        // confirms.
        assertEquals(context.getString(R.string.enter_donate_value), amount.getError().toString());
        amount.setText("0");
        click(activity, R.id.tv_donate);
        assertEquals(context.getString(R.string.donate_value_not_valid), amount.getError().toString());
        assertEquals(0, pending(user, "project").size());

        // An amount above zero passes both checks and is sent.
        amount.setText("300");
        click(activity, R.id.tv_donate);
        waitUntil(() -> activity.findViewById(R.id.linear_request_sent).getVisibility() == View.VISIBLE);
        assertEquals(1, pending(user, "project").size());
    }

    /**
     * waitUntil with a condition that already holds skips its loop, so this idles the main looper
     * once without sleeping and asserts nothing of its own.
     */
    private static void shadowIdle() throws InterruptedException {
        waitUntil(() -> true);
    }
}
