/*
 * Opens MainActivity once per test and moves its ViewPager to the tab under test: home 0, orphans
 * 1, scholars 2, projects 3 and investments 4. It then takes that tab's fragment and, inside it,
 * the recycler of one of the tab's three child pages. The tests read row counts and row text from
 * adapters filled by the stub server. Each click on a row is checked through the next intent that
 * MainActivity starts. The main field keeps the activity, so every tab call in one test moves the
 * same pager.
 */
package com.solvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvador.activities.DonateActivity;
import com.solvador.activities.InvestmentProfileActivity;
import com.solvador.activities.LoginActivity;
import com.solvador.activities.MainActivity;
import com.solvador.activities.OrphanProfileActivity;
import com.solvador.activities.ProjectProfileActivity;
import com.solvador.activities.RegisterActivity;
import com.solvador.activities.ScholarProfileActivity;
import com.solvador.fragments.InvestmentsFragment;
import com.solvador.fragments.MainFragment;
import com.solvador.fragments.OrphansFragment;
import com.solvador.fragments.ProjectsFragment;
import com.solvador.fragments.ScholarFragment;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

/** Jobs 7 to 11: the home feed and the four listings with their three tabs each. */
public class ListingTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so each test starts with null here and builds its
     * own activity.
     */
    private MainActivity main;

    /** The tab's fragment of MainActivity, after the tab was selected. */
    private Fragment tab(int position, Class<? extends Fragment> type) {
        // Built on the first call only, so later calls move the same activity's pager instead of
        // starting another screen.
        main = main == null ? start(MainActivity.class) : main;
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Idling lets the pager attach the selected page's fragment before the search below looks
        // for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Takes the first fragment of the given class; if none is attached yet, the AssertionError
        // names the missing class.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The recycler of the listing page at that position: explore 0, requests 1, mine 2. */
    private RecyclerView list(Fragment tabFragment, int page, int recyclerId) {
        // Relies on the child fragment manager listing the pages in pager order, and on the asked
        // page being created, since getView is used without a null check.
        List<Fragment> pages = tabFragment.getChildFragmentManager().getFragments();
        return pages.get(page).getView().findViewById(recyclerId);
    }

    private static int rows(RecyclerView recycler) {
        // The adapter is set only once the first answer arrives, so a missing one counts as zero
        // rows and lets waitUntil poll before then.
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    private static String rowText(RecyclerView recycler, int row, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must be on screen; the tests scroll to it first.
        return ((TextView) recycler.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTotalAndNewsThatOpenTheirProfiles() throws Exception {
        loginAsSeedDonor();
        // Home is tab 0 and the first tab shown, so it is read without waiting for the pager to
        // move.
        View home = tab(0, MainFragment.class).getView();
        RecyclerView news = home.findViewById(R.id.recycle_main_news);
        // The seed donor's home feed holds two news items; the login prompt is hidden for a
        // logged-in donor.
        waitUntil(() -> rows(news) == 2);
        assertEquals(View.GONE, home.findViewById(R.id.layout_need_to_login).getVisibility());
        assertEquals("100", ((TextView) home.findViewById(R.id.tv_donation_this_month)).getText().toString());
        // The second news item points at project 1, and its click starts that project's profile
        // with the id extra.
        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", -1));
    }

    @Test
    public void guestSeesTheLoginPromptOnHomeAndOnTheRequestAndMineTabs() {
        // No login is stored in this test, so the screens see a guest.
        View home = tab(0, MainFragment.class).getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_need_to_login).getVisibility());
        home.findViewById(R.id.btn_new_user).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Fragment orphans = tab(1, OrphansFragment.class);
        List<Fragment> pages = orphans.getChildFragmentManager().getFragments();
        // Only the explore page is open to guests; the loop checks the requests page (1) and the
        // mine page (2).
        assertEquals(View.GONE, pages.get(0).getView().findViewById(R.id.layout_need_to_login).getVisibility());
        for (int page = 1; page < 3; page++)
            assertEquals(View.VISIBLE, pages.get(page).getView().findViewById(R.id.layout_need_to_login).getVisibility());
        pages.get(1).getView().findViewById(R.id.btn_current_user).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told it was opened from the main screen.
        assertTrue(login.getBooleanExtra("is_from_main", false));
    }

    @Test
    public void orphansPageByTenLeaveOutTheDonorsOwnAndShowTheirAge() throws Exception {
        loginAsSeedDonor();
        Fragment orphans = tab(1, OrphansFragment.class);
        RecyclerView explore = list(orphans, 0, R.id.recycle_orphan);
        // The first page brings ten rows; scrolling to the tenth row asks for the next page.
        waitUntil(() -> rows(explore) == 10);
        explore.scrollToPosition(9);
        // the seed holds 12 orphans of this committee; the donor cares for one of them
        waitUntil(() -> rows(explore) == 11);

        // The mine page lists the one orphan the donor cares for, the one left out of explore.
        RecyclerView mine = list(orphans, 2, R.id.recycle_orphan);
        waitUntil(() -> rows(mine) == 1);
        assertEquals("نور", rowText(mine, 0, R.id.tv_title));
        // Scrolling back and idling binds row 0 again, since rowText needs its holder laid out.
        explore.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the first orphan was born on 2010-01-15; the card counts whole years of 365 days
        long years = ChronoUnit.DAYS.between(LocalDate.of(2010, 1, 15), LocalDate.now()) / 365;
        assertEquals(years + " " + context.getString(R.string.year), rowText(explore, 0, R.id.tv_age));

        // The profile link starts OrphanProfileActivity with the orphan's id, and the donate link
        // starts DonateActivity.
        explore.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_view_profile).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(OrphanProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("id", -1));
        explore.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_donate).performClick();
        assertEquals(DonateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scholarsListForTheCommittee() throws Exception {
        loginAsSeedDonor();
        // The scholars tab is position 2; its explore page lists three scholars for the committee.
        RecyclerView explore = list(tab(2, ScholarFragment.class), 0, R.id.recycle_scholar);
        waitUntil(() -> rows(explore) == 3);
        explore.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_view_profile).performClick();
        assertEquals(ScholarProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void projectsRequestedShowOnTheRequestsTabWithTheProjectsId() throws Exception {
        loginAsSeedDonor();
        Fragment projects = tab(3, ProjectsFragment.class);
        RecyclerView explore = list(projects, 0, R.id.recycle_projects);
        RecyclerView requests = list(projects, 1, R.id.recycle_projects);
        // Both pages load at once: one project to explore and one already requested by the donor.
        waitUntil(() -> rows(explore) == 1 && rows(requests) == 1);
        assertEquals("مسجد الحي", rowText(requests, 0, R.id.tv_title));
        requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_view_profile).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the requested project's own id 2 and its cost as the String
        // "9000".
        assertEquals(2, profile.getIntExtra("id", -1));
        assertEquals("9000", profile.getStringExtra("cost"));
    }

    @Test
    public void investmentsListAndOpenWithTheirCost() throws Exception {
        loginAsSeedDonor();
        RecyclerView explore = list(tab(4, InvestmentsFragment.class), 0, R.id.recycle_investments);
        // Two investments, and the profile gets the cost as a String extra, as projects do.
        waitUntil(() -> rows(explore) == 2);
        explore.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_view_profile).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(InvestmentProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("12000", profile.getStringExtra("cost"));
    }

    @Test
    public void aNewRequestMovesTheOrphanFromExploreToRequests() throws Exception {
        // A donor of its own, so the request below changes nobody else's lists.
        loginAsNewDonor();
        Fragment orphans = tab(1, OrphansFragment.class);
        RecyclerView explore = list(orphans, 0, R.id.recycle_orphan);
        RecyclerView requests = list(orphans, 1, R.id.recycle_orphan);
        waitUntil(() -> rows(explore) == 10);
        // Orphan أحمد heads the explore list before any request.
        assertEquals("أحمد", rowText(explore, 0, R.id.tv_title));

        // No cost extra, so the screen loads the orphan amounts and starts on the first choice.
        DonateActivity donate = start(DonateActivity.class, new Intent(context, DonateActivity.class).putExtra("id", 1).putExtra("type", "orphan"));
        Spinner values = donate.findViewById(R.id.spinner_donate_values);
        waitUntil(() -> values.getVisibility() == View.VISIBLE);
        // Sends the first choice's first amount for orphan 1.
        click(donate, R.id.tv_donate);
        waitUntil(() -> donate.findViewById(R.id.linear_request_sent).getVisibility() == View.VISIBLE);

        // The explore list refreshes after the request without any action from the test; مريم,
        // formerly second, now leads because أحمد has left.
        waitUntil(() -> rows(explore) > 0 && rowText(explore, 0, R.id.tv_title).equals("مريم"));
        ((ViewPager) orphans.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        waitUntil(() -> rows(requests) == 1);
        assertEquals("أحمد", rowText(requests, 0, R.id.tv_title));
    }
}
