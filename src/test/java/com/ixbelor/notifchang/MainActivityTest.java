package com.ixbelor.notifchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Host.phone();
    }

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

        assertTrue(tables(new sql(activity)).containsAll(Arrays.asList("chat", "history", "notif")));
        assertTrue(tables(new sql2(activity)).containsAll(Arrays.asList("gov", "myad", "country", "cust")));

        List<String> started = new ArrayList<>();
        for (int i = 0; i < 3; i++) started.add(shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Arrays.asList(NotifChange.class.getName(), NotifChange2.class.getName(), Ad2service.class.getName()), started);

        int[] buttons = {R.id.btnNotif, R.id.btnChat, R.id.btnBoard, R.id.btnWorld, R.id.btnOurSys};
        Class<?>[] screens = {Notif.class, chat.class, Board.class, WorldPr.class, OurSys.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        TextView notifBadge = activity.findViewById(R.id.bdgNotif);
        TextView chatBadge = activity.findViewById(R.id.bdgChat);
        assertEquals(View.GONE, notifBadge.getVisibility());
        assertEquals(View.GONE, chatBadge.getVisibility());
        sql db = new sql(activity);
        db.insert_notif("7", "n", "31/12/2099", "");
        db.insert_notif("8", "n", "31/12/2099", "");
        db.insert_mess(null, "الدعم_الفني", "hello", "");
        activity.bdg_support();
        assertEquals(View.VISIBLE, notifBadge.getVisibility());
        assertEquals("2", notifBadge.getText().toString());
        assertEquals("1", chatBadge.getText().toString());
    }
}
