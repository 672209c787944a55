package com.solvador;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvador.helpers.SharedPrefsManager;
import com.solvador.model.User;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Runs the app's own classes against the API server of stubs/, started once for the whole run on
 * 127.0.0.1 and handed to the app through the base-URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Answers one call at a time: a test that holds its lock keeps every answer on its way. */
    protected static ApiServer server;

    static {
        if (System.getProperty("solvador.base_url") == null) {
            try {
                server = new ApiServer(0);
                System.setProperty("solvador.base_url", server.start());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static final String DONOR_TOKEN = "seed-donor-token";

    protected Context context;

    @Before
    public void freshState() throws Exception {
        // Each test has an application of its own, while these singletons keep the earlier one's
        // editor and the receivers of its screens, which no test destroys.
        clearStatic(SharedPrefsManager.class, "editor");
        clearStatic(LocalBroadcastManager.class, "mInstance");
        context = RuntimeEnvironment.getApplication();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper until the condition holds, as Retrofit's callbacks land there. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // also lets the clock run on, for the frames that lay views out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context, type));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs the seed donor in, with the Asia committee, as ChooseCommitteeActivity leaves it. */
    protected User loginAsSeedDonor() throws Exception {
        return login(http("POST", "donor/login", null, "{\"email\":\"donor@example.com\",\"password\":\"password123\"}"));
    }

    /** A donor of its own for a test that changes the server's state. */
    protected User loginAsNewDonor() throws Exception {
        return login(http("POST", "account/create", null, "{\"name\":\"Test\",\"email\":\"" + UUID.randomUUID()
                + "@example.com\",\"password\":\"password123\",\"gender\":1,\"country_id\":2,\"city_id\":4}"));
    }

    private User login(JsonObject answer) {
        User user = new Gson().fromJson(answer.get("user"), User.class);
        SharedPrefsManager.storeUserObjInShared(context, user);
        SharedPrefsManager.storeIsLoginInShared(context, true);
        SharedPrefsManager.storeCommitteeInShared(context, "3");
        return user;
    }

    /** Asks the server directly, to see what it holds. */
    protected static JsonObject http(String method, String path, String token, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("solvador.base_url") + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
