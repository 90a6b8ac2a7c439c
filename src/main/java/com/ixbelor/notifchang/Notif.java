/*
 * Shows the stored notification records in a list, marks them as read, and loads a banner ad and
 * the Firebase Remote Config defaults. up_list fills the ListView from db.getRec() through
 * myArrayAdapter. Each row shows a title, description and link, opens the link when its layout is
 * tapped, and asks for confirmation before its delete button removes the record and rebuilds the
 * list. The static notif field, set in onCreate, lets getInstance hand out the latest activity.
 */
package com.ixbelor.notifchang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;

public class Notif extends AppCompatActivity {

    FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Created as a field, so it gets this activity as its context before onCreate runs; every list
     * load and delete goes through it.
     */
    sql db = new sql(this);
    private myArrayAdapter marrayAdapter;
    ListView lstv;
    AdView mAdView3;

    /**
     * Points to the last Notif whose onCreate ran; it is null until then and nothing here clears
     * it.
     */
    public static Notif notif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif);

        notif = this;

        lstv = findViewById(R.id.listv);
        // lstv must be found first, since up_list sets the adapter on it.
        up_list();

        mAdView3 = findViewById(R.id.adView3);
        MobileAds.initialize(getBaseContext(),
                "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView3.loadAd(adRequest);

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setDefaults(R.xml.config);
        // Defaults come from R.xml.config, and the settings built here turn developer mode on.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build();

        FirebaseRemoteConfig.getInstance().setConfigSettings(configSettings);

    }

    /**
     * Builds a new adapter from the current records, and only after handing them to the list calls
     * update_notif_isreaded. Any exception is swallowed; if it comes from getRec, the previous
     * adapter stays and nothing is marked read.
     */
    public void up_list()
    {
        try {
            marrayAdapter = new myArrayAdapter(db.getRec(), this);
            lstv.setAdapter(marrayAdapter);

            db.update_notif_isreaded();
        }
        catch(Exception e)
        {   }
    }

    /**
     * Adapts a list of list_item_notif records to notif_row views; after a change the whole
     * adapter is replaced rather than edited in place.
     */
    class myArrayAdapter extends BaseAdapter {

        ArrayList<list_item_notif> lista = new ArrayList<list_item_notif>();
        private LayoutInflater mInflater;

        public myArrayAdapter(ArrayList<list_item_notif> result, Context c) {
            lista = result;
            mInflater = LayoutInflater.from(c);
        }

        /**
         * Returns the list size, and a null list throws inside the try and yields 0, so a missing
         * result shows no rows.
         */
        public int getCount() {

            try {
                if (lista.size() > 0) {
                    return lista.size();
                } else {
                    return 0;
                }
            }
            catch (Exception e)
            { return 0;}
        }

        /**
         * Returns the position itself rather than the record, as getItemId does, so code needing
         * the data must index lista.
         */
        public Object getItem(int pos) {
            return pos;
        }

        public long getItemId(int pos) {
            return pos;
        }


        public View getView(final int pos, View inView, ViewGroup parent) {

            ListContent holder;

            // Inflates a row only when no recycled view is offered, finds its five views once and
            // stores them in the tag; recycled rows reuse that holder.
            if (inView == null) {
                inView = mInflater.inflate(R.layout.notif_row, null);
                holder = new ListContent();

                holder.notif = inView.findViewById(R.id.Notif_title);
                holder.notif_d = inView.findViewById(R.id.Notif_desc);
                holder.link = inView.findViewById(R.id.link_path);
                holder.ly = inView.findViewById(R.id.lynotif);
                holder.del_n = inView.findViewById(R.id.del_notif);

                inView.setTag(holder);
            }
            else
            {
                holder = (ListContent) inView.getTag();
            }

            holder.notif.setText(lista.get(pos).getNotif());
            holder.notif_d.setText(lista.get(pos).getNotif_d());
            holder.link.setText(lista.get(pos).getLink());

            // Listeners are set again on every bind, so a recycled row acts on its current pos and
            // not on the one it was first built for.
            holder.del_n.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog deleteDialog = new Dialog(Notif.this,
                            android.R.style.Theme_Light_Panel);
                    deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    deleteDialog.setContentView(R.layout.ask_dialog);
                    deleteDialog.show();

                    Button ok = deleteDialog.findViewById(R.id.y_btn);
                    Button no = deleteDialog.findViewById(R.id.n_btn);

                    TextView descT = deleteDialog.findViewById(R.id.ask_desc);

                    descT.setText("هل انت متاكد من حذف هذا الاشعار؟");

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Deletes by the record's id, not its position, then rebuilds the
                            // adapter from the database so positions match the records again; a
                            // failed reload is ignored and the old list stays shown.
                            db.delete_notif(lista.get(pos).getId());

                            deleteDialog.dismiss();

                            try {
                                marrayAdapter = new myArrayAdapter(db.getRec(), Notif.this);
                                lstv.setAdapter(marrayAdapter);
                            }
                            catch (Exception e)
                            {  }
                        }
                    });

                }
            });

            holder.ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Uses the link text the row currently shows; any exception, for example
                        // when no app can open the link, ends in a short toast saying there is no
                        // link.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(holder.link.getText().toString()));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(Notif.this.getBaseContext(), "لا يوجد رابط",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });

            return inView;
        }
    }

    public static Notif getInstance()
    {
        return notif;
    }

    /**
     * Holds a row's views in its tag, so getView skips findViewById on recycled rows.
     */
    static class ListContent {
        TextView notif;
        TextView notif_d;
        TextView link;
        LinearLayout ly;
        Button del_n;
    }
}
