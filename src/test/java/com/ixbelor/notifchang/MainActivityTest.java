/*
 * Drives MainActivity under Robolectric against a seeded realtime database and the app's shared
 * preferences, checking the rate rows, the options-menu dialogs, what start-up creates and
 * launches, and the unread badges. setUp writes the preference file and the whole database tree
 * before each test builds the activity, so the first poll already sees the RATES data. The choose
 * helper pushes a menu entry through onOptionsItemSelected and clicks a row in the dialog that
 * opens. The tables helper lists which tables a database helper has created.
 */
package com.ixbelor.notifchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.service.notification.StatusBarNotification;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Seed tree: under h, u carries the first currency as buy_sell (530_535) and s a second pair
     * (140_141); under o, eu carries the euro pair 580_585. The l text reappears at the start of
     * each history row.
     */
    private static final String RATES = "{\"isread\":{\"x\":{\"no\":\"2\",\"st\":\"1\",\"o\":\"1\"}},"
            + "\"h\":{\"x\":{\"l\":\"18/12/2026 10:00 AM\",\"u\":\"530_535\",\"s\":\"140_141\"}},"
            + "\"o\":{\"x\":{\"l\":\"18/12/2026 10:00 AM\",\"eu\":\"580_585\"}}}";
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Host.phone();
        // This is the preference file the app reads, so values written here are what the activity
        // and its polling compare against.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);
        // Gson turns the JSON into a Map, so the whole tree replaces the database root in one
        // write.
        FirebaseDatabase.getInstance().getReference().setValue(new Gson().fromJson(RATES, Map.class));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the options menu entry with that title and taps the choice at index in its dialog. */
    private static void choose(MainActivity activity, String title, int index) {
        // RoboMenu lets onCreateOptionsMenu inflate the real items without an action bar. The loop
        // fires every item whose title matches, so the item must open a dialog or the latest alert
        // dialog read below is not the one wanted.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(title)) activity.onOptionsItemSelected(menu.getItem(i));
        }
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Host.row supplies the row view at that position, and the same index is passed as both
        // position and id to the dialog's click listener.
        list.performItemClick(Host.row(list, index), index, index);
    }

    @Test
    public void pollShowsNewPriceAndArrowAndTappingTheCurrencyListsItsHistory() throws Exception {
        // Stored buy 520 and sell 525 sit below the seeded 530_535, so the poll counts as a rise
        // and the row should show the up arrow.
        prefs.edit().putString("t1", "520").putString("t2", "525").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 0 is the first currency row and child 5 the euro row in the rates layout, as the
        // name checks below confirm.
        View dollar = ((LinearLayout) activity.findViewById(R.id.rates)).getChildAt(0);
        View euro = ((LinearLayout) activity.findViewById(R.id.rates)).getChildAt(5);
        assertEquals("الدولار", text(dollar, R.id.rName));
        assertEquals("اليورو", text(euro, R.id.rName));
        // The poll finishes off the main thread, so the test waits up to 10000 ms for both buy
        // prices before reading the other fields.
        assertTrue(Host.until(() -> text(dollar, R.id.rBuy).equals("530") && text(euro, R.id.rBuy).equals("580"), 10000));
        assertEquals("535", text(dollar, R.id.rSell));
        assertEquals("▲", text(dollar, R.id.rArrow));
        // No euro price was stored before this poll, and the test expects an empty arrow for it.
        assertEquals("", text(euro, R.id.rArrow));

        // The history dialog's title carries the entry count in brackets, and each row joins the
        // time, buy and sell with three spaces.
        dollar.performClick();
        ShadowAlertDialog history = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("الدولار (1)", history.getTitle().toString());
        assertEquals(1, history.getItems().length);
        assertEquals("18/12/2026 10:00 AM   530   535", history.getItems()[0].toString());
    }

    @Test
    public void menuTurnsACurrencyOffAndChoosesTheStylePosted() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 0 in the alerts dialog turns the first currency off, which is stored at once as
        // chk1 = 0.
        choose(activity, "التنبيهات", 0);
        assertEquals("0", prefs.getString("chk1", ""));
        choose(activity, "نوع التنبيه", 1);
        // Style index 1 is stored as vib. The wait then needs the poll to have written t8 from the
        // s pair and t4 from the eu pair.
        assertTrue(Host.until(() -> prefs.getString("t8", "").equals("141") && prefs.getString("t4", "").equals("585"), 10000));
        assertEquals("530", prefs.getString("t1", ""));
        assertEquals("vib", prefs.getString("notiftyp", ""));
        // Android 8 and later leave sound and vibration to the channel, so the four styles post
        // alike; a style value that G does not know would post nothing.
        StatusBarNotification[] posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        assertEquals(4, posted.length);
        // With chk1 off, no posted text may name the first currency even though its new price was
        // stored.
        for (StatusBarNotification n : posted) assertFalse(n.getNotification().extras.getString(Notification.EXTRA_TEXT).contains("الدولار"));
    }

    /**
     * Lists table names from sqlite_master; opening a readable database makes the helper create
     * its schema first if it is missing.
     */
    private static List<String> tables(android.database.sqlite.SQLiteOpenHelper helper) {
        List<String> names = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("select name from sqlite_master where type='table'", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    @Test
    public void startOpensDatabasesStartsServicesOpensScreensAndShowsBadges() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();

        // containsAll tolerates extra tables, such as the android_metadata table that Android
        // adds.
        assertTrue(tables(new sql(activity)).containsAll(Arrays.asList("chat", "history", "notif")));
        assertTrue(tables(new sql2(activity)).containsAll(Arrays.asList("gov", "myad", "country", "cust")));

        List<String> started = new ArrayList<>();
        // getNextStartedService returns intents in start order, so this also fixes the order in
        // which the activity starts the three services.
        for (int i = 0; i < 3; i++) started.add(shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Arrays.asList(NotifChange.class.getName(), NotifChange2.class.getName(), Ad2service.class.getName()), started);

        // buttons and screens are parallel arrays: each click must start the screen at the same
        // index.
        int[] buttons = {R.id.btnNotif, R.id.btnChat, R.id.btnBoard, R.id.btnWorld, R.id.btnOurSys};
        Class<?>[] screens = {Notif.class, chat.class, Board.class, WorldPr.class, OurSys.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        TextView notifBadge = activity.findViewById(R.id.bdgNotif);
        TextView chatBadge = activity.findViewById(R.id.bdgChat);
        // Both badges stay hidden while nothing is unread.
        assertEquals(View.GONE, notifBadge.getVisibility());
        assertEquals(View.GONE, chatBadge.getVisibility());
        sql db = new sql(activity);
        // Two notifications with a far end date and one message in the support conversation should
        // give counts 2 and 1 once bdg_support recounts.
        db.insert_notif("7", "n", "31/12/2099", "");
        db.insert_notif("8", "n", "31/12/2099", "");
        db.insert_mess(null, "الدعم_الفني", "hello", "");
        activity.bdg_support();
        assertEquals(View.VISIBLE, notifBadge.getVisibility());
        assertEquals("2", notifBadge.getText().toString());
        assertEquals("1", chatBadge.getText().toString());
    }
}
