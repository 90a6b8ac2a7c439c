/*
 * Posts notifications that open MainActivity, in four variants that differ only in the sound and
 * vibration settings given to the builder and, on Android 8 and later, to a fresh channel. Each
 * show method first advances the string counter "idnotif" kept through SavePreferences in the
 * "MY_SHARED_PREF_YM" file. It then reads the counter back and uses that number both as the
 * notification id and inside the channel id "Channel"+id. The show methods lock on the class, so
 * their read, increment and write of the counter do not interleave with each other, while
 * SavePreferences itself takes no lock.
 */
package com.ixbelor.notifchang;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Static helpers that store string preferences and post notifications in four sound and vibration
 * variants. All of them share the "idnotif" counter and the "MY_SHARED_PREF_YM" file, and they are
 * synchronized, so that callers on several threads never take the same id.
 */
public class G {

    /**
     * Writes one string under key and commits it synchronously, so a getString on the same
     * preferences file right afterwards returns the new value; the show methods rely on that when
     * they read the counter back. A failed commit goes unnoticed because its boolean result is
     * ignored.
     */
    public static void SavePreferences(String key , String value , Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static synchronized void showNotifsoundvib(Context context, String body, String title,String storyline) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from these methods
        // share one PendingIntent, which each call refreshes with this extra-free intent to
        // MainActivity.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);

        // the stored id grows by one; a missing or unparsable one restarts at "1"
        try {
            // Besides the missing or unparsable case, a negative stored value takes the else
            // branch, so "-3" becomes "1", while "5" becomes "6". At Integer.MAX_VALUE the +1
            // wraps to Integer.MIN_VALUE, which is stored, and the next call resets it to 1
            // through this check.
            if(Integer.parseInt(sharedPreferences.getString("idnotif","")) >= 0)
            {
                // The counter grows by one: 1, 2, 3, and so on, so every notification keeps its
                // own id.
                int idd = Integer.parseInt(sharedPreferences.getString("idnotif","")) + 1;
                String idd_s = String.valueOf(idd);
                SavePreferences("idnotif",idd_s,context);
            }
            else {
                SavePreferences("idnotif","1",context);
            }
        }
        catch(Exception e)
        {
            SavePreferences("idnotif","1",context);
        }

        // Reads back the value just committed; it always parses, because every branch above writes
        // a decimal string. For a stored "5" this gives 6, used as the notification id and in the
        // channel id "Channel6".
        int idd = Integer.parseInt(sharedPreferences.getString("idnotif",""));

        // The logo is decoded again on every call for the large icon.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.logo);
        // DEFAULT_ALL asks for the default sound, vibration and lights, which is what applies on
        // versions before Android 8, where no channel exists.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context , "Channel" + idd)
                        .setSmallIcon(R.drawable.logo)
                        .setContentIntent(intent)
                        .setLargeIcon(bitmap)
                        .setContentTitle(title)
                        .setSubText(storyline)
                        .setContentText(body)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setChannelId("Channel" + idd);

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26 on. Each call creates a new "Channel"+id channel, each
        // with the same user-visible name and high importance. From then on the channel, not the
        // builder's defaults, decides sound and vibration, so each variant sets them on it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // If the counter has restarted at 1, "Channel1" may already exist; creating it again
            // then keeps that channel's earlier sound and vibration settings, and only its name
            // and description can change.
            NotificationChannel channel = new NotificationChannel("Channel" + idd,
                    "MyApp", NotificationManager.IMPORTANCE_HIGH);
            // Sound is left at the channel default, so this channel both rings and vibrates.
            channel.enableVibration(true);

            notificationManager.createNotificationChannel(channel);
        }

