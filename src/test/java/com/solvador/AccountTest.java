package com.solvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvador.activities.ActivityTerms;
import com.solvador.activities.ChangePasswordActivity;
import com.solvador.activities.ChooseCommitteeActivity;
import com.solvador.activities.EditProfileActivity;
import com.solvador.activities.ForgetPasswordActivity;
import com.solvador.activities.LoginActivity;
import com.solvador.activities.MainActivity;
import com.solvador.activities.ProfileActivity;
import com.solvador.activities.RegisterActivity;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** Jobs 2 to 6 and 18 to 20: logging in, registering and keeping the account. */
public class AccountTest extends AppTestBase {

    /**
     * Returns the error text the TextInputLayout shows, or null when it shows none, so a test can
     * compare it with a string resource or check its absence with assertNull.
     */
    private static String error(android.app.Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The screen's message dialog, not the progress dialog shown while the request runs. */
    private static boolean messageDialogShown() {
        // Only the most recent dialog counts: if a later dialog of another type is created, this
        // returns false even while an earlier AlertDialog is still up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the text through the platform message id and assumes the latest dialog is the
        // AlertDialog that messageDialogShown found, so call it only after that check has passed.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void loginOpensCommitteeChoiceWithTheUser() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.edt_email, "donor@example.com");
        type(activity, R.id.edt_password, "password123");
        click(activity, R.id.btn_login);
        // The login goes to the server, so the test waits for the screen to finish instead of
        // asserting straight after the click.
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCommitteeActivity.class.getName(), next.getComponent().getClassName());
        // The User arrives as the Parcelable user extra, so this also exercises User's parcel
        // round trip.
        assertEquals("donor@example.com", ((User) next.getParcelableExtra("user")).getEmail());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServerRefusal() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        // Clicking with both fields empty sets both fill errors straight away, with no waiting
        // needed.
        click(activity, R.id.btn_login);
        assertEquals(context.getString(R.string.fill_email), error(activity, R.id.txt_input_email));
        assertEquals(context.getString(R.string.fill_password), error(activity, R.id.txt_input_password));

        type(activity, R.id.edt_email, "not-an-email");
        // The earlier email error is gone once new text is typed, before any further click.
        assertNull(error(activity, R.id.txt_input_email));
        type(activity, R.id.edt_password, "wrong-password");
        click(activity, R.id.btn_login);
        // A malformed address gets the valid-email error; the password is already filled, so only
        // the email rule can trip.
        assertEquals(context.getString(R.string.enter_valid_email), error(activity, R.id.txt_input_email));

        type(activity, R.id.edt_email, "donor@example.com");
        click(activity, R.id.btn_login);
        // With a well-formed email and a wrong password, the server's refusal becomes the password
        // field's error and the screen stays open.
        waitUntil(() -> error(activity, R.id.txt_input_password) != null);
        assertEquals("البريد الإلكتروني أو كلمة المرور غير صحيحة", error(activity, R.id.txt_input_password));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginLinksOpenTheirScreens() {
        // With the is_from_main extra, skip just finishes the login screen; without it, skip
        // starts MainActivity instead.
        LoginActivity fromMain = start(LoginActivity.class, new Intent(context, LoginActivity.class).putExtra("is_from_main", true));
        click(fromMain, R.id.tv_skip);
        assertTrue(fromMain.isFinishing());

        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.tv_skip);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity takes each intent off the queue, so every click is checked right
        // after it and in order.
        click(activity, R.id.tv_forget_password);
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.tv_register_now);
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingACommitteeStoresItAndOpensMain() throws Exception {
        // The user comes straight from the server's login endpoint and is parsed with Gson, so
        // this test does not depend on the login screen.
        User user = new com.google.gson.Gson().fromJson(http("POST", "donor/login", null,
                "{\"email\":\"donor@example.com\",\"password\":\"password123\"}").get("user"), User.class);
        Intent intent = new Intent(context, ChooseCommitteeActivity.class).putExtra("user", user);
        ChooseCommitteeActivity asia = start(ChooseCommitteeActivity.class, intent);
        // Asia stores committee 3 and India committee 1; the choice also marks the login as done
        // and saves the user with its token.
        click(asia, R.id.view_asia);
        assertEquals("3", SharedPrefsManager.getCommitteeFromSharedPreferences(context));
        assertTrue(SharedPrefsManager.isLoginFromSharedPreferences(context));
        assertEquals(DONOR_TOKEN, SharedPrefsManager.getUserObjFromSharedPreferences(context).getToken());
        Intent main = shadowOf(asia).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The notification count reaches MainActivity as an int extra; -1 is only the test's
        // default for a missing extra.
        assertEquals(user.getNotificationResponse().getTotalNotificationCount(), main.getIntExtra("notification_count", -1));

        // The same intent is reused with a fresh activity, so the second choice overwrites the
        // stored committee.
        ChooseCommitteeActivity india = start(ChooseCommitteeActivity.class, intent);
        click(india, R.id.view_india);
        assertEquals("1", SharedPrefsManager.getCommitteeFromSharedPreferences(context));
    }

