/*
 * Robolectric tests of the chat screen, the chat database and the NotifChange2 sync service. Each
 * test starts from a phone set up by Host, a freshly copied notification database and an empty
 * realtime database. The screen is driven through its buttons, and the tests check the latest
 * dialog or toast. Message state is read both from the rows' icons and from sql. Sync cycles run
 * by building a new NotifChange2, and what it sends or leaves behind is checked with Host.read.
 */
package com.ixbelor.notifchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static final String SUPPORT = "الدعم_الفني";
    private Application app;
    private sql db;
    private NotifChange2 service;

    @Before
    public void setUp() throws Exception {
        Host.phone();
        app = RuntimeEnvironment.getApplication();
        db = new sql(app);
        db.createDataBase();
        // Clearing the root removes every inbox and password node left by earlier writes.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    @After
    public void tearDown() {
        // Cancels the service's timer so no sync cycle runs after the test.
        if (service != null) service.onDestroy();
    }

    private static View row(ListView list, int position) throws Exception {
        // Waits for the adapter to hold the row before reading it; the wait's own result is not
        // checked.
        Host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > position, 5000);
        return Host.row(list, position);
    }

    private static int stateIcon(View row) {
        // The drawable resource the row's state icon was made from: clocksm while a message is
        // queued, tikok once sync has sent it.
        return shadowOf(row.findViewById(R.id.imgV).getBackground()).getCreatedFromResId();
    }

    private chat openSupport() throws Exception {
        chat screen = Robolectric.buildActivity(chat.class).setup().get();
        ListView correspondents = screen.findViewById(R.id.lstvm);
        // The first correspondent must be the support name; tapping it opens that conversation,
        // and the message list turning visible shows it is open.
        TextView name = row(correspondents, 0).findViewById(R.id.txtvidphon);
        assertEquals(SUPPORT, name.getText().toString());
        row(correspondents, 0).findViewById(R.id.linearLayoutMainlist).performClick();
        Host.until(() -> screen.findViewById(R.id.lstv).getVisibility() == View.VISIBLE, 5000);
        return screen;
    }

    private static void send(chat screen, String text) {
        ((TextView) screen.findViewById(R.id.edTxtMess)).setText(text);
        screen.findViewById(R.id.butSend).performClick();
    }

    @Test
    public void sendQueueDeleteOneDeleteAllAndUnreadList() throws Exception {
        // A message from support with no local sender arrives unread; opening the conversation
        // must leave no unread chat.
        db.insert_mess(null, SUPPORT, "welcome", "2026/12/18 00:10:00");
        chat screen = openSupport();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.butSend).getVisibility());
        assertEquals(0, db.cnt_chat());

        // An empty message is refused with a toast.
        send(screen, "");
        assertEquals("يجب ان تدخل الرساله اولا", ShadowToast.getTextOfLatestToast());

        send(screen, "hello");
        send(screen, "second");
        ListView messages = screen.findViewById(R.id.lstv);
        // Two sends add two rows after the welcome one; the second row is still queued, stored
        // with the SIM serial as sender and sended "0".
        assertTrue(Host.until(() -> messages.getAdapter().getCount() == 3, 5000));
        assertEquals(R.drawable.clocksm, stateIcon(row(messages, 1)));
        List<list_chat> stored = db.getRec_chat(SUPPORT);
        assertEquals(Host.SIM_SERIAL, stored.get(1).getYou());
        assertEquals("0", stored.get(1).getSended());

        // Tapping a message asks to delete it; confirming leaves two rows, with "second" now at
        // index 1.
        row(messages, 1).findViewById(R.id.rl).performClick();
        assertEquals("هل انت متاكد من حذف هذه الرسالة؟",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDel)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.butDel).performClick();
        assertTrue(Host.until(() -> messages.getAdapter().getCount() == 2, 5000));
        assertEquals("second", ((list_chat) db.getRec_chat(SUPPORT).get(1)).getMess());

        // The delete-all button, once confirmed, empties the conversation.
        screen.findViewById(R.id.fab_Del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.butDel).performClick();
        assertTrue(Host.until(() -> messages.getAdapter().getCount() == 0, 5000));

        // The main button shows the correspondents with unread messages: 777 appears with a badge
        // of 1.
        db.insert_mess(null, "777", "unread", "");
        screen.findViewById(R.id.butmain).performClick();
        ListView unread = screen.findViewById(R.id.lstvm);
        assertEquals(1, unread.getAdapter().getCount());
        assertEquals("777", ((TextView) row(unread, 0).findViewById(R.id.txtvidphon)).getText().toString());
        assertEquals("1", ((TextView) row(unread, 0).findViewById(R.id.txtBadge)).getText().toString());
    }

    @Test
    public void supportModeSendsOnceAsSupportWhenOneOfThePasswordsMatchesExactly() throws Exception {
        // In support mode the saved pass matches only the x entry exactly, while the a entry
        // differs in case; one send must store exactly one message, with the support name as
        // sender.
        app.getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE).edit()
                .putString("pass_ok", "yes").putString("pass", "support-pass").commit();
        FirebaseDatabase.getInstance().getReference().child("p").setValue(new Gson().fromJson(
                "{\"a\":{\"p\":\"SUPPORT-PASS\"},\"x\":{\"p\":\"support-pass\"}}", Map.class));
        chat screen = openSupport();
        send(screen, "answer");
        assertTrue(Host.until(() -> db.getRec_chat(SUPPORT).size() == 1, 5000));
        assertEquals(SUPPORT, ((list_chat) db.getRec_chat(SUPPORT).get(0)).getYou());
    }

    @Test
    public void phoneWithNeitherSimNorDeviceIdCannotSend() throws Exception {
        // With the SIM serial null the send is refused with a toast and nothing is stored.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber(null);
        chat screen = openSupport();
        send(screen, "hello");
        assertEquals("لا يمكنك الارسال عن طريق هذا الهاتف", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getRec_chat(SUPPORT).size());
    }

    @Test
    public void raisedVersionBringsInTheBundledDatabasesIntact() throws Exception {
        // Local rows go into both databases, then each file's version is set to 1 directly through
        // SQLite.
        db.insert_mess(Host.SIM_SERIAL, SUPPORT, "local", "");
        db.close();
        sql2 board = new sql2(app);
        board.createDataBase();
        board.insert_ad("local ad");
        board.close();
        for (String name : new String[]{"notif.sqlite", "board.sqlite"}) {
            SQLiteDatabase file = SQLiteDatabase.openDatabase(app.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            file.setVersion(1);
            file.close();
        }
        // New helpers must then hold the bundled content: the local message and ad are gone, cnt()
        // gives an empty string, and the database still takes and returns new messages.
        assertEquals(0, new sql(app).getRec_chat(SUPPORT).size());
        assertEquals("", new sql2(app).cnt());
        assertTrue(new sql(app).insert_mess(Host.SIM_SERIAL, SUPPORT, "after", ""));
        assertEquals(1, new sql(app).getRec_chat(SUPPORT).size());
    }

    /** A new sync service: its first cycle runs at once. */
    private void sync() {
        if (service != null) service.onDestroy();
        service = Robolectric.buildService(NotifChange2.class).create().get();
    }

    /**
     * Puts a message from support into this phone's inbox under key, in the f, m, d shape that
     * sync reads.
     */
    private static void incoming(String key, String text) {
        FirebaseDatabase.getInstance().getReference().child("chat").child(Host.SIM_SERIAL).child(key)
                .setValue(new Gson().fromJson("{\"f\":\"الدعم_الفني\",\"m\":\"" + text + "\",\"d\":\"2099/12/31 09:05:00\"}", Map.class));
    }

    @Test
    public void syncSendsQueuedMessageAndReceivesIncomingOnes() throws Exception {
        // MainActivity is built so that sync can update its chat badge through getInstance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        chat screen = openSupport();
        ListView messages = screen.findViewById(R.id.lstv);
        send(screen, "question");
        assertTrue(Host.until(() -> messages.getAdapter().getCount() == 1, 5000));
        assertEquals(R.drawable.clocksm, stateIcon(Host.row(messages, 0)));
        // One sync cycle sends the queued message: its icon turns to tikok and it appears under
        // chat/support/serial_id with its text and sender.
        sync();
        assertTrue(Host.until(() -> stateIcon(Host.row(messages, 0)) == R.drawable.tikok, 5000));
        String id = ((list_chat) db.getRec_chat(SUPPORT).get(0)).getId();
        Map sent = (Map) Host.read("chat/" + SUPPORT + "/" + Host.SIM_SERIAL + "_" + id);
        assertEquals("question", sent.get("m"));
        assertEquals(Host.SIM_SERIAL, sent.get("f"));

        // An incoming message is stored, removed from the inbox and shown on the left; with the
        // conversation open it counts as read.
        incoming("k1", "answer");
        sync();
        assertTrue(Host.until(() -> messages.getAdapter().getCount() == 2, 5000));
        assertNull(Host.read("chat/" + Host.SIM_SERIAL));
        assertEquals("answer", ((TextView) row(messages, 1).findViewById(R.id.txtM_l)).getText().toString());
        assertEquals(0, db.cnt_chat());

        // After the conversation is left, a received message stays unread and the main screen's
        // badge shows 1.
        screen.findViewById(R.id.butchat).performClick();
        incoming("k2", "later");
        sync();
        assertTrue(Host.until(() -> db.getRec_chat(SUPPORT).size() == 3, 5000));
        assertEquals(1, db.cnt_chat());
        assertEquals("1", ((TextView) main.findViewById(R.id.bdgChat)).getText().toString());
    }

    @Test
    public void firstMessagesOfTwoPhonesBothReachSupport() throws Exception {
        // Each phone gets a fresh database, so both first messages get the same local id. Sync
        // keys them by sender, as 1111_id and 2222_id, so support's inbox must hold two entries
        // rather than one overwritten.
        for (String phone : new String[]{"1111", "2222"}) {
            app.deleteDatabase("notif.sqlite");
            sql fresh = new sql(app);
            fresh.createDataBase();
            fresh.insert_mess(phone, SUPPORT, "from " + phone, "");
            sync();
            assertTrue(Host.until(() -> new sql(app).getRec_chat_notsend().isEmpty(), 5000));
        }
        assertEquals(2, ((Map) Host.read("chat/" + SUPPORT)).size());
    }

    @Test
    public void messageSentInTheFirstHourSortsBeforeTheDaysLastMinute() {
        java.util.TimeZone before = java.util.TimeZone.getDefault();
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // Moves the default zone so local time falls in the first hour after midnight: the offset
        // is -h when the UTC hour h is at most 12, else 24 - h. For UTC 05:30 that is GMT-05:00,
        // local 00:30; for UTC 20:30 it is GMT+04:00, local 00:30.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", utcHour <= 12 ? -utcHour : 24 - utcHour)));
        try {
            // With an empty date this message takes the current, first-hour time; the other is
            // dated today at 23:59, so the first-hour one must be listed first.
            db.insert_mess(Host.SIM_SERIAL, SUPPORT, "just after midnight", "");
            String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
            db.insert_mess(null, SUPPORT, "last minute", today + " 23:59:00");
            assertEquals("just after midnight", ((list_chat) db.getRec_chat(SUPPORT).get(0)).getMess());
        } finally {
            // Restores the default zone even when an assertion fails, so later tests see the real
            // zone.
            java.util.TimeZone.setDefault(before);
        }
    }
}
