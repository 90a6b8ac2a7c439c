/*
 * Drives the WorldPr converter under Robolectric with HTTP replies from the stubs file, covering a
 * key taken from the database, the fallback to a key endpoint when the database stays silent,
 * failures shown as a toast and a missing currency choice. Each test picks spinner positions and
 * clicks the convert button, then waits for the result text or a toast.
 */
package com.ixbelor.notifchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.Host;
import standin.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class WorldPrTest {
    /**
     * Spinner positions of the euro and the US dollar.
     */
    private static final int EUR = 4, USD = 30;
    private LocalServers servers;
    private WorldPr screen;

    @Before
    public void setUp() throws Exception {
        Host.phone();
        servers = Host.load(new File("stubs/sample.json"));
        screen = Robolectric.buildActivity(WorldPr.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        servers.stop();
    }

    private void convert(int from, int to) {
        ((Spinner) screen.findViewById(R.id.spfrom)).setSelection(from);
        ((Spinner) screen.findViewById(R.id.spto)).setSelection(to);
        // The button with id screenshot starts the conversion.
        screen.findViewById(R.id.screenshot).performClick();
    }

    private boolean resultShows(String text) throws Exception {
        TextView result = screen.findViewById(R.id.result);
        return Host.until(() -> result.getText().toString().equals(text), 10000);
    }

    @Test
    public void convertsWithTheKeyFromTheDatabase() throws Exception {
        convert(USD, EUR);
        // The stub rates give 0.92 euro for 1 US dollar; the result puts the two sides on separate
        // lines around a middle line.
        assertTrue(resultShows("1 دولار أمريكي USD\nيساوي\n0.92 يورو EUR"));
    }

    @Test
    public void silentDatabaseTakesTheKeyFromTheKeyEndpointAfterFiveSeconds() throws Exception {
        // With host cleared the screen waits; idling the main looper six seconds passes its
        // five-second limit.
        FirebaseDatabase.getInstance().getReference().child("host").setValue(null);
        convert(EUR, USD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The reverse pair is 1 / 0.92, printed in Java's double text form.
        assertTrue(resultShows("1 يورو EUR\nيساوي\n" + (1 / 0.92) + " دولار أمريكي USD"));
    }

    private static boolean toastShows(String text) throws Exception {
        return Host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void pairTheConverterDoesNotKnowGivesTheErrorToast() throws Exception {
        // Position 1 against the euro is a pair the converter does not know.
        convert(1, EUR);
        assertTrue(toastShows("تاكد من اتصالك بالنت"));
    }

    @Test
    public void unreachableKeyEndpointClosesTheWaitWithTheErrorToast() throws Exception {
        FirebaseDatabase.getInstance().getReference().child("host").setValue(null);
        servers.stop();
        // Routing HTTPS through port 1 on localhost makes the key request fail to connect.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", "1");
        convert(EUR, USD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(toastShows("تاكد من اتصالك بالنت"));
        // The wait dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void currencyNotChosenGivesToast() {
        // Position 0 in the target spinner counts as no currency chosen.
        convert(USD, 0);
        assertEquals("يجب اختيار العملات", ShadowToast.getTextOfLatestToast());
    }
}
