/*
 * Checks four screens and entry points under Robolectric: the stored-notifications list, the web
 * tab driven by the os node of the realtime database, the boot receiver, and a callback dispatcher
 * that runs work on a given executor or else on the main looper. setUp creates the local database
 * before each test so list and count queries find their tables.
 */
package com.ixbelor.notifchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.obfuscated.zzf;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.phone();
        app = RuntimeEnvironment.getApplication();
        new sql(app).createDataBase();
    }

    @Test
    public void notificationsListMarksReadDeletesAndOpensLinks() {
        sql db = new sql(app);
        // Three rows in date order, only the second with a link.
        db.insert_notif("1", "old", "01/12/2026", "");
        db.insert_notif("2", "new", "02/12/2026", "https://example.org/n");
        db.insert_notif("3", "newest", "03/12/2026", "");
        Notif screen = Robolectric.buildActivity(Notif.class).setup().get();
        ListView list = screen.findViewById(R.id.listv);
        // Opening the list leaves no unread notifications.
        assertEquals(0, db.cnt_notif());
        // Rows are newest first, so position 0 holds number 3 and position 2 holds number 1.
        assertEquals("newest", ((TextView) Host.row(list, 0).findViewById(R.id.Notif_title)).getText().toString());

        // The linked row opens its link with ACTION_VIEW.
        Host.row(list, 1).findViewById(R.id.lynotif).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/n", opened.getDataString());

        Host.row(list, 0).findViewById(R.id.lynotif).performClick();
        // A row without a link shows a toast instead of starting anything.
        assertEquals("لا يوجد رابط", ShadowToast.getTextOfLatestToast());

        Host.row(list, 2).findViewById(R.id.del_notif).performClick();
        // Deleting needs confirming with y_btn in the dialog; afterwards the adapter and the
        // database both hold two rows and number 1 is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.y_btn).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, db.getRec().size());
        assertEquals(0, db.is_exist("1"));
    }

    private OurSys ourSys(String os) throws Exception {
        // Only the os node is replaced, so each call changes the tab's settings before the screen
        // is built.
        FirebaseDatabase.getInstance().getReference().child("os").setValue(new Gson().fromJson(os, Map.class));
        OurSys screen = Robolectric.buildActivity(OurSys.class).setup().get();
        TextView txt = screen.findViewById(R.id.txt);
        // The wait ends on any of the three outcomes; its result is not checked, so the caller's
        // assertions decide which one happened.
        Host.until(() -> screen.isFinishing() || screen.findViewById(R.id.webv).getVisibility() == View.VISIBLE
                || txt.getText().toString().equals("تاكد من اتصالك بالنت"), 10000);
        return screen;
    }

    @Test
    public void webTabLoadsPageClosesOrShowsConnectionText() throws Exception {
        // oss yes with a page address loads that page and hides the progress bar and the text.
        OurSys page = ourSys("{\"x\":{\"oss\":\"yes\",\"s\":\"https://example.org/sys\"}}");
        assertEquals("https://example.org/sys", shadowOf((WebView) page.findViewById(R.id.webv)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.prog).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.txt).getVisibility());

        // oss no closes the screen with a toast.
        OurSys closed = ourSys("{\"x\":{\"oss\":\"no\"}}");
        assertTrue(closed.isFinishing());
        assertEquals("هذا التبويب غير متاح الان", ShadowToast.getTextOfLatestToast());

        // Without oss the screen stays open, hides the web view and shows the connection text.
        OurSys bad = ourSys("{\"x\":{\"other\":\"1\"}}");
        assertFalse(bad.isFinishing());
        assertEquals(View.GONE, bad.findViewById(R.id.webv).getVisibility());
        assertEquals("تاكد من اتصالك بالنت", ((TextView) bad.findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void bootBroadcastStartsTheThreeServices() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered, and the receiver starts its services, only when the main
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) started.add(intent.getComponent().getClassName());
        assertEquals(Arrays.asList(NotifChange.class.getName(), NotifChange2.class.getName(), Ad2service.class.getName()), started);
    }

    @Test
    public void callbacksRunOnTheExecutorOrOnTheMainThread() {
        List<String> ran = new ArrayList<>();
        List<Runnable> queued = new ArrayList<>();
        // Given an executor, zza hands the runnable to it instead of running it.
        new zzf(queued::add).zza(() -> ran.add("executor"));
        assertEquals(1, queued.size());
        queued.get(0).run();

        // With null, the runnable is posted to the main looper and runs only once that looper
        // idles, which is why it records main.
        new zzf(null).zza(() -> ran.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "other"));
        assertEquals(Arrays.asList("executor"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("executor", "main"), ran);
    }
}
