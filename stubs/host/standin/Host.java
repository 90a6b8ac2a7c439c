// The host's part that Robolectric does not do by itself: data for the database stand-in and the
// HTTP stand-ins from a JSON file, the phone (READ_PHONE_STATE, a SIM serial, an intent that no app
// handles fails as on a phone, a browser takes web links and a dialer
// phone numbers), and creating each service the app starts.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class Host {
    public static final String SIM_SERIAL = "8996701234567890";
    public static final Map<String, Service> services = new HashMap<>();

    /**
     * Reads {"database": tree, "http": {address: JSON}, "converter": {"key", "ratesPerUsd"}}: the tree
     * goes into the database stand-in through setValue, the rest starts the HTTP stand-ins.
     */
    public static LocalServers load(File data) throws Exception {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        Gson gson = new Gson();
        FirebaseDatabase.getInstance().getReference().setValue(
                gson.fromJson(root.get("database"), new TypeToken<Map<String, Object>>() {}.getType()));
        JsonObject converter = root.getAsJsonObject("converter");
        LocalServers servers = new LocalServers(root.getAsJsonObject("http"), converter.get("key").getAsString(),
                gson.<Map<String, Double>>fromJson(converter.get("ratesPerUsd"), new TypeToken<Map<String, Double>>() {}.getType()));
        servers.start();
        return servers;
    }

    public static void phone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber(SIM_SERIAL);
        shadowOf(app).checkActivities(true);
        handles(app, new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), Intent.ACTION_VIEW, "http", "https");
        handles(app, new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"), Intent.ACTION_DIAL, "tel");
        for (Service running : services.values()) running.onDestroy();
        services.clear();
    }

    private static void handles(Application app, ComponentName activity, String action, String... schemes) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** Creates, once each, the services the app has asked for since the last call. */
    public static void startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
                services.put(name, Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
            }
        }
    }

    /** The row view at position of a list, laid out as on a tall screen so that every row exists. */
    public static View row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list.getChildAt(position);
    }

    /** The value at path in the database stand-in, read through its listener as the app reads it. */
    public static Object read(String path) {
        Object[] value = {null};
        boolean[] done = {false};
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        try {
            until(() -> done[0], 5000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return value[0];
    }

    /** Runs the main looper, and what the app starts, for the given real time. */
    public static void run(long millis) throws Exception {
        until(() -> false, millis);
    }

    /** Runs the main looper, and what the app starts, until done holds or the time is up; returns done. */
    public static boolean until(BooleanSupplier done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            startServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() >= end) return false;
            Thread.sleep(20);
        }
    }
}
