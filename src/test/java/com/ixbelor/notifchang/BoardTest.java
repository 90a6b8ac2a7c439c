/*
 * Robolectric tests of the exchangers' board and of the toast-ad service. Each test starts from a
 * phone set up by Host, the board database copied in, "shbrd" at "0" and servers loaded from
 * stubs/sample.json, which tearDown stops. Most tests walk the board's three list levels through
 * openExchangers. They drive its dialogs by taking the latest one from ShadowDialog. They then
 * check what the screen shows, the toasts, the intents it starts and, through Host.read, what
 * reached the realtime database. Server data is changed through FirebaseDatabase before the board
 * is opened, so the screen loads the changed values.
 */
package com.ixbelor.notifchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;
import standin.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    /**
     * The exchangers of the sample governorate, in list order; openExchangers requires exactly
     * these names.
     */
    private static final List<String> EXCHANGERS = Arrays.asList("صرافة الأمل", "صرافة النور");
    private Application app;
    private SharedPreferences prefs;
    private LocalServers servers;
    /**
     * The list of whichever board is open; openExchangers sets it, and row, texts and shows read
     * it.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Host.phone();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);
        // commit writes at once, so the board created later in the test reads "0".
        prefs.edit().putString("shbrd", "0").commit();
        new sql2(app).createDataBase();
        // The loaded servers are kept so tearDown can stop them after every test.
        servers = Host.load(new File("stubs/sample.json"));
    }

    @After
    public void tearDown() throws Exception {
        servers.stop();
    }

    private View row(int position) {
        return Host.row(list, position);
    }

    /**
     * Collects the text of view id from each row in order. An unset adapter gives an empty list,
     * and a row without that view ends the list early, so a level whose rows lack the id never
     * matches a non-empty expectation.
     */
    private List<String> texts(int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View text = row(i).findViewById(id);
            if (text == null) return out;
            out.add(((TextView) text).getText().toString());
        }
        return out;
    }

    private boolean shows(int id, List<String> expected) throws Exception {
        // True once the rows show exactly the expected texts, in order, as reported by Host.until
        // with a 10000 ms limit.
        return Host.until(() -> texts(id).equals(expected), 10000);
    }

    /** Opens the board and walks countries, governorates, exchangers. */
    private Board openExchangers() throws Exception {
        // setup() takes the board through create, start and resume before the list is looked up.
        Board board = Robolectric.buildActivity(Board.class).setup().get();
        list = board.findViewById(R.id.listView);
        // Each level opens by clicking the header of its first row: the country, then the
        // governorate, whose exchangers must then equal EXCHANGERS.
        assertTrue(shows(R.id.country, Arrays.asList("اليمن")));
        row(0).findViewById(R.id.header).performClick();
        assertTrue(shows(R.id.text, Arrays.asList("صنعاء")));
        row(0).findViewById(R.id.header).performClick();
        assertTrue(shows(R.id.name, EXCHANGERS));
        return board;
    }

    /**
     * Taps a row's update button, types the password into the dialog that asks for it and
     * confirms; the dialog returned is the newest one after that, the update form.
     */
    private Dialog update(int position, String password) {
        row(position).findViewById(R.id.upd).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.pass)).setText(password);
        ask.findViewById(R.id.ok).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String read(String path) {
        // String.valueOf turns a missing node (null) into "null" instead of failing, so contains
        // and endsWith checks simply stay false while waiting.
        return String.valueOf(Host.read(path));
    }

    @Test
    public void boardShowsFromTheDatabaseThenFromTheEncryptedLocalCopy() throws Exception {
        // The first opening reads the board from the database: the ad line, the first row's first
        // currency and its price 530.
        Board first = openExchangers();
        assertEquals("اعلان لوحة الصرافين", ((TextView) first.findViewById(R.id.adText)).getText().toString());
        assertEquals("دولار", ((TextView) row(0).findViewById(R.id.cur1)).getText().toString());
        assertEquals("530", ((TextView) row(0).findViewById(R.id.dob)).getText().toString());
        // The governorate's two exchangers are also kept in the board database, and the stored
        // field does not hold the exchanger name as plain text.
        List stored = new sql2(app).get_cust("صنعاء");
        assertEquals(2, stored.size());
        assertFalse(((list_chat) stored.get(0)).getYou().contains("صرافة"));
        first.findViewById(R.id.back).performClick();
        assertTrue(first.isFinishing());

        // Clearing the governorate and reg nodes removes the server data, so the second opening
        // must show the same ad from what was stored locally.
        FirebaseDatabase.getInstance().getReference().child("صنعاء").setValue(null);
        FirebaseDatabase.getInstance().getReference().child("reg").setValue(null);
        Board second = openExchangers();
        assertEquals("اعلان لوحة الصرافين", ((TextView) second.findViewById(R.id.adText)).getText().toString());
        // Refresh must bring the list back to the countries.
        second.findViewById(R.id.refresh).performClick();
        assertTrue(shows(R.id.country, Arrays.asList("اليمن")));
    }

    @Test
    public void countryWhoseImageIsMissingStillListsItsGovernorates() throws Exception {
        // A country whose image is given as "none" must still lead to its governorates and
        // exchangers.
        FirebaseDatabase.getInstance().getReference().child("reg/x/i1").setValue("none");
        openExchangers();
    }

    private void customer(String password) {
        row(0).findViewById(R.id.cust).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.pass)).setText(password);
        ask.findViewById(R.id.ok).performClick();
    }

    @Test
    public void searchCallCustomerPricesAndRowAd() throws Exception {
        // The first exchanger's two customer passwords become ab and AB, equal except for case.
        FirebaseDatabase.getInstance().getReference().child("صنعاء/x/a1")
                .setValue(read("صنعاء/x/a1").replace(",111,", ",ab,").replace(",222,", ",AB,"));
        Board board = openExchangers();
        board.findViewById(R.id.search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.par)).setText("غير موجود");
        search.findViewById(R.id.sr).performClick();
        assertEquals("لا يوجد نتائج للبحث الذي ادخلتة", ShadowToast.getTextOfLatestToast());
        board.findViewById(R.id.search).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sr).performClick();
        assertEquals("يب ادخال كلمة البحث", ShadowToast.getTextOfLatestToast());
        board.findViewById(R.id.search).performClick();
        search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.par)).setText("الأمل");
        search.findViewById(R.id.sr).performClick();
        assertEquals(Arrays.asList("صرافة الأمل"), texts(R.id.name));

        row(0).findViewById(R.id.call).performClick();
        // The call dialog lists the exchanger's two numbers; picking the second opens the dialer
        // with that number rather than calling it.
        ListView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(2, numbers.getAdapter().getCount());
        numbers.performItemClick(null, 1, 1);
        Intent dial = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:733000111", dial.getDataString());

        // Each customer password shows its own price, 525 for ab and 520 for AB, so the match is
        // case-sensitive.
        customer("ab");
        assertEquals("525", ((TextView) row(0).findViewById(R.id.dob)).getText().toString());
        customer("AB");
        assertEquals("520", ((TextView) row(0).findViewById(R.id.dob)).getText().toString());

        // The row's ad first shows a prompt; after a tap its text must come to start with the ad
        // text the sample data holds.
        TextView ad = row(0).findViewById(R.id.adText);
        assertEquals("إعلان اضغط هنا", ad.getText().toString());
        ad.performClick();
        assertTrue(Host.until(() -> ad.getText().toString().startsWith("خصم على الحوالات>>>"), 5000));
    }

    @Test
    public void updateSpendsAChanceAndTheRewardAdAllowsOneMore() throws Exception {
        Board board = openExchangers();
        // Password 999 opens the form with two chances left; saving 531 must make the first record
        // hold 531_535 and end with ,1, and make ubrd/x/n become 2.
        Dialog form = update(0, "999");
        assertEquals("فرص التحديثات المتبقيه 2", ((TextView) form.findViewById(R.id.up_num)).getText().toString());
        ((EditText) form.findViewById(R.id.dob)).setText("531");
        form.findViewById(R.id.upd).performClick();
        assertTrue(Host.until(() -> read("صنعاء/x/a1").contains("531_535") && read("صنعاء/x/a1").endsWith(",1"), 5000));
        assertTrue(Host.until(() -> read("ubrd/x/n").equals("2"), 5000));

        // The second exchanger's update is refused with the toast that every chance is used up.
        form = update(1, "999");
        ((EditText) form.findViewById(R.id.dob)).setText("521");
        form.findViewById(R.id.upd).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("لقد استنفذت جميع فرصك للتحديث"));

        // The form's ad button starts the Ad screen. Once it is built and the main looper idles,
        // it must have finished and chance must be "ad", as Ad.onRewarded saves.
        form.findViewById(R.id.noth_ad).performClick();
        Intent adIntent = shadowOf(board).getNextStartedActivity();
        Ad ad = Robolectric.buildActivity(Ad.class, adIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isFinishing());
        assertEquals("ad", prefs.getString("chance", ""));

        // With the reward saved the form offers one chance; this update ends the second record
        // with ,0 and sets chance back to "notad".
        form = update(1, "999");
        assertEquals("فرص التحديثات المتبقيه 1", ((TextView) form.findViewById(R.id.up_num)).getText().toString());
        ((EditText) form.findViewById(R.id.dob)).setText("521");
        form.findViewById(R.id.upd).performClick();
        assertTrue(Host.until(() -> read("صنعاء/x/a2").contains("521_535") && read("صنعاء/x/a2").endsWith(",0"), 5000));
        assertEquals("notad", prefs.getString("chance", ""));
    }

    @Test
    public void closedBoardFinishesWithToast() throws Exception {
        // boardactive/x/a set to "no" closes the board: it finishes and toasts that the tab is
        // unavailable.
        FirebaseDatabase.getInstance().getReference().child("boardactive/x/a").setValue("no");
        Board board = Robolectric.buildActivity(Board.class).setup().get();
        assertTrue(Host.until(board::isFinishing, 5000));
        assertEquals("هذا التبويب غير متاح الان", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastAdShowsEveryTimeMinutes() {
        new sql2(app).insert_ad("toast ad");
        Ad2service service = Robolectric.buildService(Ad2service.class).create().get();
        // Trace through Ad2service: its first tick comes 60 s after create. For three minutes
        // toast_ads_time is unset, so every is 0 and the count stays 0. Once it is set to 2, the
        // next tick counts 1, below 2, so no toast. The tick after that counts 2, shows the stored
        // ad and resets the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(ShadowToast.showedToast("toast ad"));
        prefs.edit().putString("toast_ads_time", "2").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(ShadowToast.showedToast("toast ad"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("toast ad", ShadowToast.getTextOfLatestToast());
        // onDestroy removes the pending tick so it no longer reposts itself.
        service.onDestroy();
    }
}
