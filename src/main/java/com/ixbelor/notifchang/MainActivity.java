package com.ixbelor.notifchang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

/**
 * Start screen: copies the bundled databases, starts the services through Wake_Service and opens
 * the five screens. The notification and chat buttons carry unread badges.
 */
public class MainActivity extends AppCompatActivity {

    public static MainActivity main;
    TextView bdgNotif, bdgChat;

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
        SharedPreferences prefs = getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);
        if (!prefs.contains("notiftyp")) G.SavePreferences("notiftyp", "soundvib", this);
        if (!prefs.contains("chkboard")) G.SavePreferences("chkboard", "1", this);
        for (int i = 1; i <= 16; i++) {
            if (!prefs.contains("chk" + i)) G.SavePreferences("chk" + i, "1", this);
        }
        if (!prefs.contains("shbrd")) G.SavePreferences("shbrd", "0", this);

        sendBroadcast(new Intent(this, Wake_Service.class));

        bdgNotif = (TextView) findViewById(R.id.bdgNotif);
        bdgChat = (TextView) findViewById(R.id.bdgChat);
        open(R.id.btnNotif, Notif.class);
        open(R.id.btnChat, chat.class);
        open(R.id.btnBoard, Board.class);
        open(R.id.btnWorld, WorldPr.class);
        open(R.id.btnOurSys, OurSys.class);

        // Support sign-in: a long press on the chat button asks for the support password.
        findViewById(R.id.btnChat).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Light_Panel);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.password);
                dialog.show();
                final EditText p = (EditText) dialog.findViewById(R.id.pass);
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
