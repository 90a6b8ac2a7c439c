/*
 * Polls for exchange rates, news, exchangers' board values and system notifications, and turns
 * changes into local notifications. A Timer fires every minute and posts to the main thread. There
 * a tick counter, compared with the stored "service_time", decides whether a LongOpPar cycle
 * starts. A cycle reads the version markers in the Firebase "isread" node; when they differ from
 * those saved in the "MY_SHARED_PREF_YM" preferences, it loads pairs from nodes "h" and "o". After
 * five cycles, a cycle that follows an unanswered Firebase read asks an HTTP endpoint through H
 * instead, and that reply leads to fetchNews, fetchRates and fetchFullRates. Both paths feed
 * checkAndNotify, which compares each buy/sell pair with the stored one, notifies, records history
 * and stores the trend arrow and new prices.
 */
package com.ixbelor.notifchang;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NotifChange  extends Service {
    FirebaseRemoteConfig firebaseRemoteConfig ;
    /**
     * Each of these is replaced whenever its node is read, so it only ever holds the reference
     * from the latest read; nothing here removes listeners from them.
     */
    private DatabaseReference rootisread,rootb,rootpara,root2,rootsearch,rootparao;
    /**
     * Built while the service object is constructed, which Android does on the main thread, so
     * every Runnable posted to it runs on the main looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Drives the one-minute ticks; the only cancel outside onCreate is in onDestroy.
     */
    private Timer mTimer = null;
    /**
     * Shared holder for the last "buy_sell" split in the Firebase rate handlers; each currency
     * splits and reads it before the next one overwrites it.
     */
    String[] priceParts;
    /**
     * Counts ticks since the last cycle started; it is compared with the stored "service_time"
     * period and reset to 0 whenever a cycle starts.
     */
    int  service_time =0;
    /**
     * Becomes true once any "isread" child has arrived since LongOpPar last cleared it; the next
     * cycle reads it to decide on the HTTP fallback.
     */
    boolean read_d=false;
    /**
     * All three start at 0: i_para and i_parao gate the "h" and "o" handlers to one run per cycle,
     * and i_para2 counts cycles toward the fallback check.
     */
    int i_para,i_parao,i_para2=0;
    String html;
    String lastDateText,line=null;
    /**
     * Update stamp handed to checkAndNotify by the Firebase handlers and fetchRates;
     * fetchFullRates declares a local with the same name instead of writing this field.
     */
    String last_update_price="";

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("unsupported Operation");
    }


    @Override
    public void onCreate() {
        // On a freshly created service the field is still null, so this path creates the Timer.
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mTimer = new Timer();
        }
        // The first tick runs at once with delay 0, then one every 60,000 ms; with fixed-rate
        // scheduling, ticks that ran late are run back to back to keep the average rate.
        mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0,  60 * 1000);
    }

    @Override
    public void onDestroy()  {
        Toast.makeText(this, "In Destroy", Toast.LENGTH_SHORT).show();
        // Cancelling stops future ticks; a tick already running still finishes, and Firebase or
        // HTTP callbacks already registered can still arrive after this point.
        mTimer.cancel();
    }

    /**
     * Runs on the Timer's own thread. Only the Remote Config setup happens there; the scheduling
     * decision is posted to the main thread, so service_time, i_para and i_parao are touched from
     * the main thread.
     */
    private class TimeDisplayTimerTask extends TimerTask {
        @Override
        public void run() {
                firebaseRemoteConfig= FirebaseRemoteConfig.getInstance();
                // The settings below are applied again on every tick.
                firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(true) //Enable developer mode
                        .build();
                FirebaseRemoteConfig.getInstance().setConfigSettings(configSettings);

            // Everything that reads or resets the tick counters runs inside this posted Runnable
            // on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    html="";

                    SharedPreferences prefss = getApplicationContext().getSharedPreferences("MY_SHARED_PREF_YM",
                            Context.MODE_PRIVATE);
                    try {

                        // Parsed only to validate: if the stored value is missing or not a number,
                        // parseInt throws and the catch stores "0", so the parse below normally
                        // succeeds.
                        Integer.parseInt(prefss.getString("service_time", ""));


                    } catch (Exception ignored) {
                        SavePreferences("service_time","0");
                    }
                    try {


                            // The stored period plus one; the test below separates a period of 0
                            // or less (run every tick) from a positive period (count ticks).
                            int  service_timex = Integer.parseInt(prefss.getString("service_time", ""))+1;

                        // Example: a stored "0" gives 1, which is below 2, so a cycle starts on
                        // every tick and the counter stays at 0.
                        if(service_timex<2){
                            // Same resets as in the counting branch below, so this cycle's rate
                            // handlers are not gated off by the previous cycle.
                            i_para=0;
                            i_parao=0;
                            service_time=0;
                            new LongOpPar().execute();
                        }else {
                            // Example with a stored "3": ticks raise service_time to 1 and 2
                            // without work; the third reaches 3, starts a cycle and resets it, so
                            // cycles run every three minutes. A stored "1" starts one on every
                            // tick.
                            service_time++;

                            int s2 = Integer.parseInt(prefss.getString("service_time", ""));
                            if (service_time >= s2) {
                                // i_para and i_parao are cleared so the delayed rate handlers in this
                                // new cycle will process their snapshot.
                                i_para=0;
                                i_parao=0;
                                service_time=0;
                                // A new task object is needed each time because an AsyncTask
                                // instance can only execute once; with the default serial
                                // executor, tasks run one after another.
                                new LongOpPar().execute();
                            }                    }

                        } catch (Exception e) {
                            // Any failure here, including the second parse, resets the stored
                            // period to "0", which makes every following tick start a cycle until
                            // a Firebase or HTTP reply stores a new period.
                            SavePreferences("service_time","0");
                    }

                }



            });

        }
        }


    /**
     * One poll cycle. doInBackground only registers Firebase single-value listeners and may start
     * the HTTP fallback, then returns at once; the listener results arrive later on the main
     * thread, which is why onPostExecute has nothing to do.
     */
    private class LongOpPar extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            SharedPreferences prefs;
            try {
                prefs = getApplicationContext().getSharedPreferences("MY_SHARED_PREF_YM",
                        Context.MODE_PRIVATE);
            // i_para2 climbs from 0 to 5 over five cycles and then stays at 5 until a cycle finds
            // read_d false. From the sixth cycle on, the fallback can therefore fire at most once
            // per cycle, and the count restarts from 0 after it fires.
            if(i_para2==5){

                // read_d is set true by the "isread" listener below, so the fallback is skipped
                // whenever Firebase answered during the previous cycle.
                if (!read_d) {
                    // Asynchronous: the HTTP request is only started here, and its reply is
                    // handled on an OkHttp thread.
                    fetchServiceStatus();
                    i_para2=0;
                }
            }else {
                i_para2++;
            }
            // Cleared only after the check, so the next cycle's check sees whether this one's
            // read was answered.
            read_d=false;

                 // If getting the reference throws, the cycle returns here and the board read
                 // below is skipped as well.
                 rootisread= FirebaseDatabase.getInstance().getReference().child("isread");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try{
                // A single-value read fires once with the node's current data and is then dropped,
                // so each cycle registers a fresh listener.
                rootisread.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each child carries "st" (the tick period), "no" (the marker that
                        // triggers the "h" read) and "o" (the marker that triggers the "o" read);
                        // every child is handled, so with several children the last one's values
                        // are what remain stored.
                        for (final DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {

                            Map map = (Map) dataSnapshot2.getValue();
                            try {
                                // Set first, so even a child with missing fields counts as an
                                // answer for the next fallback check.
                                read_d=true;
                                // A missing "st" throws here; the whole child is then skipped,
                                // including both marker checks.
                                SavePreferences("service_time",map.get("st").toString());
                                // Compared case-insensitively with the saved marker; only a
                                // changed marker triggers the news and "h" reads, so an unchanged
                                // version costs one small read per cycle.
                                if (!map.get("no").toString().equalsIgnoreCase(prefs.getString("isread", ""))) {

                                            try {
                                                // News is read from node "newss" alongside the
                                                // rates; if it has several children, the last one's
                                                // text and link remain saved.
                                                rootsearch = FirebaseDatabase.getInstance().getReference().child("newss");
                                                rootsearch.addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                        for (final DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {
                                                            Map map = (Map) dataSnapshot2.getValue();
                                                            try {
                                                                // A missing "l" or "n" throws and leaves the saved
                                                                // news as it was.
                                                                String  lnk=map.get("l").toString();
                                                                // A link longer than two characters counts as
                                                                // present: it is saved and a fixed Arabic suffix is
                                                                // appended to the text; otherwise the saved link is
                                                                // cleared and the text stored as is.
                                                                if(lnk.length()>2){
                                                                    SavePreferences("lnknews",map.get("l").toString());
                                                                    SavePreferences("news",map.get("n").toString()+">>>لمزيد من التفاصيل اضغط هنا");
                                                                } else {
                                                                    SavePreferences("lnknews","");
                                                                    SavePreferences("news",map.get("n").toString()   );
                                                                }
                                                            } catch (Exception ignored) {
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancelled(DatabaseError databaseError) {

                                                    }
                                                });
                                            } catch (Exception ignored) {
                                            }
                                            // Saved as soon as the "h" read is issued, so the next
                                            // cycle treats this version as handled whatever that
                                            // read returns.
                                            SavePreferences("isread", map.get("no").toString());
                                            listenParaRates();
                                }
                                // Checked independently of "no", so either rate group can update
                                // alone; a missing "o" throws after the "no" work has already been
                                // done.
                                if (!map.get("o").toString().equalsIgnoreCase(prefs.getString("isreado", ""))) {
                                            SavePreferences("isreado", map.get("o").toString());
                                           listenParaOtherRates();


                                }


                            }catch (Exception ignored){}
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {


                    }
                });}catch (Exception ignored){}

            try {
                // The board is read on every cycle while "chkboard" is "1", independent of the
                // version markers; board() decides whether anything actually changed.
                if (prefs.getString("chkboard", "").equalsIgnoreCase("1")) {
                    rootb = FirebaseDatabase.getInstance().getReference().child("ubrd");
                    rootb.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // Each child maps a set of Arabic name keys to board values; every key
                            // has its own try, so a missing or null entry skips only that key.
                            for (final DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {

                                final Map mapb = (Map) dataSnapshot2.getValue();
                                try {
                                    String up1 = mapb.get("صنعاء").toString();
                                    board(up1, "صنعاء");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up2 = mapb.get("عدن").toString();
                                    board(up2, "عدن");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up3 = mapb.get("حضرموت").toString();
                                    board(up3, "حضرموت");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up4 = mapb.get("تعز").toString();
                                    board(up4, "تعز");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up5 = mapb.get("الحديده").toString();
                                    board(up5, "الحديده");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up6 = mapb.get("إب").toString();
                                    board(up6, "إب");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up7 = mapb.get("أبين").toString();
                                    board(up7, "أبين");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up8 = mapb.get("البيضاء").toString();
                                    board(up8, "البيضاء");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up9 = mapb.get("لحج").toString();
                                    board(up9, "لحج");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up10 = mapb.get("مأرب").toString();
                                    board(up10, "مأرب");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up12 = mapb.get("شبوه").toString();
                                    board(up12, "شبوه");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up13 = mapb.get("الجوف").toString();
                                    board(up13, "الجوف");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up12 = mapb.get("المهره").toString();
                                    board(up12, "المهره");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up13 = mapb.get("المحويت").toString();
                                    board(up13, "المحويت");
                                } catch (Exception ignored) {
                                }

                                try {
                                    String up21 = mapb.get("صعده").toString();
                                    board(up21, "صعده");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up22 = mapb.get("حجه").toString();
                                    board(up22, "حجه");
                                } catch (Exception ignored) {
                                }

                                try {
                                    String up23 = mapb.get("الضالع").toString();
                                    board(up23, "الضالع");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up24 = mapb.get("عمران").toString();
                                    board(up24, "عمران");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up25 = mapb.get("ذمار").toString();
                                    board(up25, "ذمار");
                                } catch (Exception ignored) {
                                }
                                try {
                                    String up26 = mapb.get("ريمه").toString();
                                    board(up26, "ريمه");
                                } catch (Exception ignored) {
                                }
                                try {
                                    // Key "n" is passed with an empty name, which board() stores
                                    // under "boardup" and reports without a name in the message.
                                    String up27 = mapb.get("n").toString();
                                    board(up27, "");
                                } catch (Exception ignored) {
                                }


                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });

                }
            } catch (Exception ignored) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {




        }
    }



    /**
     * Compares one currency's new prices i0 and i1 with those stored under subb and subb2. Each
     * side that differs shows its own notification, titled titlnotifbuy or titlnotifsell, when the
     * switch under prefx is "1". If either side changed, it writes a history row, stores "up" or
     * "down" under pointerx, then saves both prices and idd as "last_update_price". When both
     * sides match, nothing is written.
     */
    private void checkAndNotify(String prefx,String subb,String subb2,String numb,String i0,String i1,String titlnotifbuy,String titlnotifsell,String idd,String pointerx) {

        SharedPreferences prefio =getApplicationContext().getSharedPreferences("MY_SHARED_PREF_YM",
                Context.MODE_PRIVATE);
        boolean flag=false;
        boolean buyChanged=false;
        sql sqlx=new sql(getApplicationContext());
        // Spaces are dropped first, then the regex keeps only digits, '?', '!' and '.': for
        // example " 1,250.5 " becomes "1250.5", so new and stored values compare in the same
        // cleaned form.
        String i0x=i0.replace(" ","").replace("  ","");
        String i1x=i1.replace(" ","").replace("  ","");
        String i01=i0x.trim().replaceAll("[^0-9?!\\.]", "");

        String i02=i1x.trim().replaceAll("[^0-9?!\\.]", "");
        try {

            // An equal cleaned first price leaves this side untouched.
            if (prefio.getString(subb, "").equalsIgnoreCase(i01)) {

            }else {
                // The "1" switch only controls whether a notification is shown; the change is
                // still recorded below when the switch is off.
                if (prefio.getString(prefx, "").equalsIgnoreCase("1")) {

                    // The style comes from "notiftyp"; any value other than these four cases,
                    // including none saved, shows nothing.
                    switch (prefio.getString("notiftyp", "")) {
                        case "sound":
                            G.showNotifsound(getApplicationContext()
                                    , titlnotifbuy, "أسعار العملات", idd);
                            break;
                        case "vib":
                            G.showNotifvib(getApplicationContext()
                                    , titlnotifbuy, "أسعار العملات", idd);
                            break;
                        case "soundvib":
                            G.showNotifsoundvib(getApplicationContext()
                                    , titlnotifbuy, "أسعار العملات", idd);
                            break;
                        case "nsnv":
                            G.showNotifnsnv(getApplicationContext()
                                    , titlnotifbuy, "أسعار العملات", idd);
                            break;
                    }
                }
                buyChanged = true;
            }
        }catch (Exception ignored){
            // Reached only if reading a preference throws; returning skips the second price and
            // all saving for this currency.
            return;
        }
        try {
            if (prefio.getString(subb2, "").equalsIgnoreCase(i02)) {
                // An unchanged second price lets the first side decide whether anything is saved.
                flag = buyChanged;
            }else {
                if (prefio.getString(prefx, "").equalsIgnoreCase("1")) {
                    switch (prefio.getString("notiftyp", "")) {
                        case "sound":
                            G.showNotifsound(getApplicationContext()
                                    , titlnotifsell, "أسعار العملات", idd);
                            break;
                        case "vib":
                            G.showNotifvib(getApplicationContext()
                                    , titlnotifsell, "أسعار العملات", idd);
                            break;
                        case "soundvib":
                            G.showNotifsoundvib(getApplicationContext()
                                    , titlnotifsell, "أسعار العملات", idd);
                            break;
                        case "nsnv":
                            G.showNotifnsnv(getApplicationContext()
                                    , titlnotifsell, "أسعار العملات", idd);
                            break;
                    }
                }
                flag = true;
            }
        }catch (Exception ignored){
            // A failure on this side keeps the first side's result, so a change there is still
            // saved.
            flag = buyChanged;
        }

        if(flag){

            try{
                // History row: the value stored under numb, the cleaned first and second prices,
                // and the update stamp; a failing insert is ignored and the prices are still saved
                // below.
                sqlx.insert_data(prefio.getString(numb, ""),i01,i02,idd);
            }catch (Exception ignored){}
            try {
                // compare the new prices with the stored ones to set the trend arrow
                float ii1 = Float.parseFloat(i02);
                // The stored values are read here, before they are overwritten below, so this
                // order matters. Example: stored second 532 and new second 532 are equal, so the
                // first prices decide: stored 530 and new 535 give "up".
                float ii0 = Float.parseFloat(prefio.getString(subb2, ""));
                if (ii1 == ii0) {
                    ii1 = Float.parseFloat(i01);
                    ii0 = Float.parseFloat(prefio.getString(subb, ""));
                }
                pointer(ii1, ii0, pointerx);
            }catch (Exception ignored){
                // pointer(1, 1) writes nothing, so a value that cannot be parsed leaves the
                // previous arrow in place.
                pointer(1, 1, pointerx);
            }
            try {
                // Saved last, so the next comparison runs against the prices that were just
                // notified.
                SavePreferences(subb, i01);
                SavePreferences(subb2, i02);
                SavePreferences("last_update_price", idd);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }





    /**
     * Writes one string with commit(), which blocks the calling thread until the write is done. It
     * is called from the main thread and from OkHttp threads alike, and each call is its own
     * commit; the boolean result is ignored.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences shared = getApplicationContext().getSharedPreferences("MY_SHARED_PREF_YM",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        editor.commit();
    }



    /**
     * Reads node "notif" once. Each child with all six fields and an id not yet in the local sql
     * store is stored and announced, unless its notif_d day is before today.
     */
    private void notif_from_system(String x) {
        sql db=new sql(getApplicationContext());

        try {
            root2 = FirebaseDatabase.getInstance().getReference().child("notif");
            root2.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (final DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {
                        final Map map2 = (Map) dataSnapshot2.getValue();
                        try {

                            // Any missing field throws here and skips this child through the outer
                            // catch.
                            String no = map2.get("no").toString();
                            String title = map2.get("title").toString();
                            String notif = map2.get("notif").toString();
                            String notif_d = map2.get("notif_d").toString();
                            String link = map2.get("link").toString();
                            String date_notif = map2.get("date_notif").toString();

                            // Ids already stored are skipped, so repeated reads of the same node
                            // do not notify twice.
                            if (db.is_exist(no) > 0) {

                            } else {

                                SimpleDateFormat formattor = new SimpleDateFormat("dd/MM/yyyy");
                                Date today = new Date();

                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                                int d11 = 0, d22 = 0, m11 = 0, y11 = 0;
                                try {
                                    // notif_d is parsed as dd/MM/yyyy, printed with Date.toString
                                    // and parsed back with the matching US-locale pattern to fill
                                    // a Calendar. The day, month (Calendar months start at 0,
                                    // hence the +1) and year land in d11, m11 and y11, and notif_d
                                    // is rewritten as d/M/yyyy.
                                    if (notif_d.length() > 0) {
                                        Date date = outputFormat.parse(notif_d);
                                        notif_d = date.toString();
                                        DateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
                                        Date date2 = formatter.parse(notif_d);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date2);
                                        notif_d = calendar.get(Calendar.DAY_OF_MONTH) + "/" +
                                                (calendar.get(Calendar.MONTH) + 1) + "/" +
                                                calendar.get(Calendar.YEAR);
                                        d11 = calendar.get(Calendar.DAY_OF_MONTH);

                                        m11 = calendar.get(Calendar.MONTH) + 1;
                                        y11 = calendar.get(Calendar.YEAR);

                                    }
                                } catch (ParseException e) {
                                    // A parse failure leaves d11, m11 and y11 at 0, so the date
                                    // check below treats the item as older than today and skips
                                    // it.
                                    e.printStackTrace();
                                }
                                int d22x = 0, m22 = 0, y22 = 0;
                                try {

                                    // Gated on notif_d rather than on today: an empty notif_d
                                    // leaves both dates at 0, so the check sees them as equal and
                                    // an undated item is always shown.
                                    if (notif_d.length() > 0) {
                                        // Today's date takes the same round trip, so both sides
                                        // compare at day precision with the time of day dropped.
                                        lastDateText = formattor.format(today);
                                        Date date3 = outputFormat.parse(lastDateText);
                                        lastDateText = date3.toString();
                                        DateFormat formatter2 = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
                                        Date date4 = formatter2.parse(lastDateText);
                                        Calendar calendar2 = Calendar.getInstance();
                                        calendar2.setTime(date4);
                                        lastDateText = calendar2.get(Calendar.DAY_OF_MONTH) + "/" +
                                                (calendar2.get(Calendar.MONTH) + 1) + "/" +
                                                calendar2.get(Calendar.YEAR);
                                        d22x = calendar2.get(Calendar.DAY_OF_MONTH);

                                        m22 = calendar2.get(Calendar.MONTH) + 1;
                                        y22 = calendar2.get(Calendar.YEAR);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // skip notifications dated before today
                                if (y11 * 10000 + m11 * 100 + d11 < y22 * 10000 + m22 * 100 + d22x) {

                                } else {
                                    // Reached when the packed value y*10000 + m*100 + d of notif_d
                                    // is not below today's. Months and days both stay under 100,
                                    // so the packing keeps day order: month 3 day 31 packs to 331,
                                    // below month 4 day 1 at 401.
                                    try {
                                        // A false result means nothing was stored, so the child is
                                        // passed over with no notification.
                                        if (!db.insert_notif(no, notif, date_notif, link)){
                                            continue;
                                        }
                                    }catch (Exception xx){

                                        // If the first insert threw, it is tried once more; only a
                                        // successful retry leads to the notification, list refresh
                                        // and badge update. Either way the continue skips the
                                        // normal path below.
                                        if( db.insert_notif(no,notif,date_notif,link)){

                                            try{
                                                SharedPreferences pnotof =getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM",
                                                        Context.MODE_PRIVATE);
                                                String notiftyp=pnotof.getString("notiftyp", "");

                                                switch (notiftyp){
                                                    case "sound":
                                                        G.showNotifsound(getApplicationContext(),notif,title, date_notif);
                                                        break;
                                                    case "vib":
                                                        G.showNotifvib(getApplicationContext(),notif,title, date_notif);
                                                        break;
                                                    case "soundvib":
                                                        G.showNotifsoundvib(getApplicationContext(),notif,title, date_notif);
                                                        break;
                                                    case "nsnv":
                                                        G.showNotifnsnv(getApplicationContext(),notif,title, date_notif);
                                                        break;
                                                }

                                            }catch (Exception xxx){

                                            }
                                            try{
                                                // Refreshing the notification list is optional here;
                                                // any exception it throws is swallowed.
                                                Notif.getInstance().up_list();
                                            }catch (Exception xxx){

                                            }

                                            // Not wrapped in its own try: a failure here is caught
                                            // by the per-child catch, which only ends handling of
                                            // this child.
                                            MainActivity.getInstance().bdg_support();

                                        }
                                        continue;
                                    }
                                    try {
                                        SharedPreferences pnotof = getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM",
                                                Context.MODE_PRIVATE);
                                        // The notif text is shown with the title and date_notif; a
                                        // notiftyp outside the four cases shows nothing, though
                                        // the item is already stored.
                                        String notiftyp = pnotof.getString("notiftyp", "");

                                        switch (notiftyp) {
                                            case "sound":
                                                G.showNotifsound(getApplicationContext(), notif, title, date_notif);
                                                break;
                                            case "vib":
                                                G.showNotifvib(getApplicationContext(), notif, title, date_notif);
                                                break;
                                            case "soundvib":
                                                G.showNotifsoundvib(getApplicationContext(), notif, title, date_notif);
                                                break;
                                            case "nsnv":
                                                G.showNotifnsnv(getApplicationContext(), notif, title, date_notif);
                                                break;
                                        }

                                    } catch (Exception ignored) {

                                    }
                                    try {
                                        Notif.getInstance().up_list();
                                    } catch (Exception ignored) {

                                    }

                                    MainActivity.getInstance().bdg_support();

                                }


                            }




                        } catch (Exception ignored) {
                        }

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {


                }
            });
        } catch (Exception ignored) {}
    }


    /**
     * Reads node "h" once. Each child starts a system-notification read and posts a task that runs
     * after this callback returns; while i_para is still 0, that task checks the "u" and "s" pairs
     * and then raises i_para, so only the first child is priced in a cycle.
     */
    private void listenParaRates() {

        rootpara = FirebaseDatabase.getInstance().getReference().child("h");
        rootpara.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (final DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {

                    // Final so the posted Runnable can still read this child's map after the loop
                    // moves on.
                    final Map map = (Map) dataSnapshot2.getValue();


                    try {


                        // Called once per child, so every child of "h" adds another read of node
                        // "notif"; repeats are filtered there by id.
                        notif_from_system("f");




                    } catch (Exception ignored) {

                    }
        try {



            // A Handler built inside the Firebase callback attaches to that thread's looper, the
            // main one, so with delay 0 the task runs only after the current callback has
            // finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (i_para == 0) {
                        try {
                            // A missing "l" throws before the first pair is checked, so that pair
                            // is skipped, while the "s" pair below still runs with the previous
                            // stamp.
                            last_update_price = map.get("l").toString();
                            // Each value is "buy_sell"; fewer than two parts throws out of bounds
                            // and skips only this pair. It uses keys chk1, t1/t2, n1 and im1, the
                            // same ones fetchRates uses.
                            priceParts = map.get("u").toString().split("_");
                            checkAndNotify("chk1", "t1", "t2", "n1",
                                    priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                    priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                    "تغير سعر بيع الدولار",
                                    "تغير سعر صرف الدولار", last_update_price, "im1");
                        } catch (Exception ignored) {
                        }
                        try {
                            // Same pattern for "s", with keys chk4, t7/t8, n4 and im2.
                            priceParts = map.get("s").toString().split("_");


                            checkAndNotify("chk4", "t7", "t8", "n4",
                                    priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                    priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                    "تغير سعر بيع الريال السعودي",
                                    "تغير سعر صرف الريال السعودي", last_update_price,
                                    "im2");
                        } catch (Exception ignored) {
                        }
                        // The other-rates handler keeps its own counter, i_parao, so both nodes
                        // are handled in the same cycle.
                        i_para++;
                    }
                }
            }, 0);
        }catch (Exception ignored){}

                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


/**
 * Reads node "o" for the remaining currencies. It follows the same single-shot rule as
 * listenParaRates, with its own counter i_parao.
 */
private void listenParaOtherRates() {
  rootparao = FirebaseDatabase.getInstance().getReference().child("o");
    rootparao.addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            for (final DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {

                // Final so the posted task below can still read this child's map.
                final Map map = (Map) dataSnapshot2.getValue();
                try {

                    // Posted the same way as in listenParaRates; only the first child's task,
                    // while i_parao is 0, does any work.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (i_parao == 0) {
                                try {
                                    // Here a missing "l" only keeps the previous stamp; unlike the
                                    // "h" handler, no pair is skipped because of it.
                                    last_update_price = map.get("l").toString();

                                } catch (Exception ignored) {
                                }

                                try {


                                    // Each pair below uses one fixed mapping from node key to
                                    // chkN, its two t keys, nN and imN; fetchFullRates uses the
                                    // same keys for the same titles, so both sources compare
                                    // against one set of stored prices.
                                    priceParts = map.get("eu").toString().split("_");
                                    checkAndNotify("chk2", "t3", "t4", "n2",
                                            priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                            priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                            "تغير سعر بيع اليورو",
                                            "تغير سعر صرف اليورو", last_update_price, "im6");
                                } catch (Exception ignored) {
                                }
                                try {
                                    priceParts = map.get("sr").toString().split("_");
                                    checkAndNotify("chk3", "t5", "t6", "n3",
                                            priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                            priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                            "تغير سعر بيع الجنية الاسترليني",
                                            "تغير سعر صرف الجنية الاسترليني", last_update_price, "im7");
                                } catch (Exception ignored) {
                                }
                                try {
                                    priceParts = map.get("e").toString().split("_");
                                    checkAndNotify("chk5", "t9", "t10", "n5",
                                            priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                            priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                            "تغير سعر بيع الدرهم الاماراتي",
                                            "تغير سعر صرف الدرهم الاماراتي",
                                            last_update_price, "im3");
                                } catch (Exception ignored) {
                                }


                                try {
                                    priceParts = map.get("k").toString().split("_");
                                    checkAndNotify("chk6", "t11", "t12", "n6",
                                            priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                            priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                            "تغير سعر بيع الدينار الكويتي",
                                            "تغير سعر صرف الدينار الكويتي",
                                            last_update_price, "im8");
                                } catch (Exception ignored) {
                                }
                                try {
                                    // This "o" is a price pair inside each child of node "o",
                                    // separate from the "o" marker in node "isread".
                                    priceParts = map.get("o").toString().split("_");
                                    checkAndNotify("chk7", "t13", "t14", "n7",
                                            priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                            priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                            "تغير سعر بيع الريال العماني",
                                            "تغير سعر صرف الريال العماني",
                                            last_update_price, "im4");
                                } catch (Exception ignored) {
                                }
                                try {
                                    priceParts = map.get("b").toString().split("_");
                                    checkAndNotify("chk8", "t15", "t16", "n8",
                                            priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                            priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                            "تغير سعر بيع الدينار البحريني",
                                            "تغير سعر صرف الدينار البحريني",
                                            last_update_price, "im5");
                                } catch (Exception ignored) {
                                }
                                try {
                                    priceParts = map.get("q").toString().split("_");
                                    checkAndNotify("chk9", "t17", "t18", "n9",
                                            priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                            priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                            "تغير سعر بيع الريال القطري",
                                            "تغير سعر صرف الريال القطري",
                                            last_update_price, "im9");

                                } catch (Exception ignored) {
                                }
                                try {
                                    priceParts = map.get("r").toString().split("_");
                                    checkAndNotify("chk10", "t19", "t20", "n10",
                                            priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                            priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                            "تغير سعر بيع الدينار الاردني",
                                            "تغير سعر صرف الدينار الاردني",
                                            last_update_price, "im10");
                                } catch (Exception ignored) {
                                }

                                try {
                                    priceParts = map.get("m").toString().split("_");

                                    checkAndNotify("chk11", "t21", "t22", "n11",
                                            priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                            priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                            "تغير سعر بيع الجنيه المصري",
                                            "تغير سعر صرف الجنيه المصري",
                                            last_update_price, "im11");
                                } catch (Exception ignored) {
                                }
                                try {
                                    priceParts = map.get("t").toString().split("_");

                                    checkAndNotify("chk12", "t23", "t24", "n12",
                                            priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                            priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                            "تغير سعر بيع الليره التركيه",
                                            "تغير سعر صرف الليره التركيه",
                                            last_update_price, "im12");
                                } catch (Exception ignored) {
                                }
                                try {


                                    priceParts = map.get("z").toString().split("_");
                                    checkAndNotify("chk13", "t25", "t26", "n13",
                                            priceParts[0].replaceAll("[^0-9?!\\.]", ""),
                                            priceParts[1].replaceAll("[^0-9?!\\.]", ""),
                                            "تغير سعر بيع الرينغيت الماليزي",
                                            "تغير سعر صرف الرينغيت الماليزي",
                                            last_update_price, "im13");
                                } catch (Exception ignored) {
                                }


                                // Raised only after every pair has been tried, so the tasks of
                                // later children in this cycle do nothing.
                                i_parao++;
                            }
                        }
                    }, 0);

                } catch (Exception ignored) {
                }
            }
        }
        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    });
}

    /**
     * Stores "up" when num1 is greater, "down" when it is smaller, and writes nothing on equality,
     * so the arrow under type keeps its last direction.
     */
    private void pointer(float num1, float num2,String type){
        if(num1>num2){

            SavePreferences(type,"up");
        }else if(num2>num1){

            SavePreferences(type,"down");
        }

    }




    /**
     * Stores a board value under the name s2, or under "boardup" when s2 is empty. When the value
     * differs case-insensitively from the stored one and "chkboard" is "1", it notifies with the
     * name in the message.
     */
    private void board(String bord,String s2){
        String s="محافظة "+s2;
        String st=s2;

        SharedPreferences pref = getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM",
                Context.MODE_PRIVATE);
        if(st.length()==0){
            st="boardup";
            s="";
        }
        // The new value is saved whether or not a notification follows, so one change notifies
        // only once.
        if(!bord.equalsIgnoreCase(pref.getString(st, ""))){
            SavePreferences(st,bord);
            String notiftyp=pref.getString("notiftyp", "");
            // The only caller is already gated on this switch; the check is repeated here against
            // the current preference value.
            if(pref.getString("chkboard", "").equalsIgnoreCase("1")){
                switch (notiftyp){
                    case "sound":
                        G.showNotifsound(getApplicationContext(),
                                "هناك تحديث في لوحة الصرافين "+s,
                                "لوحة الصرافين","");
                        break;
                    case "vib":
                        G.showNotifvib(getApplicationContext(),
                                "هناك تحديث في لوحة الصرافين "+s,
                                "لوحة الصرافين","");
                        break;
                    case "soundvib":
                        G.showNotifsoundvib(getApplicationContext(),
                                "هناك تحديث في لوحة الصرافين "+s,
                                "لوحة الصرافين","");
                        break;
                    case "nsnv":
                        G.showNotifnsnv(getApplicationContext(),
                                "هناك تحديث في لوحة الصرافين "+s,
                                "لوحة الصرافين","");
                        break;
                }
            }
        }

    }

    /**
     * HTTP fallback to the "isread" read. It asks one endpoint through H for the tick period, a
     * toast timing and both version markers, then starts the matching fetches for any marker that
     * differs from the saved one.
     */
    private void fetchServiceStatus() {
        try {

            // Captured for the callback, which reads the saved markers only after the request
            // completes.
            SharedPreferences pprref = getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM",
                    Context.MODE_PRIVATE);


            // The request address is built from these string resources in this exact order;
            // changing, adding or reordering an id changes the address.
            H.u(resourceText(2131624038) + resourceText(2131624049) + resourceText(2131624049) +
                            resourceText(2131624069) + resourceText(2131624070) + resourceText(2131624054) +
                            resourceText(2131624071) + resourceText(2131624071) + resourceText(2131624060) +
                            resourceText(2131624055) + resourceText(2131624045) + resourceText(2131624050) +
                            resourceText(2131624042) + resourceText(2131624040) + resourceText(2131624068) +
                            resourceText(2131624045) + resourceText(2131624041) + resourceText(2131624066) +
                            resourceText(2131624043) + resourceText(2131624040) + resourceText(2131624039) +
                            resourceText(2131624044) + resourceText(2131624055) + resourceText(2131624041) +
                            resourceText(2131624045) + resourceText(2131624070) + resourceText(2131624055) +
                            resourceText(2131624039) + resourceText(2131624073) + resourceText(2131624043) +
                            resourceText(2131624056) + resourceText(2131624073) + resourceText(2131624046) +
                            resourceText(2131624071) + resourceText(2131624039) + resourceText(2131624071) +
                            resourceText(2131624047) + resourceText(2131624071) + resourceText(2131624043) +
                            resourceText(2131624057) + resourceText(2131624070) + resourceText(2131624073) +
                            resourceText(2131624072),
                    new Callback() {


                // A failed request changes nothing; another fallback can only fire after i_para2
                // has climbed back to 5.
                @Override
                public void onFailure(Call call, final IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response1) throws IOException {
                    // string() reads the whole body, and Gson fills only the Post fields whose
                    // JSON names match.
                    final String mMessage = response1.body().string();
                    Gson gson = new GsonBuilder().create();

                    Post e = gson.fromJson(mMessage, Post.class);
                    final String isread = e.n;
                    final String st = e.s;
                    final String tt = e.t;
                    final String isreado = e.o;

                    // Both values are saved before the marker checks, so the tick period updates
                    // even when neither marker changed.
                    SavePreferences("service_time", st);
                    SavePreferences("toast_ads_time", tt);
                    // A missing "n" throws here, which leaves the "o" check below unreached for
                    // this response; H then hands it to onFailure above.
                    if (!isread.equalsIgnoreCase(pprref.getString("isread", ""))) {

                            // Started without waiting; its reply saves the news on its own.
                            fetchNews();

                            try{
                                SavePreferences("isread", isread);
                                // The version is saved before fetchRates completes. A failed rates
                                // request clears it again, so the next fallback retries.
                                fetchRates();
                            }catch (Exception ignored){}

                    }

                    // The "o" marker decides on its own whether fetchFullRates runs.
                    if (!isreado.equalsIgnoreCase(pprref.getString("isreado", ""))) {
                        try{
                            SavePreferences("isreado", isreado);
                            fetchFullRates();
                        }catch (Exception ignored){}
                    }
                }

            });



        } catch (Exception e) {
        }
    }

    /**
     * Looks up a string resource by numeric id; an id missing from the app's resources throws
     * Resources.NotFoundException.
     */
    private String resourceText(int id) {
        return getResources().getString(id);
    }

    /**
     * Gson target shared by every HTTP reply; each field is a string named after its JSON key, and
     * absent keys stay null. The same field means different things per reply: in the status reply
     * n, o, s and t are markers and timings, in the rate replies they are "buy_sell" pairs, and in
     * the news reply n and l are text and link.
     */
    public class  Post{

            String n;
            String l;
            String u;

            String sr;
            String e;
            String k;
        String m;
            String t;

            String b;
        String eu;

        String r;
            String s;
        String q;
        String z;
        String o;

        /**
         * Read only by fetchFullRates, for the pair under chk16.
         */
        String gg;

        /**
         * g21 and g18 are read only by fetchFullRates, for chk14 and chk15.
         */
        String g21;
        String g18;

    }


    /**
     * Requests the news text and optional link and stores them with the same rule as the Firebase
     * "newss" reader: a link over two characters is kept and the text gets the fixed suffix.
     */
    private void fetchNews() {

        H.u(resourceText(2131624038) + resourceText(2131624049) + resourceText(2131624049) +
                        resourceText(2131624069) + resourceText(2131624070) + resourceText(2131624054) +
                        resourceText(2131624071) + resourceText(2131624071) + resourceText(2131624062) +
                        resourceText(2131624073) + resourceText(2131624052) + resourceText(2131624050) +
                        resourceText(2131624042) + resourceText(2131624065) + resourceText(2131624041) +
                        resourceText(2131624068) + resourceText(2131624064) + resourceText(2131624063) +
                        resourceText(2131624043) + resourceText(2131624040) + resourceText(2131624039) +
                        resourceText(2131624044) + resourceText(2131624055) + resourceText(2131624041) +
                        resourceText(2131624045) + resourceText(2131624070) + resourceText(2131624055) +
                        resourceText(2131624039) + resourceText(2131624073) + resourceText(2131624043) +
                        resourceText(2131624056) + resourceText(2131624073) + resourceText(2131624046) +
                        resourceText(2131624071) + resourceText(2131624072) + resourceText(2131624071) +
                        resourceText(2131624047) + resourceText(2131624071) + resourceText(2131624043) +
                        resourceText(2131624057) + resourceText(2131624070) + resourceText(2131624073) +
                        resourceText(2131624072),
                new Callback() {

            @Override public void onResponse(Call call, Response response)
                    throws IOException {
                String mMessage = response.body().string();


                Gson gson = new GsonBuilder().create();

                Post e = gson.fromJson(mMessage, Post.class);
                final String news = e.n, lnews = e.l;
                // A missing "l" leaves lnews null and throws here, so neither preference is
                // written; a missing "n" with a link present stores the text "null" plus the
                // suffix.
                if (lnews.length() > 2) {
                    SavePreferences("lnknews",lnews);
                SavePreferences("news",news+">>>لمزيد من التفاصيل اضغط هنا");
                } else {
                    SavePreferences("lnknews","");
                    SavePreferences("news",news   );

                }

            }



            // A failed request leaves the previously saved news as it was.
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }



    /**
     * Requests the "u" and "s" pairs with stamp "l" and runs them through checkAndNotify with the
     * same keys as listenParaRates.
     */
    private void fetchRates() {

        H.u(resourceText(2131624038) + resourceText(2131624049) + resourceText(2131624049) +
                        resourceText(2131624069) + resourceText(2131624070) + resourceText(2131624054) +
                        resourceText(2131624071) + resourceText(2131624071) + resourceText(2131624056) +
                        resourceText(2131624051) + resourceText(2131624044) + resourceText(2131624044) +
                        resourceText(2131624042) + resourceText(2131624066) + resourceText(2131624058) +
                        resourceText(2131624061) + resourceText(2131624063) + resourceText(2131624063) +
                        resourceText(2131624043) + resourceText(2131624040) + resourceText(2131624039) +
                        resourceText(2131624044) + resourceText(2131624055) + resourceText(2131624041) +
                        resourceText(2131624045) + resourceText(2131624070) + resourceText(2131624055) +
                        resourceText(2131624039) + resourceText(2131624073) + resourceText(2131624043) +
                        resourceText(2131624056) + resourceText(2131624073) + resourceText(2131624046) +
                        resourceText(2131624071) + resourceText(2131624038) + resourceText(2131624071) +
                        resourceText(2131624047) + resourceText(2131624071) + resourceText(2131624043) +
                        resourceText(2131624057) + resourceText(2131624070) + resourceText(2131624073) +
                        resourceText(2131624072),
                new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp thread, possibly at the same time as the full-rates reply.
                final String mMessage = response.body().string();
                // local, so the full-rates reply, read at the same time, cannot overwrite it
                String[] parsedParts;

                Gson gson = new GsonBuilder().create();

                Post e = gson.fromJson(mMessage, Post.class);



                String   l=   e.l;
                String   s=   e.s;
                String   u=   e.u;



                try{
                    // The shared field and the "last_update_price" preference are both set before
                    // the checks; checkAndNotify saves the stamp again for any pair that changed.
                    last_update_price = l;
                    SavePreferences("last_update_price", last_update_price);
                    // A null "u" throws at split and skips only the first pair; the "s" pair below
                    // still runs with l.
                    parsedParts = u.split("_");
                    checkAndNotify("chk1", "t1", "t2", "n1"
                            , parsedParts[0].replaceAll("[^0-9?!\\.]", "")
                            , parsedParts[1].replaceAll("[^0-9?!\\.]", "")
                            , "تغير سعر بيع الدولار", "تغير سعر صرف الدولار", l
                            , "im1");
                }catch (Exception wd){
                }

                try{
                    parsedParts = s.split("_");
                    checkAndNotify("chk4", "t7", "t8", "n4",
                            parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                            parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                            "تغير سعر بيع الريال السعودي",
                            "تغير سعر صرف الريال السعودي", l,
                            "im2");
                }catch (Exception wd){}

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // the saved version is cleared, so the next cycle asks for these prices again
                SavePreferences("isread", "");
            }
        });




    }



    /**
     * Requests the remaining pairs plus the entries g21, g18 and gg. The Firebase "o" path checks
     * chk2, chk3 and chk5 to chk13 with the same keys, but chk14 to chk16 are only checked by this
     * request.
     */
    private void fetchFullRates() {

        H.u(resourceText(2131624038) + resourceText(2131624049) + resourceText(2131624049) +
                        resourceText(2131624069) + resourceText(2131624070) + resourceText(2131624054) +
                        resourceText(2131624071) + resourceText(2131624071) + resourceText(2131624056) +
                        resourceText(2131624051) + resourceText(2131624044) + resourceText(2131624044) +
                        resourceText(2131624042) + resourceText(2131624066) + resourceText(2131624058) +
                        resourceText(2131624061) + resourceText(2131624063) + resourceText(2131624063) +
                        resourceText(2131624043) + resourceText(2131624040) + resourceText(2131624039) +
                        resourceText(2131624044) + resourceText(2131624055) + resourceText(2131624041) +
                        resourceText(2131624045) + resourceText(2131624070) + resourceText(2131624055) +
                        resourceText(2131624039) + resourceText(2131624073) + resourceText(2131624043) +
                        resourceText(2131624056) + resourceText(2131624073) + resourceText(2131624046) +
                        resourceText(2131624071) + resourceText(2131624073) + resourceText(2131624071) +
                        resourceText(2131624047) + resourceText(2131624071) + resourceText(2131624043) +
                        resourceText(2131624057) + resourceText(2131624070) + resourceText(2131624073) +
                        resourceText(2131624072),
                new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // the saved version is cleared, so the next cycle asks for these prices again
                SavePreferences("isreado", "");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Runs on an OkHttp thread; both this reply and the one in fetchRates end in
                // checkAndNotify and SavePreferences.
                final String p =  response.body().string();
                // local, so the rates reply, read at the same time, cannot overwrite them
                String[] parsedParts;
                // This local shadows the field, so the stamp from this reply reaches the
                // preference and the checks below, but not the Firebase handlers.
                String last_update_price = "";


                Gson gson = new GsonBuilder().create();

                Post r=gson.fromJson(p,Post.class);

                // Fields are copied to locals first; r2 holds r.r because r already names the
                // parsed Post.
                String l =r.l;
                String    e =    r.e, k=  r.k , o =    r.o,
                            b =   r.b,  eu =   r.eu,        sr =      r.sr,
                        q =        r.q ,      r2 =     r.r,    m =      r.m,
                            t =     r.t,      z =     r.z;
                String gg =r.gg,g21=     r.g21,
                        g18 =   r.g18;



                    try{
                        last_update_price = l;
                        SavePreferences("last_update_price", last_update_price);

                    }catch (Exception xx){}




                    try{

                        // Every block below repeats one step for a single pair: split "buy_sell",
                        // clean both halves and check them with that pair's fixed keys. A null
                        // field or a value without "_" throws and skips only that pair.
                        parsedParts = eu.split("_");
                        checkAndNotify("chk2", "t3", "t4", "n2",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع اليورو",
                                "تغير سعر صرف اليورو", last_update_price,
                                "im6");


                    }catch (Exception xx){}



                    try{

                        parsedParts = sr.split("_");
                        checkAndNotify("chk3", "t5", "t6", "n3",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الجنية الاسترليني",
                                "تغير سعر صرف الجنية الاسترليني", last_update_price,
                                "im7");


                    }catch (Exception xx){}



                    try{


                        parsedParts = e.split("_");

                        checkAndNotify("chk5", "t9", "t10", "n5",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الدرهم الاماراتي",
                                "تغير سعر صرف الدرهم الاماراتي", last_update_price,
                                "im3");


                    }catch (Exception xx){}



                    try{

                        parsedParts = k.split("_");

                        checkAndNotify("chk6", "t11", "t12", "n6",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الدينار الكويتي",
                                "تغير سعر صرف الدينار الكويتي", last_update_price,
                                "im8");


                    }catch (Exception xx){}



                    try{

                        parsedParts = o.split("_");

                        checkAndNotify("chk7", "t13", "t14", "n7",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الريال العماني",
                                "تغير سعر صرف الريال العماني", last_update_price,
                                "im4");


                    }catch (Exception xx){}




                    try{

                        parsedParts = b.split("_");
                        checkAndNotify("chk8", "t15", "t16", "n8",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الدينار البحريني",
                                "تغير سعر صرف الدينار البحريني", last_update_price,
                                "im5");


                    }catch (Exception xx){}




                    try{
                        parsedParts = q.split("_");

                        checkAndNotify("chk9", "t17", "t18", "n9",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الريال القطري",
                                "تغير سعر صرف الريال القطري", last_update_price,
                                "im9");

                    }catch (Exception xx){}




                    try{
                        parsedParts = r2.split("_");
                        checkAndNotify("chk10", "t19", "t20", "n10",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الدينار الاردني",
                                "تغير سعر صرف الدينار الاردني", last_update_price,
                                "im10");


                    }catch (Exception xx){}




                    try{

                        parsedParts = m.split("_");

                        checkAndNotify("chk11", "t21", "t22", "n11",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الجنيه المصري",
                                "تغير سعر صرف الجنيه المصري", last_update_price,
                                "im11");


                    }catch (Exception xx){}




                    try{
                        parsedParts =t.split("_");

                        checkAndNotify("chk12", "t23", "t24", "n12",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الليره التركيه",
                                "تغير سعر صرف الليره التركيه", last_update_price,
                                "im12");


                    }catch (Exception xx){}




                    try{


                        parsedParts = z.split("_");

                        checkAndNotify("chk13", "t25", "t26", "n13",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الرينغيت الماليزي",
                                "تغير سعر صرف الرينغيت الماليزي", last_update_price,
                                "im13");


                    }catch (Exception xx){}


                    try{

                        parsedParts = g21.split("_");

                        // The entries under chk14 to chk16 use their own title texts but the same
                        // checkAndNotify flow and arrow keys im14 to im16.
                        checkAndNotify("chk14", "t27", "t28", "n14",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الذهب عيار21",
                                "تغير سعر شراء الذهب عيار21", last_update_price,
                                "im14");


                    }catch (Exception xx){}




                    try{
                        parsedParts =g18.split("_");

                        checkAndNotify("chk15", "t29", "t30", "n15",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الذهب عيار18",
                                "تغير سعر شراء الذهب عيار18", last_update_price,
                                "im15");


                    }catch (Exception xx){}




                    try{
                        parsedParts =gg.split("_");

                        checkAndNotify("chk16", "t31", "t32", "n16",
                                parsedParts[0].replaceAll("[^0-9?!\\.]", ""),
                                parsedParts[1].replaceAll("[^0-9?!\\.]", ""),
                                "تغير سعر بيع الجنيه الذهب",
                                "تغير سعر شراء الجنيه الذهب", last_update_price,
                                "im16");


                    }catch (Exception xx){}





            }

        });


    }

}
