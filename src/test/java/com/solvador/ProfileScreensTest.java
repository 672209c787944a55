/*
 * Robolectric tests that open the orphan, scholar, project and investment profile screens through
 * the helpers of AppTestBase. Each test logs a donor in, starts one screen with an Intent carrying
 * the entity id, and waits until the loaded data has filled its views. It checks detail text and
 * list sizes, moves the ViewPager to later tabs, then taps the donate button. It then checks that
 * the next activity started is DonateActivity, with the type, id and cost extras. The last test
 * tears each screen down while holding the lock on server, then checks that the late answer still
 * reaches the status view.
 */
package com.solvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.solvador.activities.DonateActivity;
import com.solvador.activities.InvestmentProfileActivity;
import com.solvador.activities.OrphanProfileActivity;
import com.solvador.activities.ProjectProfileActivity;
import com.solvador.activities.ScholarProfileActivity;
import com.solvador.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 12 to 15: the four profiles, their tabs and their donate button. */
public class ProfileScreensTest extends AppTestBase {

    /**
     * Logs in as the seed donor before starting, so the screen's requests go out as that donor.
     * The cost is always put as an extra; the orphan and scholar tests pass null, which stores the
     * key with a null value.
     */
    private <T extends Activity> T open(Class<T> type, int id, String cost) throws Exception {
        loginAsSeedDonor();
        return start(type, new Intent(context, type).putExtra("id", id).putExtra("name_key", "x").putExtra("cost", cost));
    }