        // Posting under the fresh counter value keeps earlier notifications on screen, because
        // notify replaces only one with the same id.
        notificationManager.notify(idd,builder.build());

    }

    /**
     * Same as showNotifsoundvib but with no defaults set and a single zero-length vibration entry.
     * On Android 8 and later its channel has no sound and no vibration.
     */
    public static synchronized void showNotifnsnv(Context context, String body, String title,String storyline) {

        Intent notificationIntent = new Intent(context, MainActivity.class);
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);

        // the stored id grows by one; a missing or unparsable one restarts at "1"
        try {
            // Same counter step as in showNotifsoundvib; the four copies must stay alike because
            // they share the one "idnotif" value and the ids that follow from it.
            if(Integer.parseInt(sharedPreferences.getString("idnotif","")) >= 0)
            {
                int idd = Integer.parseInt(sharedPreferences.getString("idnotif","")) + 1;
                String idd_s = String.valueOf(idd);
                SavePreferences("idnotif",idd_s,context);
            }
            else {
                SavePreferences("idnotif","1",context);
            }
        }
        catch(Exception e)
        {
            SavePreferences("idnotif","1",context);
        }

        int idd = Integer.parseInt(sharedPreferences.getString("idnotif",""));

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.logo);
        // With no setDefaults call and a pattern holding only a zero delay, nothing plays and
        // nothing vibrates on versions before Android 8.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context , "Channel" + idd)
                        .setSmallIcon(R.drawable.logo)
                        .setContentIntent(intent)
                        .setLargeIcon(bitmap)
                        .setContentTitle(title)
                        .setSubText(storyline)
                        .setContentText(body)
                        .setVibrate(new long[]{0L})
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setChannelId("Channel" + idd);

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("Channel" + idd,
                    "MyApp", NotificationManager.IMPORTANCE_HIGH);
            // Passing null removes the channel sound; vibration also stays off, because a newly
            // created channel does not vibrate unless enableVibration(true) is called.
            channel.setSound(null, null);

            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(idd,builder.build());
    }

    /**
     * Sound-only variant: default sound and no vibration, both through the builder before Android
     * 8 and through the channel defaults from Android 8 on.
     */
    public static synchronized void showNotifsound(Context context, String body, String title,String storyline) {

        Intent notificationIntent = new Intent(context, MainActivity.class);
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);

        // the stored id grows by one; a missing or unparsable one restarts at "1"
        try {
            if(Integer.parseInt(sharedPreferences.getString("idnotif","")) >= 0)
            {
                int idd = Integer.parseInt(sharedPreferences.getString("idnotif","")) + 1;
                String idd_s = String.valueOf(idd);
                SavePreferences("idnotif",idd_s,context);
            }
            else {
                SavePreferences("idnotif","1",context);
            }
        }
        catch(Exception e)
        {
            SavePreferences("idnotif","1",context);
        }

        int idd = Integer.parseInt(sharedPreferences.getString("idnotif",""));

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.logo);
        // setVibrate comes before setDefaults, and DEFAULT_SOUND does not include DEFAULT_VIBRATE,
        // so the {0L} pattern survives and only the default sound plays on versions before Android
        // 8.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context , "Channel" + idd)
                        .setSmallIcon(R.drawable.logo)
                        .setContentIntent(intent)
                        .setLargeIcon(bitmap)
                        .setContentTitle(title)
                        .setSubText(storyline)
                        .setContentText(body)
                        .setVibrate(new long[]{0L})
                        .setDefaults(NotificationCompat.DEFAULT_SOUND)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setChannelId("Channel" + idd);

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // No sound or vibration call here, so the channel keeps the system default sound and,
            // being new, does not vibrate.
            NotificationChannel channel = new NotificationChannel("Channel" + idd,
                    "MyApp", NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(idd,builder.build());
    }

    /**
     * Vibration-only variant: the default vibration with no sound, both before and after Android
     * 8.
     */
    public static synchronized void showNotifvib(Context context, String body, String title,String storyline) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);

        // the stored id grows by one; a missing or unparsable one restarts at "1"
        try {
            if(Integer.parseInt(sharedPreferences.getString("idnotif","")) >= 0)
            {
                int idd = Integer.parseInt(sharedPreferences.getString("idnotif","")) + 1;
                String idd_s = String.valueOf(idd);
                SavePreferences("idnotif",idd_s,context);
            }
            else {
                SavePreferences("idnotif","1",context);
            }
        }
        catch(Exception e)
        {
            SavePreferences("idnotif","1",context);
        }

        int idd = Integer.parseInt(sharedPreferences.getString("idnotif",""));

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.logo);
        // DEFAULT_VIBRATE alone gives the system vibration pattern with no sound and no default
        // lights on versions before Android 8.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context , "Channel" + idd)
                        .setSmallIcon(R.drawable.logo)
                        .setContentIntent(intent)
                        .setLargeIcon(bitmap)
                        .setContentTitle(title)
                        .setSubText(storyline)
                        .setContentText(body)
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setChannelId("Channel" + idd);

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("Channel" + idd,
                    "MyApp", NotificationManager.IMPORTANCE_HIGH);
            // Both calls are needed: null silences a channel that would otherwise take the default
            // sound, and enableVibration turns on the vibration a new channel lacks.
            channel.setSound(null, null);
            channel.enableVibration(true);

            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(idd,builder.build());
    }


}
