package com.ixbelor.notifchang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Start screen: copies the bundled databases, starts the services through Wake_Service and opens
 * the five screens. The notification and chat buttons carry unread badges. Below them it shows the
 * rates, news and last update that NotifChange keeps, redrawn while the screen is shown; its options
 * menu holds the notification choices.
 */
public class MainActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /** The currencies in the order of their arrows im1…im16: N of chkN and nN, whose prices are t(2N-1) and t(2N). */
    static final int[] CURRENCIES = {1, 4, 5, 7, 8, 2, 3, 6, 9, 10, 11, 12, 13, 14, 15, 16};
    /** n1…n16, the history keys: each currency as NotifChange's notifications name it. */
    static final String[] NAMES = {"الدولار", "اليورو", "الجنية الاسترليني", "الريال السعودي",
            "الدرهم الاماراتي", "الدينار الكويتي", "الريال العماني", "الدينار البحريني", "الريال القطري",
            "الدينار الاردني", "الجنيه المصري", "الليره التركيه", "الرينغيت الماليزي", "الذهب عيار21",
            "الذهب عيار18", "الجنيه الذهب"};
    /** The values of notiftyp, one for each of G's four styles. */
    static final String[] STYLES = {"sound", "vib", "soundvib", "nsnv"};

    public static MainActivity main;
    TextView bdgNotif, bdgChat;
    SharedPreferences prefs;
    LinearLayout rates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        main = this;

        try {
            new sql(this).createDataBase();
            new sql2(this).createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Preferences the other screens and services read but nothing else writes.
        prefs = getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);
        if (!prefs.contains("notiftyp")) G.SavePreferences("notiftyp", "soundvib", this);
        if (!prefs.contains("chkboard")) G.SavePreferences("chkboard", "1", this);
        for (int i = 1; i <= 16; i++) {
            if (!prefs.contains("chk" + i)) G.SavePreferences("chk" + i, "1", this);
            if (!prefs.contains("n" + i)) G.SavePreferences("n" + i, NAMES[i - 1], this);
        }
        if (!prefs.contains("shbrd")) G.SavePreferences("shbrd", "0", this);

        sendBroadcast(new Intent(this, Wake_Service.class));

        bdgNotif = findViewById(R.id.bdgNotif);
        bdgChat = findViewById(R.id.bdgChat);
        open(R.id.btnNotif, Notif.class);
        open(R.id.btnChat, chat.class);
        open(R.id.btnBoard, Board.class);
        open(R.id.btnWorld, WorldPr.class);
        open(R.id.btnOurSys, OurSys.class);

        // One row for each currency; a tap shows its history.
        rates = findViewById(R.id.rates);
        for (final int n : CURRENCIES) {
            View row = getLayoutInflater().inflate(R.layout.rate_row, rates, false);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    history(n);
                }
            });
            rates.addView(row);
        }
        // The news line opens its link, when it has one.
        findViewById(R.id.news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = prefs.getString("lnknews", "");
                if (link.length() > 0) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });

        // Support sign-in: a long press on the chat button asks for the support password.
        findViewById(R.id.btnChat).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Light_Panel);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.password);
                dialog.show();
                final EditText p = dialog.findViewById(R.id.pass);
                dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        G.SavePreferences("pass", p.getText().toString(), MainActivity.this);
                        G.SavePreferences("pass_ok", "yes", MainActivity.this);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return true;
            }
        });

        bdg_support();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bdg_support();
        prefs.registerOnSharedPreferenceChangeListener(this);
        showRates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        showRates();
    }

    /** Fills the currencies' rows, the news line and the last update from what NotifChange stored. */
    private void showRates() {
        for (int i = 0; i < CURRENCIES.length; i++) {
            int n = CURRENCIES[i];
            View row = rates.getChildAt(i);
            ((TextView) row.findViewById(R.id.rName)).setText(prefs.getString("n" + n, ""));
            ((TextView) row.findViewById(R.id.rBuy)).setText(prefs.getString("t" + (2 * n - 1), ""));
            ((TextView) row.findViewById(R.id.rSell)).setText(prefs.getString("t" + (2 * n), ""));
            String arrow = prefs.getString("im" + (i + 1), "");
            TextView im = row.findViewById(R.id.rArrow);
            im.setText(arrow.equals("up") ? "▲" : arrow.equals("down") ? "▼" : "");
            im.setTextColor(arrow.equals("up") ? 0xFF2E7D32 : 0xFFC62828);
        }
        ((TextView) findViewById(R.id.news)).setText(prefs.getString("news", ""));
        ((TextView) findViewById(R.id.lastUpdate)).setText("آخر تحديث: " + prefs.getString("last_update_price", ""));
    }

    /** Currency n's name and count of history rows, then each row's date and two prices, newest first. */
    private void history(int n) {
        sql db = new sql(this);
        String name = prefs.getString("n" + n, "");
        ArrayList<list_item> rows = db.getRec(name);
        String[] lines = new String[rows.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = rows.get(i).getD() + "   " + rows.get(i).getVal_buy() + "   " + rows.get(i).getVal_sale();
        }
        new AlertDialog.Builder(this).setTitle(name + " (" + db.cnt_db(name) + ")").setItems(lines, null)
                .setPositiveButton("إغلاق", null).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, 1, "التنبيهات");
        menu.add(Menu.NONE, 2, 2, "نوع التنبيه");
        return true;
    }

    /** 1: which currencies and the board notify (chkN, chkboard = "1" or "0"); 2: the style (notiftyp). */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(item.getTitle()).setPositiveButton("تم", null);
        if (item.getItemId() == 1) {
            final String[] keys = new String[CURRENCIES.length + 1];
            String[] names = new String[keys.length];
            boolean[] checked = new boolean[keys.length];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = i < CURRENCIES.length ? "chk" + CURRENCIES[i] : "chkboard";
                names[i] = i < CURRENCIES.length ? prefs.getString("n" + CURRENCIES[i], "") : "لوحة الصرافين";
                checked[i] = prefs.getString(keys[i], "").equals("1");
            }
            dialog.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface d, int which, boolean isChecked) {
                    G.SavePreferences(keys[which], isChecked ? "1" : "0", MainActivity.this);
                }
            });
        } else if (item.getItemId() == 2) {
            dialog.setSingleChoiceItems(new String[]{"صوت", "اهتزاز", "صوت واهتزاز", "بدون صوت واهتزاز"},
                    Arrays.asList(STYLES).indexOf(prefs.getString("notiftyp", "")),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            G.SavePreferences("notiftyp", STYLES[which], MainActivity.this);
                        }
                    });
        } else {
            return super.onOptionsItemSelected(item);
        }
        dialog.show();
        return true;
    }

    private void open(int buttonId, final Class<?> screen) {
        ((Button) findViewById(buttonId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /** Shows the unread notification and chat counts on their buttons; a count of 0 hides its badge. */
    public void bdg_support() {
        sql db = new sql(this);
        badge(bdgNotif, db.cnt_notif());
        badge(bdgChat, db.cnt_chat());
    }

    private void badge(final TextView view, final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setText(String.valueOf(count));
                view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static MainActivity getInstance() {
        return main;
    }
}