    @Test
    public void registeringCreatesTheAccount() throws Exception {
        RegisterActivity activity = start(RegisterActivity.class);
        Spinner countries = activity.findViewById(R.id.spinner_countries);
        Spinner cities = activity.findViewById(R.id.spinner_cities);
        // The countries come from the server, so the test waits for the adapter before selecting
        // one.
        waitUntil(() -> countries.getAdapter() != null);
        countries.setSelection(1);
        // Choosing the second country reloads the cities; the wait lasts until the expected first
        // city is shown, which proves the list was replaced rather than kept from the previous
        // country.
        waitUntil(() -> cities.getAdapter() != null && "دلهي".equals(cities.getAdapter().getItem(0).toString()));
        // A random address, so that the email is not yet taken on the server.
        String email = UUID.randomUUID() + "@example.com";
        type(activity, R.id.edt_name, "New Donor");
        type(activity, R.id.edt_email, email);
        type(activity, R.id.edt_password, "password123");
        ((CheckBox) activity.findViewById(R.id.checkbox_terms)).setChecked(true);
        click(activity, R.id.btn_register);
        waitUntil(activity::isFinishing);
        assertEquals(context.getString(R.string.register_done), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCommitteeActivity.class.getName(), next.getComponent().getClassName());
        User user = next.getParcelableExtra("user");
        assertEquals(email, user.getEmail());
        // No city was picked by hand, so the spinner's first entry is used, and the user comes
        // back with city id 3.
        assertEquals(3, user.getCity());
        // Logging in with the new credentials returns status 1, which confirms the account exists
        // on the server.
        assertEquals(1, http("POST", "donor/login", null, "{\"email\":\"" + email + "\",\"password\":\"password123\"}").get("status").getAsInt());
    }