    /**
     * Switching the page is what lets a later tab's views be created, so the tests that call this
     * first check findViewById for null before reading text.
     */
    private static void page(Activity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position);
    }

    /**
     * Robolectric's shadow records the Intent of the activity the click would start rather than
     * launching it, so the extras can be read straight from the returned Intent.
     */
    private static Intent donate(Activity activity) {
        click(activity, R.id.tv_donate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DonateActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void orphanProfileShowsDetailsAndNewsAndDonates() throws Exception {
        OrphanProfileActivity activity = open(OrphanProfileActivity.class, 1, null);
        waitUntil(() -> text(activity, R.id.tv_name).equals("أحمد"));
        assertEquals("2010-01-15", text(activity, R.id.tv_birth_date));
        RecyclerView news = activity.findViewById(R.id.recycle_orphan_profile_news);
        // Waits both for the adapter to be set and for exactly one news item, because the list is
        // filled only after the screen's data arrives.
        waitUntil(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 1);
        Intent intent = donate(activity);
        assertEquals("orphan", intent.getStringExtra("type"));
        // The default of -1 keeps a missing id extra from passing as 1.
        assertEquals(1, intent.getIntExtra("id", -1));

        // Opened with status 2 and without an explicit login: the donor from the first screen is
        // still the one logged in. The donate button is hidden at once, while the status block
        // only appears after loading, hence the wait.
        OrphanProfileActivity cared = start(OrphanProfileActivity.class, new Intent(context, OrphanProfileActivity.class).putExtra("id", 12).putExtra("status", 2));
        assertEquals(View.GONE, cared.findViewById(R.id.tv_donate).getVisibility());
        waitUntil(() -> cared.findViewById(R.id.constraint_request_status).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.final_acceptance_done), text(cared, R.id.tv_status));
    }

    @Test
    public void scholarProfileShowsDetailsAndNewsAndDonates() throws Exception {
        ScholarProfileActivity activity = open(ScholarProfileActivity.class, 1, null);
        waitUntil(() -> text(activity, R.id.tv_title).equals("عبد الله"));
        RecyclerView news = activity.findViewById(R.id.recycle_scholar_profile_news);
        waitUntil(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 1);
        assertEquals("scholar", donate(activity).getStringExtra("type"));
    }

    @Test
    public void projectProfileShowsDetailsContractAndPlanAndDonatesItsCost() throws Exception {
        // Project 2, with a cost of "9000" that must be passed through unchanged to the donate
        // Intent.
        ProjectProfileActivity activity = open(ProjectProfileActivity.class, 2, "9000");
        waitUntil(() -> text(activity, R.id.tv_title).equals("مسجد الحي"));
        // the seed donor's request for this project awaits its initial acceptance
        assertEquals(context.getString(R.string.waiting_initial_acceptance), text(activity, R.id.tv_status));
        waitUntil(() -> text(activity, R.id.tv_contract_title).endsWith("C-2"));
        // Read without waiting, so this relies on the payments list being filled by the time the
        // contract title has arrived.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycle_payments)).getAdapter().getItemCount());
        // Position 2 is the third tab, where the progress text and the stages list live.
        page(activity, 2);
        // The spaces around the number make this match "50 %" as a whole token, so a value such as
        // 150 would not pass.
        waitUntil(() -> activity.findViewById(R.id.tv_progress_text) != null && text(activity, R.id.tv_progress_text).contains(" 50 % "));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycle_stages)).getAdapter().getItemCount());

        Intent intent = donate(activity);
        assertEquals("project", intent.getStringExtra("type"));
        assertEquals(2, intent.getIntExtra("id", -1));
        assertEquals("9000", intent.getStringExtra("cost"));
    }

    @Test
    public void investmentProfileShowsItsFourTabsAndTheProfitDetails() throws Exception {
        // Investment 1 with a cost of "12000", checked again on the donate Intent at the end.
        InvestmentProfileActivity activity = open(InvestmentProfileActivity.class, 1, "12000");
        waitUntil(() -> text(activity, R.id.tv_title).equals("مزرعة الأرز"));
        assertEquals("12 " + context.getString(R.string.months), text(activity, R.id.tv_project_validity));
        // Steps through the third tab on the way to the fourth, where the profit total, the donor
        // count and the chart are shown.
        page(activity, 2);
        page(activity, 3);
        waitUntil(() -> activity.findViewById(R.id.tv_profit_till_now) != null && text(activity, R.id.tv_profit_till_now).startsWith("1200 "));
        assertEquals("5", text(activity, R.id.tv_donars_count_value));
        // three monthly profits: x 0 to 2, the highest 500
        assertEquals(2, ((GraphView) activity.findViewById(R.id.graph)).getSeries().get(0).getHighestValueX(), 0);
        assertEquals(500, ((GraphView) activity.findViewById(R.id.graph)).getSeries().get(0).getHighestValueY(), 0);
        RecyclerView donations = activity.findViewById(R.id.recycle_profit_type);
        // The donations list on this tab fills separately from the profit text, so it gets its own
        // wait.
        waitUntil(() -> donations.getAdapter() != null && donations.getAdapter().getItemCount() == 2);
        assertTrue(text(activity, R.id.tv_progress_text).contains("50"));

        click(activity, R.id.tv_profit_details);
        // ShadowDialog gives the dialog shown most recently, here the one opened by the
        // profit-details click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1200 " + context.getString(R.string.currency), ((TextView) dialog.findViewById(R.id.tv_profit)).getText().toString());
        // Three rows, one for each monthly profit plotted on the chart above.
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.recycle_profit)).getAdapter().getItemCount());
        dialog.findViewById(R.id.img_close).performClick();
        // The close icon must dismiss the dialog, not merely hide its content.
        assertTrue(!dialog.isShowing());

        // Donating still works after the dialog has been opened and closed.
        Intent intent = donate(activity);
        assertEquals("investment", intent.getStringExtra("type"));
        assertEquals("12000", intent.getStringExtra("cost"));
    }

    @Test
    public void aProfileLeftBeforeItsAnswerArrivesDoesNotCrash() throws Exception {
        // A new donor starts with no requests, so the only request each screen can show is the one
        // created in the loop.
        User user = loginAsNewDonor();
        String[] types = {"orphan", "scholar", "project", "investment"};
        Class<?>[] screens = {OrphanProfileActivity.class, ScholarProfileActivity.class, ProjectProfileActivity.class, InvestmentProfileActivity.class};
        // types and screens are parallel arrays, so index i must name the same kind of entity in
        // both.
        for (int i = 0; i < types.length; i++) {
            // a request of the donor's own, so each details answer shows its status
            http("POST", types[i] + "/donation/request/create", user.getToken(), "{\"" + types[i] + "_id\":1,\"amount\":100}");
            TextView status;
            synchronized (server) { // the answers come once the screen is gone
                // setup() runs the screen through create, start and resume, so its data requests
                // are sent at this point.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class),
                        new Intent(context, screens[i]).putExtra("id", 1).putExtra("name_key", "x")).setup();
                // The status view is taken before the screen is destroyed, so the wait below can
                // still read it afterwards.
                status = screen.get().findViewById(R.id.tv_status);
                // Runs the lifecycle down in order before the lock is released.
                screen.pause().stop().destroy();
            }
            // The test passes only if the late answer still writes the requested status into the
            // view of the destroyed screen without throwing.
            waitUntil(() -> status.getText().toString().equals(context.getString(R.string.u_donation_requested)));
        }
    }
}
