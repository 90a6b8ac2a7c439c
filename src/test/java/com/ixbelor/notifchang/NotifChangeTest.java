/*
 * Runs the NotifChange service under Robolectric against a seeded realtime database, then checks
 * the stored prices, arrows, history rows and posted notifications it leaves behind. setUp gives
 * every test the same start: the sound-and-vibration style, the first and fourth currencies
 * switched on, and stored prices that trail or match the seed. The poll helper writes the database
 * before creating the service, because creation starts the first tick. Two tests serve HTTP
 * replies from a stubs file to reach the fallback path. The last test calls G methods directly,
 * also from two threads at once.
 */
package com.ixbelor.notifchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Host;
import standin.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class NotifChangeTest {
    /**
     * The u pair 530_535 differs from the stored 520/525, while the s pair 140_141 equals the
     * stored t7/t8.
     */
    private static final String RATES = "{\"isread\":{\"x\":{\"no\":\"2\",\"st\":\"1\",\"o\":\"1\"}},"
            + "\"h\":{\"x\":{\"l\":\"18/12/2026 10:00 AM\",\"u\":\"530_535\",\"s\":\"140_141\"}}}";
    private Application app;
    private SharedPreferences prefs;
    private ShadowNotificationManager notifications;
    private sql db;
    private NotifChange service;
    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        Host.phone();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        db = new sql(app);
        // createDataBase runs first so the service finds its tables on first use.
        db.createDataBase();
        // chk1 and chk4 switch those currencies on; t1/t2 trail the seed while t7/t8 match it, so
        // only the first pair counts as changed.
        prefs.edit().putString("notiftyp", "soundvib").putString("chk1", "1").putString("chk4", "1")
                .putString("t1", "520").putString("t2", "525").putString("t7", "140").putString("t8", "141").commit();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the service and the servers here keeps a running one from carrying into the
        // next test.
        if (service != null) service.onDestroy();
        if (servers != null) servers.stop();
    }

    private static void database(String json) {
        FirebaseDatabase.getInstance().getReference().setValue(new Gson().fromJson(json, Map.class));
    }

    /** Starts the service (its first tick polls at once) and waits until the main rates were handled. */
    private void poll(String json) throws Exception {
        database(json);
        service = Robolectric.buildService(NotifChange.class).create().get();
        // i_para rises above zero once the main rates were handled, which marks the end of that
        // part of the first tick.
        assertTrue(Host.until(() -> service.i_para > 0, 10000));
    }

    @Test
    public void changedPriceNotifiesAndStoresPriceArrowAndHistory() throws Exception {
        poll(RATES);
        // The test expects two posts for this change, and the history under the first currency's
        // key n1 gains one row.
        assertEquals(2, notifications.size());
        assertEquals("530", prefs.getString("t1", ""));
        assertEquals("535", prefs.getString("t2", ""));
        // im1 records up because 530 is above the stored 520.
        assertEquals("up", prefs.getString("im1", ""));
        assertEquals(1, db.getRec(prefs.getString("n1", "")).size());
    }

    @Test
    public void unchangedPricesWriteNothing() throws Exception {
        prefs.edit().putString("t1", "530").putString("t2", "535").commit();
        poll(RATES);
        // Equal prices give no post, no history row under n1 and no arrow value written at all.
        assertEquals(0, notifications.size());
        assertEquals(0, db.cnt_db(prefs.getString("n1", "")));
        assertEquals("", prefs.getString("im1", ""));
    }

    @Test
    public void currencyTurnedOffStoresButDoesNotNotify() throws Exception {
        // With chk1 off the new price is still stored but nothing is posted.
        prefs.edit().putString("chk1", "0").commit();
        poll(RATES);
        assertEquals(0, notifications.size());
        assertEquals("530", prefs.getString("t1", ""));
    }

    @Test
    public void newNotificationIsStoredOnceAndOldOneSkipped() throws Exception {
        prefs.edit().putString("t1", "530").putString("t2", "535").commit();
        // Number 5 is already stored, so the database copy of it must be skipped.
        db.insert_notif("5", "stored before", "18/12/2026", "");
        // Drops the closing brace of RATES to add a notif node: 5 duplicates a stored entry, 6 has
        // an end date long past, and 7 is new with a link.
        poll(RATES.substring(0, RATES.length() - 1) + ",\"notif\":{"
                + "\"a\":{\"no\":\"5\",\"title\":\"t\",\"notif\":\"again\",\"notif_d\":\"31/12/2099\",\"link\":\"\",\"date_notif\":\"d\"},"
                + "\"b\":{\"no\":\"6\",\"title\":\"t\",\"notif\":\"old\",\"notif_d\":\"01/01/2000\",\"link\":\"\",\"date_notif\":\"d\"},"
                + "\"c\":{\"no\":\"7\",\"title\":\"t\",\"notif\":\"new\",\"notif_d\":\"31/12/2099\",\"link\":\"l\",\"date_notif\":\"d\"}}}");
        // Extra time for the notification branch, which may still be running after i_para is set.
        Host.run(300);
        List<list_item_notif> stored = db.getRec();
        // Only number 7 is added; getRec lists it before the older row, and it is the single post.
        assertEquals(2, stored.size());
        assertEquals("new", stored.get(0).getNotif());
        assertEquals("stored before", stored.get(1).getNotif());
        assertEquals(1, notifications.size());
    }

    @Test
    public void silentDatabaseFallsBackToHttpOnTheSixthCycle() throws Exception {
        // Host.load serves the HTTP replies held in the stubs file.
        servers = Host.load(new File("stubs/sample.json"));
        // Clearing isread takes away the node this service normally reads first.
        FirebaseDatabase.getInstance().getReference().child("isread").setValue(null);
        ServiceController<NotifChange> controller = Robolectric.buildService(NotifChange.class);
        service = controller.get();
        // i_para2 is set before create so the very first tick already counts as the sixth cycle
        // and takes the HTTP path.
        service.i_para2 = 5;
        controller.create();
        // Both t1 from the HTTP rates and t31 from another reply must land within 15000 ms.
        assertTrue(Host.until(() -> prefs.getString("t1", "").equals("540")
                && prefs.getString("t31", "").equals("330000"), 15000));
        assertEquals("545", prefs.getString("t2", ""));
        assertEquals("up", prefs.getString("im1", ""));
        // toast_ads_time is also written from the HTTP replies.
        assertEquals("1", prefs.getString("toast_ads_time", ""));
        assertTrue(notifications.size() > 0);
    }

    @Test
    public void unreadableHttpRepliesDoNotEscapeTheCallbackThreads() throws Exception {
        // Reads the same replies as a JSON tree so they can be altered before serving.
        JsonObject pages = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/sample.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("http");
        for (String address : pages.keySet()) {
            JsonObject reply = pages.getAsJsonObject(address);
            if (reply.has("n")) { // the status reply loses its other version stamp, the news its link
                reply.remove("o");
                reply.remove("l");
            }
        }
        servers = new LocalServers(pages, "key", new HashMap<>());
        servers.start();
        // Clearing the whole database pushes the service onto the HTTP path.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        List<Throwable> escaped = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on callback threads reach the default handler, which records them
        // here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> escaped.add(e));
        try {
            ServiceController<NotifChange> controller = Robolectric.buildService(NotifChange.class);
            service = controller.get();
            service.i_para2 = 5;
            controller.create();
            assertTrue(Host.until(() -> prefs.getString("t1", "").equals("540"), 10000));
            // A further second gives the altered replies time to be processed after the rates.
            Host.run(1000);
        } finally {
            // The old handler is restored even when an assertion fails, so later tests keep normal
            // crash reporting.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list prints any recorded throwable when one escaped.
        assertEquals(new ArrayList<Throwable>(), escaped);
    }

    @Test
    public void fourStylesAndTwoThreadsAtOncePostWithIdsThatDoNotRepeat() throws Exception {
        G.showNotifsoundvib(app, "b", "t", "s");
        G.showNotifsound(app, "b", "t", "s");
        G.showNotifvib(app, "b", "t", "s");
        G.showNotifnsnv(app, "b", "t", "s");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Rows match Channel1 to Channel4 in call order: sound and vibration, sound only,
        // vibration only, neither.
        boolean[][] soundAndVibration = {{true, true}, {true, false}, {false, true}, {false, false}};
        for (int id = 1; id <= 4; id++) {
            NotificationChannel channel = manager.getNotificationChannel("Channel" + id);
            assertEquals(soundAndVibration[id - 1][0], channel.getSound() != null);
            assertEquals(soundAndVibration[id - 1][1], channel.shouldVibrate());
        }
        Thread[] threads = new Thread[2];
        // Two threads post 30 each on top of the four above: 4 + 2 × 30 = 64 notifications.
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 30; i++) G.showNotifsound(app, "b", "t", "s");
            });
            threads[t].start();
        }
        for (Thread thread : threads) thread.join();
        assertEquals(64, notifications.size());
        Set<Integer> ids = new HashSet<>();
        for (StatusBarNotification n : notifications.getActiveNotifications()) ids.add(n.getId());
        // Ids must stay distinct under concurrent calls, and the test expects post 64 on
        // Channel64.
        assertEquals(64, ids.size());
        assertEquals("Channel64", notifications.getNotification(64).getChannelId());
    }
}