    @Test
    public void registerChecksTermsPasswordAndShowsTheServerMessages() throws Exception {
        RegisterActivity activity = start(RegisterActivity.class);
        Spinner cities = activity.findViewById(R.id.spinner_cities);
        waitUntil(() -> cities.getAdapter() != null);
        // An immediate click shows the fill errors for name and email.
        click(activity, R.id.btn_register);
        assertEquals(context.getString(R.string.fill_name), error(activity, R.id.txt_input_name));
        assertEquals(context.getString(R.string.fill_email), error(activity, R.id.txt_input_email));
        type(activity, R.id.edt_name, "Someone");
        type(activity, R.id.edt_email, "donor@example.com");
        type(activity, R.id.edt_password, "short");
        click(activity, R.id.btn_register);
        // A single click gives both the unchecked-terms toast and the short-password field error.
        assertEquals(context.getString(R.string.read_terms_accept), ShadowToast.getTextOfLatestToast());
        assertEquals(context.getString(R.string.pass_at_least_8), error(activity, R.id.txt_input_password));

        ((CheckBox) activity.findViewById(R.id.checkbox_terms)).setChecked(true);
        type(activity, R.id.edt_password, "password123");
        click(activity, R.id.btn_register);
        // The taken email comes back from the server as a dialog message, and the screen stays
        // open.
        waitUntil(AccountTest::messageDialogShown);
        assertEquals("البريد الإلكتروني مستخدم من قبل", dialogMessage());
        assertFalse(activity.isFinishing());

        click(activity, R.id.tv_terms_accept);
        assertEquals(ActivityTerms.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsShowTheirHtml() {
        ActivityTerms activity = start(ActivityTerms.class);
        WebView web = activity.findViewById(R.id.web_terms_text);
        // The WebView must receive the terms_text resource unchanged, loaded through
        // loadDataWithBaseURL.
        assertEquals(context.getString(R.string.terms_text), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void resetPasswordAnswersKnownAndUnknownEmails() throws Exception {
        ForgetPasswordActivity activity = start(ForgetPasswordActivity.class);
        type(activity, R.id.edt_email, "bad");
        click(activity, R.id.btn_reset_password);
        // All steps reuse one screen, so the email is retyped before every click.
        assertEquals(context.getString(R.string.enter_valid_email), error(activity, R.id.txt_input_email));

        type(activity, R.id.edt_email, "nobody@example.com");
        click(activity, R.id.btn_reset_password);
        // An unknown address gets the server's message as a toast; the wait only needs a toast to
        // exist, because none has been shown yet.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("لا يوجد حساب بهذا البريد الإلكتروني", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edt_email, "donor@example.com");
        click(activity, R.id.btn_reset_password);
        // The wait is the assertion here: it ends only once the reset toast appears.
        waitUntil(() -> context.getString(R.string.check_email_for_reset).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileShowsTheUserOpensItsScreensAndLogsOut() throws Exception {
        User user = loginAsNewDonor();
        ProfileActivity activity = start(ProfileActivity.class);
        // The account from loginAsNewDonor shows the name Test, and the screen shows it without
        // waiting.
        assertEquals("Test", text(activity, R.id.tv_name));
        assertEquals(user.getEmail(), text(activity, R.id.tv_email));

        click(activity, R.id.btn_edit_profile);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(user.getEmail(), ((User) edit.getParcelableExtra("user")).getEmail());
        click(activity, R.id.btn_change_password);
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The profile is changed behind the screen through the API; the profile_updated broadcast
        // then makes the screen show the new name.
        http("POST", "account/profile/update", user.getToken(), "{\"name\":\"Renamed\",\"email\":\"" + user.getEmail() + "\",\"gender\":1,\"country_id\":2,\"city_id\":4}");
        context.sendBroadcast(new Intent("profile_updated"));
        waitUntil(() -> "Renamed".equals(text(activity, R.id.tv_name)));

        // MainActivity is started first so the test can check that logging out finishes it too,
        // not only the profile screen.
        MainActivity main = start(MainActivity.class);
        click(activity, R.id.btn_logout);
        // Idles the main looper so the work posted by logout runs before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(SharedPrefsManager.isLoginFromSharedPreferences(context));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editProfileIsPrefilledAndSaves() throws Exception {
        User user = loginAsNewDonor();
        EditProfileActivity activity = start(EditProfileActivity.class, new Intent(context, EditProfileActivity.class).putExtra("user", user));
        Spinner countries = activity.findViewById(R.id.spinner_countries);
        Spinner cities = activity.findViewById(R.id.spinner_cities);
        assertEquals("Test", text(activity, R.id.edt_name));
        // The prefilled country and city depend on lists loaded from the server, so the wait holds
        // until the city spinner shows the user's city.
        waitUntil(() -> cities.getAdapter() != null && cities.getSelectedItem().toString().equals("مومباي"));
        assertEquals("الهند", countries.getSelectedItem().toString());

        // An empty name and a malformed email fail together with both field errors.
        type(activity, R.id.edt_name, "");
        type(activity, R.id.edt_email, "x");
        click(activity, R.id.btn_save);
        assertEquals(context.getString(R.string.fill_name), error(activity, R.id.txt_input_name));
        assertEquals(context.getString(R.string.enter_valid_email), error(activity, R.id.txt_input_email));

        type(activity, R.id.edt_name, "Edited");
        // An email held by another account is refused by the server with a dialog.
        type(activity, R.id.edt_email, "donor@example.com");
        click(activity, R.id.btn_save);
        waitUntil(AccountTest::messageDialogShown);
        assertEquals("البريد الإلكتروني مستخدم من قبل", dialogMessage());

        type(activity, R.id.edt_email, user.getEmail());
        click(activity, R.id.btn_save);
        waitUntil(activity::isFinishing);
        assertEquals(context.getString(R.string.profile_updat_successufl), ShadowToast.getTextOfLatestToast());
        // Saving broadcasts profile_updated, the action the profile screen reacts to in the
        // previous test.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "profile_updated".equals(i.getAction())));
        // The saved name is read back from the server's profile endpoint, not from the screen.
        assertEquals("Edited", http("GET", "account/profile", user.getToken(), null).getAsJsonObject("user").get("name").getAsString());
    }

    @Test
    public void editProfileSendsNoCityOfTheCountryLeft() throws Exception {
        User user = loginAsNewDonor();
        EditProfileActivity activity = start(EditProfileActivity.class, new Intent(context, EditProfileActivity.class).putExtra("user", user));
        Spinner cities = activity.findViewById(R.id.spinner_cities);
        waitUntil(() -> cities.getAdapter() != null && cities.getSelectedItem().toString().equals("مومباي"));
        synchronized (server) { // the new country's cities are still on their way
            ((Spinner) activity.findViewById(R.id.spinner_countries)).setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
            click(activity, R.id.btn_save);
        }
        // The save is refused with the select-city error instead of sending a city of the old
        // country; afterwards the new country's cities arrive with their first entry selected.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_select_city_error).getVisibility());
        waitUntil(() -> cities.getSelectedItem() != null && cities.getSelectedItem().toString().equals("العاصمة"));
    }

    @Test
    public void changePasswordChecksAndChanges() throws Exception {
        User user = loginAsNewDonor();
        ChangePasswordActivity activity = start(ChangePasswordActivity.class);
        // One click with no current password, a short new one and a mismatched confirmation shows
        // all three errors.
        type(activity, R.id.edt_new_password, "short");
        type(activity, R.id.edt_confirm_new_password, "other");
        click(activity, R.id.btn_save);
        assertEquals(context.getString(R.string.pls_enter_current_password), error(activity, R.id.txt_input_current_password));
        assertEquals(context.getString(R.string.pls_enter_new_password_lenght), error(activity, R.id.txt_input_new_password));
        assertEquals(context.getString(R.string.confirm_password_not_equal_new_password), error(activity, R.id.txt_input_confirm_new_password));

        type(activity, R.id.edt_current_password, "wrong-one");
        type(activity, R.id.edt_new_password, "newpassword1");
        type(activity, R.id.edt_confirm_new_password, "newpassword1");
        click(activity, R.id.btn_save);
        // A wrong current password comes back from the server as a dialog message.
        waitUntil(AccountTest::messageDialogShown);
        assertEquals("كلمة المرور الحالية غير صحيحة", dialogMessage());

        type(activity, R.id.edt_current_password, "password123");
        click(activity, R.id.btn_save);
        waitUntil(activity::isFinishing);
        assertEquals(context.getString(R.string.password_changed_succesfful), ShadowToast.getTextOfLatestToast());
        // Logging in with the new password returns status 1, which proves the change was stored on
        // the server.
        assertEquals(1, http("POST", "donor/login", null, "{\"email\":\"" + user.getEmail() + "\",\"password\":\"newpassword1\"}").get("status").getAsInt());
    }
}
