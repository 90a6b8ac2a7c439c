/*
 * Shows a three-level drill-down read from Firebase Realtime Database: countries, then the branch
 * entries of a chosen country, then the customer records of a chosen branch, with search and
 * record editing on the last level. Each level is loaded by an AsyncTask whose doInBackground only
 * registers single-value listeners; the real work runs in their callbacks, which fill a list_chat
 * list and put one of three BaseAdapters into the same ListView. The shared flag ubrd picks the
 * source for every level: true reads the server and refills the sql2 store, false reads that
 * store. Customer records are stored AES-encrypted with key text read from the server into
 * tshValue.
 */
package com.ixbelor.notifchang;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.security.Key;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps every step of the drill-down in instance fields that the tasks and the adapter callbacks
 * read and overwrite, so the order of steps matters. A country row sets country, governorateRef
 * and imageRef before LoadGovernorateTask runs, a branch row sets branch before LoadBranchTask
 * runs, and cur1 to cur3 must be filled before customer rows can show currency labels. onCreate
 * starts the chain with LoadCountryTask, which also decides ubrd for the levels that follow.
 */
public class Board extends AppCompatActivity {
    /**
     * cur1, cur2 and cur3 are the three parts of a branch's comma-separated "curr" value, so
     * "A,B,C" gives cur1 "A", cur2 "B" and cur3 "C". They stay null until LoadBranchTask or the
     * stored currency row sets them, and any code that trims them before then throws a
     * NullPointerException.
     */
    String country,governorateRef,imageRef,branch,cur1,cur2,cur3;
    AdView mAdView2;
    /**
     * Last visible list position, taken just before the customer adapter is rebuilt after a
     * rate-set switch, so that setSelection can scroll back to that row instead of leaving the
     * list at the top.
     */
    int lastpos;
    /**
     * Download URL of the current country's board image. It is set only on the ubrd=true path, and
     * on the other path it keeps whatever value it had before, which is null on a new screen;
     * branch rows then hide their WebView.
     */
    Uri img;
    ListView listView;
    TextView title,txt_prg,up_num,adText;
    /**
     * Remaining update count for the record being saved. It is 1 when the "chance" preference is
     * "ad" and otherwise the row's oth_curr number. The save callback lowers it by one and writes
     * it back as the record's last field.
     */
    int UpdReapeat=0;
    /**
     * Timestamp text made when the edit dialog opens, with the pattern dd/MM/yyyy hh:mm a in
     * Locale.US, that is a 12-hour clock with an AM or PM marker. It becomes the second-to-last
     * field of the saved record, just before the update count.
     */
    String updateDate;
    /**
     * Local store built during field initialisation with this activity as its context, so it
     * exists before onCreate runs. The tasks read from it on the ubrd=false path and refill it on
     * the ubrd=true path.
     */
    sql2 database=new sql2(this);
    int poss;
    Button search,refreshButton;
    ProgressBar progressBar;
    /**
     * Set by LoadCountryTask when the cached ad text loaded from the local store without an
     * exception. Only then is the cached country list tried; otherwise the server fallback has
     * already been started.
     */
    boolean enter=false;
    /**
     * Source switch shared by all tasks. It is true when the server's "ubrd" counter "n" differs
     * from the value saved in preferences, so the next levels reload from Firebase and rewrite the
     * store. It is false when they match, so the local store is used. LoadCountryFallbackTask also
     * forces it to true.
     */
    boolean ubrd=false;
    /**
     * Database references reused across callbacks. rootrg in particular is repointed from
     * "boardactive" to "reg" inside a listener, so each load reassigns it before use rather than
     * relying on its last value.
     */
    private DatabaseReference rootbord,rootad,rootTitle,rootrg,rootubrd,tshReference;
    private Board.MyArrayAdapterBr arrayAdapter;
    private Board.MyArrayAdapterEx arrayAdapter1;
    private Board.MyArrayAdapterCo arrayAdapter2;
    /**
     * Static handle on the live instance. It is set in onCreate and cleared in onDestroy only
     * while it still points at this instance, so an older Board that finishes later does not clear
     * the handle of a newer one.
     */
    public static Board ch;
    /**
     * Transformation name passed both to Cipher.getInstance and to SecretKeySpec. Because only
     * "AES" is named, the provider's default mode and padding apply, and encrypt and decrypt get
     * the same defaults because they share this value.
     */
    private String algorithm="AES";
    /**
     * Key text taken from the "p" field of the node read before every encrypt or decrypt. Each
     * path of LoadBranchTask refreshes it before touching stored records, because decrypt only
     * succeeds with the same text that encrypt used.
     */
    String tshValue;


    /**
     * Adapter for the branch level. Each row shows one name and loads img into a WebView. A tap
     * stores the name in branch and title, swaps the list for the progress views and starts
     * LoadBranchTask.
     */
    private class MyArrayAdapterBr extends BaseAdapter {

        ArrayList<list_chat> lista = new ArrayList<>();
        private Activity context;

        /**
         * Keeps the given list itself rather than a copy, so the adapter always shows the current
         * contents of the list the caller passed in.
         */
        public MyArrayAdapterBr(ArrayList<list_chat> lista, Activity context) {
            this.lista = lista;
            this.context = context;
        }

        @Override
        public int getCount() {
            return lista.size();
        }

        /**
         * Returns the boxed position, not the list_chat at that position; the row data is read
         * from lista directly in getView.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            Board.ListContent holder;
            // View holder pattern: a recycled row already carries its ListContent in its tag, so
            // findViewById runs only when a row is first inflated, and a recycled row is simply
            // rebound with new text and listeners.
            if (view == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                view = inflater.inflate(R.layout.branch_list, null);
                holder = new Board.ListContent();
                holder.branchText = view.findViewById(R.id.text);
                holder.ly =view.findViewById(R.id.header);
                holder.br_img = view.findViewById(R.id.bImg);
                view.setTag(holder);
            }
            else {
                holder = (Board.ListContent) view.getTag();
            }
            // The WebView settings allow the page to start zoomed out and to be pinch-zoomed. If
            // img is still null, img.toString() throws, and the catch hides the WebView so the row
            // shows only its text.
            try {
                holder.br_img.getSettings().setUseWideViewPort(true);
                holder.br_img.getSettings().setBuiltInZoomControls(true);
                holder.br_img.setInitialScale(1);
                holder.br_img.loadUrl(img.toString());
            }catch (Exception e){
                holder.br_img.setVisibility(View.INVISIBLE);
            }
            holder.branchText.setText(lista.get(i).getYou());
            // The listener reads the name back from the holder's TextView at tap time, so a
            // recycled row reports the name it currently shows rather than the one it was first
            // bound to.
            holder.ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    branch=holder.branchText.getText().toString();
                    title.setText(branch);
                    listView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    txt_prg.setVisibility(View.VISIBLE);
                    // The task only registers listeners and returns. The progress views stay
                    // visible until its callback swaps in the customer adapter or puts a message
                    // into txt_prg.
                    new LoadBranchTask().execute();
                }
            });
            return view;
        }
    }

    /**
     * Adapter for the country level. Each row carries three values from its list_chat into the
     * country, nodrg and imgrg views, and a tap copies these three back out into the fields that
     * the next level reads.
     */
    private class MyArrayAdapterCo extends BaseAdapter {
        ArrayList<list_chat> lista = new ArrayList<>();
        private Activity context;

        /**
         * Keeps the caller's list itself, so the rows reflect the list built by whichever load
         * task created this adapter.
         */
        public MyArrayAdapterCo(ArrayList<list_chat> lista, Activity context) {
            this.lista = lista;
            this.context = context;
        }

        @Override
        public int getCount() {
            return lista.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Same holder reuse as the branch adapter, with this layout's country, nodrg, imgrg
            // and header views cached on first inflation.
            ListContent holder;
            if (view == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                view = inflater.inflate(R.layout.country_list, null);
                holder = new ListContent();
                holder.country = view.findViewById(R.id.country);
                holder.nodrg = view.findViewById(R.id.nodrg);
                holder.imgrg = view.findViewById(R.id.imgrg);
                holder.ly = view.findViewById(R.id.header);
                view.setTag(holder);
            } else {
                holder = (ListContent) view.getTag();
            }
            holder.country.setText(lista.get(i).getYou());
            holder.nodrg.setText(lista.get(i).getHe());
            holder.imgrg.setText(lista.get(i).getMess());
            // The values are read from the row's views at tap time, after getView has bound them,
            // so the tap always uses the row as it is shown.
            holder.ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These three fields drive the next step: governorateRef is the child path
                    // that LoadGovernorateTask reads, country tags the branch rows written to the
                    // store, and imageRef names the board image in Storage.
                    country = holder.country.getText().toString();
                    governorateRef = holder.nodrg.getText().toString();
                    imageRef = holder.imgrg.getText().toString();
                    title.setText(country);
                    listView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    txt_prg.setVisibility(View.VISIBLE);

                    // Only a server load fetches the image URL. The path is built as img_board/
                    // plus imageRef plus .png, so imageRef "x1" gives img_board/x1.png.
                    // LoadGovernorateTask starts only after the URL arrives or fails, so the
                    // branch rows it creates can use img.
                    if (ubrd){
                        FirebaseStorage storage = FirebaseStorage.getInstance();
                        StorageReference storageRef = storage.getReference().child("img_board/" + imageRef + ".png");
                        storageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri downloadUrl) {
                                try {
                                    // Setting img before starting the task matters: the branch
                                    // rows read img when they are bound, which happens after the
                                    // task's callback installs the adapter.
                                    img = downloadUrl;
                                    new LoadGovernorateTask().execute();
                                }catch (Exception e){

                                }

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                // without the image the list still loads, and its rows hide the image
                                img = null;
                                new LoadGovernorateTask().execute();
                            }
                        });
                    }else{
                        new LoadGovernorateTask().execute();
                    }

                }
            });
            return view;
        }
    }

    /**
     * Adapter for customer records. Each row shows a record's name, address, phone lines, the
     * current rate set split into six cells and the update count, and wires four actions: dialing
     * a listed number, opening an ad, editing the record behind its pass field, and switching the
     * shown rate set behind pass1 or pass2.
     */
    private class MyArrayAdapterEx extends BaseAdapter {

        ArrayList<list_chat> lista = new ArrayList<>();
        private Activity context;
        public MyArrayAdapterEx(ArrayList<list_chat> lista, Activity context) {
            this.lista = lista;
            this.context = context;
        }

        @Override
        public int getCount() {
            return lista.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final Board.ListContent holder;
            // Row views are looked up once per inflated row and cached in the holder; the
            // record-specific values and listeners are all reset below on every bind.
            if (view == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                view = inflater.inflate(R.layout.list_item, null);
                holder = new Board.ListContent();
                holder.n = view.findViewById(R.id.name);
                holder.address = view.findViewById(R.id.address);
                holder.phon = view.findViewById(R.id.phone);
                holder.dob = view.findViewById(R.id.dob);
                holder.dos = view.findViewById(R.id.dos);
                holder.sub = view.findViewById(R.id.sub);
                holder.sus = view.findViewById(R.id.sus);
                holder.ab = view.findViewById(R.id.ab);
                holder.as = view.findViewById(R.id.as);
                holder.pr = view.findViewById(R.id.pr);
                holder.pass1 = view.findViewById(R.id.pass1);
                holder.pr1 = view.findViewById(R.id.pr1);
                holder.pass2 = view.findViewById(R.id.pass2);
                holder.pr2 = view.findViewById(R.id.pr2);
                holder.activ = view.findViewById(R.id.activ);
                holder.pass = view.findViewById(R.id.pass);
                holder.nod = view.findViewById(R.id.nd);
                holder.adTextView = view.findViewById(R.id.adText);
                holder.lnk = view.findViewById(R.id.lnk);
                holder.nodad = view.findViewById(R.id.nodad);
                holder.up_dat = view.findViewById(R.id.up_dat);
                holder.oth_curr = view.findViewById(R.id.oth_curr);
                holder.curr1 = view.findViewById(R.id.cur1);
                holder.curr2 = view.findViewById(R.id.cur2);
                holder.curr3 = view.findViewById(R.id.cur3);
                holder.upd = view.findViewById(R.id.upd);
                holder.cust = view.findViewById(R.id.cust);
                holder.call = view.findViewById(R.id.call);
                view.setTag(holder);
            } else {
                holder = (Board.ListContent) view.getTag();
            }
            holder.n.setText(lista.get(i).getYou());
            holder.address.setText(lista.get(i).getHe());
            holder.phon.setText(lista.get(i).getMess());
            holder.pr.setText(lista.get(i).getDat());
            holder.oth_curr.setText(lista.get(i).getOth_curr());
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // A full-screen light panel without a title holds the list of numbers for this
                    // record.
                    final Dialog dialog = new Dialog(Board.this, android.R.style.Theme_Light_Panel);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.call1);
                    dialog.show();
                    ImageView close = dialog.findViewById(R.id.close);

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // The phone field may hold several numbers separated by newlines, and each
                    // becomes one row of the dialog list; "0111\n0222" gives two rows.
                    String s=holder.phon.getText().toString();
                    String[] ss= s.split("\n");



                    ListView listView1=dialog.findViewById(R.id.listView);
                    ArrayList<String> lista = new ArrayList<>();
                    for (int u=0;u<ss.length;u++) {
                        lista.add(ss[u]);
                    }

                    try {
                        listView1.setAdapter(new ArrayAdapter<String>(Board.this, android.R.layout.simple_list_item_1, lista));

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {

                                // The tapped row's text comes from the ArrayAdapter of strings, so
                                // the URI is tel: plus that number exactly as written in the
                                // record.
                                Uri number = Uri.parse("tel:" + parent.getAdapter().getItem(position));
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // no call permission is involved. When no app can handle it,
                                // startActivity throws and the toast is shown instead.
                                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                                startActivity(callIntent);
                            }catch (Exception r)
                            { Toast.makeText(Board.this,"تلفونك لا يدعم الاتصال المباشر من التطبيق",Toast.LENGTH_SHORT).show();}
                        }
                    });




                }
            });

            holder.up_dat.setText(lista.get(i).getUp_dat());
            // cur1 to cur3 are null until a branch's currencies are loaded, so trim throws here in
            // that case. The catch then reloads the country level from the server through
            // LoadCountryFallbackTask, which also forces ubrd to true.
            try {
                holder.curr1.setText(cur1.trim());
                holder.curr2.setText(cur2.trim());
                holder.curr3.setText(cur3.trim());

            }catch (Exception e){
                new LoadCountryFallbackTask().execute();
            }

            // The current rate set is six values joined by underscores, one per cell, for example
            // "10_11_12_13_14_15". String.split drops trailing empty strings, so "10_11_12_13_14_"
            // yields only five parts and dd[5] throws; the value needs six parts with a non-empty
            // last one.
            String[] dd = lista.get(i).getDat().split("_");
            holder.dob.setText(dd[0]);
            holder.dos.setText(dd[1]);
            holder.sub.setText(dd[2]);
            holder.sus.setText(dd[3]);
            holder.ab.setText(dd[4]);
            holder.as.setText(dd[5]);
            holder.pass1.setText(lista.get(i).getSended());
            holder.pr1.setText(lista.get(i).getReaded());
            holder.pass2.setText(lista.get(i).getId());
            holder.pr2.setText(lista.get(i).getPr2());
            holder.activ.setText(lista.get(i).getActiv());
            holder.pass.setText(lista.get(i).getPass());
            holder.nod.setText(lista.get(i).getNod());
            // A nodad of "0" means the record has no ad. Any other value is kept in the nodad view
            // as the database path of the ad, and the label gets a fade animation to draw
            // attention.
            if (lista.get(i).getNodad().equalsIgnoreCase("0")){
                holder.adTextView.setVisibility(View.GONE);
            }
            else
            {
                holder.adTextView.setText("إعلان اضغط هنا");
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade);
                // reset() lets the shared animation start from its beginning, and clearAnimation
                // stops any animation left on a recycled view before the new one starts.
                animation.reset();
                holder.adTextView.clearAnimation();
                holder.adTextView.startAnimation(animation);

                holder.nodad.setText(lista.get(i).getNodad());
            }

            // The ad node is read only when tapped, not during binding. Slashes and double quotes
            // are removed from nodad first so the value is used as a single child name; "/ad7"
            // becomes "ad7".
            holder.adTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String nz=holder.nodad.getText().toString().replace("/", "").replaceAll("\"","");

                        rootad = FirebaseDatabase.getInstance().getReference().child(nz);
                        rootad.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Each child of the ad node holds an "ad" text and an "lnk" value.
                                // With several children, the last one processed decides the text
                                // and link that stay on the view.
                                for (DataSnapshot r : dataSnapshot.getChildren()){
                                    Map newPost = (Map) r.getValue();
                                    try {
                                        // A link longer than two characters makes the label open
                                        // it through ACTION_VIEW. Shorter values count as no link,
                                        // so only the ad text is shown and the label keeps the
                                        // listener that reloads the ad.
                                        if (newPost.get("lnk").toString().length()>2){
                                            holder.adTextView.setText(newPost.get("ad").toString()+">>>"+"لمزيد من التفاصيل اضغط هنا");
                                            holder.lnk.setText(newPost.get("lnk").toString());
                                            holder.adTextView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.lnk.getText().toString()));
                                                        // NEW_TASK puts the opened page in its own task,
                                                        // separate from this screen's back stack.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    }catch (Exception e){

                                                    }

                                                }
                                            });
                                        }else{
                                            holder.adTextView.setText(newPost.get("ad").toString());
                                            holder.lnk.setText(newPost.get("lnk").toString());
                                        }
                                        // Stops the fade and selects the view; selection is what
                                        // lets a marquee-styled TextView scroll long text, if the
                                        // layout gives it that style.
                                        holder.adTextView.clearAnimation();
                                        holder.adTextView.setSelected(true);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });

                    }catch (Exception E){ }





                }
            });
            // Editing needs the typed text to equal the record's pass field exactly, with a
            // case-sensitive equals. On a match the edit dialog opens. Any other text dismisses
            // the dialog, sends the user to the home screen, finishes this activity and ends the
            // process with System.exit.
            holder.upd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(Board.this, android.R.style.Theme_Light_Panel);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.password);
                    dialog.show();
                    final EditText p = dialog.findViewById(R.id.pass);
                    p.setHint("ادخل كلمة المرور");
                    Button ok = dialog.findViewById(R.id.ok);
                    Button cancel = dialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (p.getText().toString().equals(holder.pass.getText().toString())) {
                                dialog.dismiss();
                                final Dialog dialog = new Dialog(Board.this, android.R.style.Theme_Light_Panel);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.update2);
                                dialog.show();
                                TextView dt = dialog.findViewById(R.id.up_dat);
                                Date d = new Date();
                                // The same formatted time is shown in the dialog and kept in
                                // updateDate, so the saved record carries the moment the dialog
                                // opened, not the moment of saving.
                                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a",Locale.US);
                                dt.setText(sdf.format(d));
                                updateDate=sdf.format(d);
                                TextView cur1_1=dialog.findViewById(R.id.cur1_1);
                                TextView cur1_2=dialog.findViewById(R.id.cur1_2);
                                TextView cur1_3=dialog.findViewById(R.id.cur1_3);
                                TextView cur2_1=dialog.findViewById(R.id.cur2_1);
                                TextView cur2_2=dialog.findViewById(R.id.cur2_2);
                                TextView cur2_3=dialog.findViewById(R.id.cur2_3);
                                TextView cur3_1=dialog.findViewById(R.id.cur3_1);
                                TextView cur3_2=dialog.findViewById(R.id.cur3_2);
                                TextView cur3_3=dialog.findViewById(R.id.cur3_3);
                                // Each of the three input groups gets all three currency names as
                                // labels, so this block also needs cur1 to cur3 to be set; trim
                                // throws on null.
                                cur1_1.setText(cur1.trim());
                                cur1_2.setText(cur2.trim());
                                cur1_3.setText(cur3.trim());
                                cur2_1.setText(cur1.trim());
                                cur2_2.setText(cur2.trim());
                                cur2_3.setText(cur3.trim());
                                cur3_1.setText(cur1.trim());
                                cur3_2.setText(cur2.trim());
                                cur3_3.setText(cur3.trim());

                                // Three groups of six inputs. The unsuffixed group edits the
                                // current set, suffix 1 edits the pr1 set and suffix 2 edits the
                                // pr2 set, as the prefill at the end of this handler shows.
                                final EditText dob, dos, sub, sus, ab, as, dob1, dos1, sub1, sus1, ab1, as1, dob2, dos2, sub2, sus2, ab2, as2;

                                dob = dialog.findViewById(R.id.dob);
                                dos = dialog.findViewById(R.id.dos);
                                sub = dialog.findViewById(R.id.sub);
                                sus = dialog.findViewById(R.id.sus);
                                ab = dialog.findViewById(R.id.ab);
                                as = dialog.findViewById(R.id.as);




                                dob1 = dialog.findViewById(R.id.dob1);
                                dos1 = dialog.findViewById(R.id.dos1);
                                sub1 = dialog.findViewById(R.id.sub1);
                                sus1 = dialog.findViewById(R.id.sus1);
                                ab1 = dialog.findViewById(R.id.ab1);
                                as1 = dialog.findViewById(R.id.as1);

                                dob2 = dialog.findViewById(R.id.dob2);
                                dos2 = dialog.findViewById(R.id.dos2);
                                sub2 = dialog.findViewById(R.id.sub2);
                                sus2 = dialog.findViewById(R.id.sus2);
                                ab2 = dialog.findViewById(R.id.ab2);
                                as2 = dialog.findViewById(R.id.as2);
                                up_num = dialog.findViewById(R.id.up_num);


                                // A "chance" of "ad" shows exactly one remaining update, whatever
                                // the stored count. Otherwise the remaining count shown is the
                                // record's oth_curr. The catch covers any exception in this check
                                // by showing oth_curr.
                                String chance = getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE)
                                        .getString("chance", "");
                                try {
                                    if (chance.equalsIgnoreCase("ad")) {
                                        up_num.setText("فرص التحديثات المتبقيه 1");
                                    }else {
                                        up_num.setText("فرص التحديثات المتبقيه " + holder.oth_curr.getText().toString());
                                    }
                                }catch (Exception e){
                                    up_num.setText("فرص التحديثات المتبقيه " + holder.oth_curr.getText().toString());
                                }



                                Button upd=dialog.findViewById(R.id.upd);
                                Button noth_ad=dialog.findViewById(R.id.noth_ad);
                                // Opens the Ad screen. The save handler reads "chance" again when
                                // tapped, so a value stored while that screen was open takes
                                // effect on the next save.
                                noth_ad.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Board.this, Ad.class);
                                        startActivity(intent);
                                    }
                                });

                                Button cancel = dialog.findViewById(R.id.close);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();

                                    }
                                });
                                upd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // Each group's six inputs are joined with underscores
                                            // in the same order getView splits them, so inputs 10,
                                            // 11, 12, 13, 14 and 15 give "10_11_12_13_14_15".
                                            String d1 = dob.getText().toString() + "_" + dos.getText().toString() + "_" + sub.getText().toString() + "_" + sus.getText().toString() + "_" + ab.getText().toString() + "_" + as.getText().toString();
                                            String d2 = dob1.getText().toString() + "_" + dos1.getText().toString() + "_" + sub1.getText().toString() + "_" + sus1.getText().toString() + "_" + ab1.getText().toString() + "_" + as1.getText().toString();
                                            String d3 = dob2.getText().toString() + "_" + dos2.getText().toString() + "_" + sub2.getText().toString() + "_" + sus2.getText().toString() + "_" + ab2.getText().toString() + "_" + as2.getText().toString();
                                            // oo is the record as it stands and s the record with
                                            // the three edited sets. Both use the stored field
                                            // order: name, address, phones, current set, pass1,
                                            // set 1, pass2, set 2, activ, pass, nod, nodad. Equal
                                            // strings, compared ignoring case, mean nothing was
                                            // edited and no update is used.
                                            String oo = holder.n.getText().toString() + "," + holder.address.getText().toString() + "," + holder.phon.getText().toString() + "," + holder.pr.getText().toString() + "," + holder.pass1.getText().toString() + "," + holder.pr1.getText().toString() + "," + holder.pass2.getText().toString() + "," + holder.pr2.getText().toString() + "," + holder.activ.getText().toString() + "," + holder.pass.getText().toString() + "," + holder.nod.getText().toString()+ "," + holder.nodad.getText().toString();
                                            String s = holder.n.getText().toString() + "," + holder.address.getText().toString() + "," + holder.phon.getText().toString() + "," + d1 + "," + holder.pass1.getText().toString() + "," + d2 + "," + holder.pass2.getText().toString() + "," + d3 + "," + holder.activ.getText().toString() + "," + holder.pass.getText().toString() + "," + holder.nod.getText().toString()+ "," + holder.nodad.getText().toString();


                                            if (oo.equalsIgnoreCase(s)) {
                                                Toast.makeText(context, "لم تغير شيئا", Toast.LENGTH_LONG).show();
                                            } else {
                                                // Read at click time rather than when the dialog
                                                // opened, so a reward earned in between counts for
                                                // this save.
                                                String chance = getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE)
                                                        .getString("chance", "");
                                                try {
                                                    if (chance.equalsIgnoreCase("ad")) {
                                                        UpdReapeat = 1;
                                                    }else {
                                                        UpdReapeat = Integer.parseInt(holder.oth_curr.getText().toString());
                                                    }
                                                }catch (Exception e){
                                                    UpdReapeat = Integer.parseInt(holder.oth_curr.getText().toString());
                                                }
                                                // The reward is used up as soon as a changed save is
                                                // attempted, before the remaining count is checked.
                                                SavePreferences("chance", "notad");
                                                // With oth_curr "3", UpdReapeat is 3, the save
                                                // writes a count of 2 and the row shows 2. With
                                                // oth_curr "0" the save stops here with a toast. A
                                                // non-numeric oth_curr makes parseInt throw, and the
                                                // outer catch drops the save without a message.
                                                if (UpdReapeat == 0) {
                                                    Toast.makeText(context, "لقد استنفذت جميع فرصك للتحديث الرجاء التواصل مع الدعم الفني" +
                                                            " او ان ترى اعلان المكافاه لتحصل على فرصه تحديث واحده", Toast.LENGTH_LONG).show();
                                                } else {
                                                    final ProgressDialog progressDoalog = new ProgressDialog(context);
                                                    progressDoalog.setMessage("الرجاء الانتظار....");
                                                    progressDoalog.show();
                                                    try {
                                                        // The save path is the node named by the title text,
                                                        // which holds the current branch name because the
                                                        // branch row set it. The record is written under
                                                        // every child of that node, at the key taken from
                                                        // nod.
                                                        rootTitle = FirebaseDatabase.getInstance().getReference().child(title.getText().toString());
                                                        rootTitle.addListenerForSingleValueEvent(new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                                // The count drops once per callback, before the
                                                                // loop. Both the visible cell and the backing
                                                                // list_chat are updated, so a recycled row keeps the
                                                                // new count.
                                                                UpdReapeat=UpdReapeat-1;
                                                                holder.oth_curr.setText(String.valueOf(UpdReapeat));
                                                                lista.get(i).setOth_curr(String.valueOf(UpdReapeat));
                                                                for (DataSnapshot r : dataSnapshot.getChildren()) {
                                                                    try {
                                                                        poss=i;
                                                                        // nod is cleaned like nodad so it names a single
                                                                        // child key. The written value adds updateDate and
                                                                        // the new count to s, giving 14 comma-separated
                                                                        // fields, which is the shape the loaders index up to
                                                                        // field 13.
                                                                        String nz=holder.nod.getText().toString().replace("/","").replaceAll("\"","");
                                                                        r.getRef().child(nz).setValue(s+ "," + updateDate+ "," + String.valueOf(UpdReapeat));
                                                                        progressDoalog.dismiss();
                                                                        dialog.dismiss();
                                                                    }catch (Exception e){

                                                                    }
                                                                }
                                                                // Dismissed again after the loop so the spinner also
                                                                // closes when the node has no children; dismissing
                                                                // an already closed dialog is harmless.
                                                                progressDoalog.dismiss();
                                                            }
                                                            @Override
                                                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                                                progressDoalog.dismiss();
                                                            }
                                                        });

                                                    } catch (Exception e) {
                                                    }
                                                    // Raises the global counter "n" and this branch's
                                                    // own counter in each "ubrd" child; both are stored
                                                    // as strings. Changing "n" is what makes other
                                                    // clients see a mismatch in LoadCountryTask and
                                                    // reload from the server. For example, n "41" and a
                                                    // branch count of "7" become "42" and "8".
                                                    rootubrd = FirebaseDatabase.getInstance().getReference().child("ubrd");
                                                    rootubrd.addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(DataSnapshot dataSnapshot) {

                                                            for (DataSnapshot r : dataSnapshot.getChildren()) {
                                                                Map newPost = (Map) r.getValue();
                                                                try {

                                                                    int n = Integer.parseInt(newPost.get("n").toString());
                                                                    // If the child has no entry named by the title text,
                                                                    // get returns null, toString throws, and neither
                                                                    // counter is written for that child.
                                                                    int nt = Integer.parseInt(newPost.get(title.getText().toString()).toString());
                                                                    final int nL = n + 1;
                                                                    final int nLt = nt + 1;


                                                                    // The new values come from the first read; this
                                                                    // second read only supplies the child references to
                                                                    // write to. It is started independently of the
                                                                    // record save above, and the two reads are not
                                                                    // chained.
                                                                    rootubrd.addListenerForSingleValueEvent(new ValueEventListener() {
                                                                        @Override
                                                                        public void onDataChange(DataSnapshot dataSnapshot) {

                                                                            for (DataSnapshot r : dataSnapshot.getChildren()) {
                                                                                try {

                                                                                    r.getRef().child("n").setValue(String.valueOf(nL));
                                                                                    r.getRef().child(title.getText().toString()).setValue(String.valueOf(nLt));
                                                                                } catch (Exception e) {
                                                                                }
                                                                            }

                                                                        }

                                                                        @Override
                                                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                                                        }
                                                                    });

                                                                } catch (Exception e) {
                                                                }
                                                            }

                                                        }

                                                        @Override
                                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                                        }
                                                    });
                                                }
                                            }
                                        }catch (Exception e){}
                                    }
                                });


                                // The prefill comes after the listeners are set. This order does
                                // not matter, because the save handler reads the inputs only when
                                // tapped. pr1 and pr2 each need six underscore-separated parts, as
                                // in getView.
                                dob.setText(holder.dob.getText().toString());
                                dos.setText(holder.dos.getText().toString());
                                sub.setText(holder.sub.getText().toString());
                                sus.setText(holder.sus.getText().toString());
                                ab.setText(holder.ab.getText().toString());
                                as.setText(holder.as.getText().toString());
                                String[] i1 = holder.pr1.getText().toString().split("_");
                                dob1.setText(i1[0]);
                                dos1.setText(i1[1]);
                                sub1.setText(i1[2]);
                                sus1.setText(i1[3]);
                                ab1.setText(i1[4]);
                                as1.setText(i1[5]);
                                String[] i2 = holder.pr2.getText().toString().split("_");
                                dob2.setText(i2[0]);
                                dos2.setText(i2[1]);
                                sub2.setText(i2[2]);
                                sus2.setText(i2[3]);
                                ab2.setText(i2[4]);
                                as2.setText(i2[5]);

                            } else {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                System.exit(0);

                            }
                        }
                    });
                }
            });
            // The typed text is checked against pass1 first and then against pass2, so if both are
            // equal the first set wins. A match copies that set into the visible cells and into
            // the row's list_chat through setDat, so the choice survives row recycling. Any other
            // text ends the app as in the edit flow.
            holder.cust.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(Board.this, android.R.style.Theme_Light_Panel);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.password);
                    dialog.show();
                    final EditText p = dialog.findViewById(R.id.pass);
                    p.setHint("ادخل كلمة المرور");
                    Button ok = dialog.findViewById(R.id.ok);
                    Button cancel = dialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (p.getText().toString().equals(holder.pass1.getText().toString())) {
                                String[] i1 = holder.pr1.getText().toString().split("_");
                                holder.dob.setText(i1[0]);
                                holder.dos.setText(i1[1]);
                                holder.sub.setText(i1[2]);
                                holder.sus.setText(i1[3]);
                                holder.ab.setText(i1[4]);
                                holder.as.setText(i1[5]);
                                dialog.dismiss();
                                lista.get(i).setDat(holder.pr1.getText().toString());
                                // A new adapter over the same list makes every row rebind with the
                                // new rate set. lastpos is taken before the swap and passed to
                                // setSelection, so the list scrolls back to that row.
                                lastpos = listView.getLastVisiblePosition();
                                try {
                                    arrayAdapter1 = new MyArrayAdapterEx(lista, Board.this);
                                    listView.setAdapter(arrayAdapter1);
                                }catch (Exception e){}
                                listView.setSelection(lastpos);
                            } else if (p.getText().toString().equals(holder.pass2.getText().toString())) {
                                String[] i2 = holder.pr2.getText().toString().split("_");
                                holder.dob.setText(i2[0]);
                                holder.dos.setText(i2[1]);
                                holder.sub.setText(i2[2]);
                                holder.sus.setText(i2[3]);
                                holder.ab.setText(i2[4]);
                                holder.as.setText(i2[5]);
                                dialog.dismiss();
                                lista.get(i).setDat(holder.pr2.getText().toString());
                                lastpos = listView.getLastVisiblePosition();
                                try {
                                    arrayAdapter1 = new MyArrayAdapterEx(lista, Board.this);
                                    listView.setAdapter(arrayAdapter1);
                                }catch (Exception e){}
                                listView.setSelection(lastpos);
                            } else {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                System.exit(0);

                            }
                        }
                    });
                }
            });
            return view;
        }
    }

    /**
     * One holder type is shared by all three adapters. Each adapter fills only the fields its own
     * layout has, and the rest stay null for that row.
     */
    static class ListContent {
        TextView country,address,n,imgrg,phon,dob,dos,sub,sus, ab, as, pass1, pr1, pass2, pr2, pass, nod ,activ,pr,nodad,up_dat,oth_curr,lnk,curr1,curr2,curr3,nodrg;
        TextView adTextView;
        Button upd,cust;
        LinearLayout ly;
        TextView branchText;
        WebView br_img;
        Button call;


    }

    /**
     * Sets up the views and the banner ad, resets the reward flag, shows the remaining view count,
     * and starts LoadCountryTask with the progress views showing. The back button only finishes
     * the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list);
        ch = this;
        mAdView2 = findViewById(R.id.adView2);
        // The Mobile Ads SDK is initialised with the app id before the first banner request is
        // made.
        MobileAds.initialize(getBaseContext(),
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest);

        // Resets "chance" on every entry, so a one-time update earned before this visit does not
        // carry over into it.
        SavePreferences("chance", "notad");
        // parseInt needs "shbrd" to hold an integer string; the empty default would throw
        // NumberFormatException and stop onCreate. A count of 0 or less shows no toast.
        int viewsLeft=Integer.parseInt(getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE)
                .getString("shbrd", "")) ;
        if (viewsLeft > 0)
            Toast.makeText(this, "فرصك في رؤية لوحة الصرافين: " + String.valueOf(viewsLeft), Toast.LENGTH_LONG).show();

        listView = findViewById(R.id.listView);
        title = findViewById(R.id.title);
        txt_prg = findViewById(R.id.txt_prg);
        progressBar = findViewById(R.id.progressBar);
        title.setText("الدول");
        adText=findViewById(R.id.adText);

        search = findViewById(R.id.search);
        // Search and refresh belong to the customer level, so they stay hidden until a record list
        // is shown.
        search.setVisibility(View.INVISIBLE);
        refreshButton=findViewById(R.id.refresh);
        refreshButton.setVisibility(View.INVISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A banner that is not currently shown is requested again before the reload.
                    if (!mAdView2.isShown()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mAdView2.loadAd(adRequest);
                    }

                }catch (Exception e){}
                listView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                txt_prg.setVisibility(View.VISIBLE);
                // Restarts from the country level, which checks the server counter again and so
                // may switch ubrd for the following levels.
                new LoadCountryTask().execute();
            }
        });

        database.cnt();

        // The list is hidden and the progress views shown until a load callback puts an adapter in
        // place or a message in txt_prg.
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        txt_prg.setVisibility(View.VISIBLE);
        new LoadCountryTask().execute();

        Button back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the static handle must not keep a closed screen and its views in memory
        if (ch == this) ch = null;
    }
    /**
     * commit writes synchronously, so a getString right after it, as in LoadCountryTask and the
     * save handler, sees the new value.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Encrypts the UTF-8 bytes of a record and returns Base64 text with DEFAULT flags, which
     * inserts line breaks in long output; decrypt decodes with the same flags. tshValue must be
     * set first, and its bytes must number 16, 24 or 32, or Cipher.init throws.
     */
    private String encrypt(String Data) throws Exception {
        Key key = buildKey();
        Cipher c = Cipher.getInstance(algorithm);
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] encVal = c.doFinal(Data.getBytes("utf-8"));
        String encryptedValue = Base64.encodeToString(encVal, Base64.DEFAULT);
        return encryptedValue;
    }
    /**
     * Reverses encrypt with the same key text. A different tshValue, or text that is not valid
     * output of encrypt, makes doFinal throw, and the callers catch that.
     */
    private String decrypt(String encryptedData) throws Exception {
        Key key = buildKey();
        Cipher c = Cipher.getInstance(algorithm);
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] decordedValue = Base64.decode(encryptedData, Base64.DEFAULT);
        byte[] decValue = c.doFinal(decordedValue);
        String decryptedValue = new String(decValue,"utf-8");
        return decryptedValue;
    }
    // the key is the value last read from the database into tshValue
    private Key buildKey() throws Exception {
        // getBytes uses the platform default charset, UTF-8 on Android, so the key length is
        // tshValue's byte count in that encoding; 16 ASCII characters give a 16-byte AES-128 key.
        return new SecretKeySpec(tshValue.getBytes(), algorithm);
    }

    /**
     * Chooses the source for the whole visit and loads the country list. It reads "ubrd"; for each
     * child it counts down the "shbrd" preference, then compares that child's "n" with the saved
     * "ubrd" preference to choose between the local store and a server load.
     */
    private class LoadCountryTask extends AsyncTask<Void, Void, Void> {
        ArrayList<list_chat> lista2 = new ArrayList<>();
        public LoadCountryTask() {
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(Void... voids) {
            lista2.clear();
            // rootrg starts at "boardactive", which gates the whole board, and is only repointed
            // to "reg" once that gate has passed.
            rootrg = FirebaseDatabase.getInstance().getReference().child("boardactive");
            rootubrd = FirebaseDatabase.getInstance().getReference().child("ubrd");
            final SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);

                rootubrd.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot r : dataSnapshot.getChildren()) {
                            Map newPost = (Map) r.getValue();
                            // "shbrd" "5" is saved as "4". This happens on every country load,
                            // including refreshes, and once per child of the node. A missing or
                            // non-numeric value throws here and ends the callback.
                            int viewsLeft=Integer.parseInt(sharedPreferences.getString("shbrd", "")) ;
                            --viewsLeft;
                            SavePreferences("shbrd",String.valueOf(viewsLeft));
                            // an unchanged "n" means the locally stored data can be used
                            if (newPost.get("n").toString().equalsIgnoreCase(sharedPreferences.getString("ubrd", ""))) {
                                // In the matching case the ad text comes from the local store. An
                                // exception there falls back to a server reload and leaves enter
                                // false, so the cached list is skipped.
                                try {
                                    ubrd=false;
                                        adText.setText(database.get_ad());
                                        adText.clearAnimation();
                                        adText.setSelected(true);
                                    enter=true;
                                }catch (Exception e){
                                    e.printStackTrace();
                                    new LoadCountryFallbackTask().execute();
                                    enter=false;
                                }


                                  if (enter){
                                      try {
                                          // An empty cache also falls back to the server. continue
                                          // moves on to the next child of "ubrd" without touching
                                          // the list.
                                          if (database.get_country().size()<=0){
                                              new LoadCountryFallbackTask().execute();
                                              continue;
                                          }
                                      }catch (Exception e){
                                          e.printStackTrace();
                                          continue;
                                      }
                                      try {
                                          // Firebase delivers onDataChange on the main thread, so
                                          // the views could be changed here directly;
                                          // runOnUiThread only posts the change to run on that
                                          // same thread.
                                          runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  progressBar.setVisibility(View.GONE);
                                                  txt_prg.setVisibility(View.GONE);
                                                  listView.setVisibility(View.VISIBLE);
                                              }
                                          });
                                          arrayAdapter2 = new MyArrayAdapterCo(database.get_country(), Board.this);

                                          listView.setAdapter(arrayAdapter2);
                                      }catch (Exception e){
                                      }
                                }
                            } else {
                                    // On a mismatch the new counter is saved first, so the next
                                    // visit uses the store unless the server counter changes
                                    // again.
                                    ubrd=true;
                                    SavePreferences("ubrd", newPost.get("n").toString());
                                    rootrg.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            for (DataSnapshot r : dataSnapshot.getChildren()) {
                                                Map newPost = (Map) r.getValue();
                                                try {
                                                    // The board opens only while some "boardactive"
                                                    // child has "a" equal to "yes", compared ignoring
                                                    // case. Any other value closes the screen with a
                                                    // toast.
                                                    if (newPost.get("a").toString().equalsIgnoreCase("yes")) {
                                                        rootrg = FirebaseDatabase.getInstance().getReference().child("reg");
                                                        rootrg.addListenerForSingleValueEvent(new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                                for (DataSnapshot r : dataSnapshot.getChildren()) {
                                                                    Map newPost = (Map) r.getValue();

                                                                    // The stored ad row is replaced, and the country
                                                                    // rows are cleared and refilled once for each child
                                                                    // of "reg".
                                                                    database.delete_ad();
                                                                    database.insert_ad(newPost.get("ad").toString());

                                                                    final String ad;

                                                                    try {
                                                                        ad = newPost.get("ad").toString();
                                                                        adText.setText(ad);
                                                                        adText.clearAnimation();
                                                                        adText.setSelected(true);
                                                                    } catch (Exception e) {
                                                                    }

                                                                    try {

                                                                        // c is the country count, and the keys are numbered
                                                                        // from 1: for c = 2 the node must have r1, n1, i1,
                                                                        // r2, n2 and i2. The r and n values go into the
                                                                        // store and all three go into the row. A missing key
                                                                        // throws and ends the loop for that child, keeping
                                                                        // the entries added before it.
                                                                        int n = Integer.parseInt(newPost.get("c").toString());
                                                                        database.delete_country();
                                                                        for (int i = 1; i <= n; i++) {
                                                                            String g = "r" + String.valueOf(i);
                                                                            String gg = "n" + String.valueOf(i);
                                                                            database.insert_country(newPost.get(g).toString(), newPost.get(gg).toString());

                                                                            String iv3 = "i" + String.valueOf(i);
                                                                            lista2.add(new list_chat(newPost.get(g).toString(), newPost.get(gg).toString(), newPost.get(iv3).toString(), "", "", "", "", "", "", "", "", "", "", ""));
                                                                        }
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                                try {
                                                                    progressBar.setVisibility(View.GONE);
                                                                } catch (Exception e) {
                                                                }
                                                                try {
                                                                    // An empty result hides only the progress bar and
                                                                    // replaces txt_prg's text with a message, leaving
                                                                    // the list hidden.
                                                                    if (lista2.size() > 0) {
                                                                        txt_prg.setVisibility(View.GONE);
                                                                        listView.setVisibility(View.VISIBLE);
                                                                        arrayAdapter2 = new MyArrayAdapterCo(lista2, Board.this);
                                                                        listView.setAdapter(arrayAdapter2);
                                                                    } else {
                                                                        txt_prg.setText("لا يوجد بيانات");
                                                                    }
                                                                } catch (Exception e) {
                                                                }
                                                            }

                                                            @Override
                                                            public void onCancelled(@NonNull DatabaseError databaseError) {

                                                            }
                                                        });
                                                    } else {
                                                        finish();
                                                        Toast.makeText(getBaseContext(), "هذا التبويب غير متاح الان", Toast.LENGTH_LONG).show();
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                            }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                        }
                                    });
                            }

                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            // doInBackground returns before any listener fires, so onPostExecute has nothing to
            // do; every UI change is made inside the callbacks.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }
    /**
     * Server-only version of the country load. It is used when the cache is missing or unusable,
     * and from getView when the currency names are unset. It sets ubrd to true before reading, so
     * the following levels also load from the server, and it skips the "ubrd" and "shbrd"
     * bookkeeping.
     */
    private class LoadCountryFallbackTask extends AsyncTask<Void, Void, Void> {
        public LoadCountryFallbackTask() {
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the views can be reset here before the
            // background step. The customer-level buttons are hidden because the list returns to
            // countries.
            search.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
            txt_prg.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            final SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);
            // lista2 is local to this call but captured by the listeners, which fill it after
            // doInBackground has already returned.
            ArrayList<list_chat> lista2 = new ArrayList<>();
            rootrg = FirebaseDatabase.getInstance().getReference().child("boardactive");
            ubrd=true;
            rootrg.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot r : dataSnapshot.getChildren()) {
                        Map newPost = (Map) r.getValue();
                        try {
                            // Same gate as LoadCountryTask: "a" must be "yes", ignoring case, or
                            // the screen closes.
                            if (newPost.get("a").toString().equalsIgnoreCase("yes")) {
                                rootrg = FirebaseDatabase.getInstance().getReference().child("reg");
                                rootrg.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        for (DataSnapshot r : dataSnapshot.getChildren()) {
                                            Map newPost = (Map) r.getValue();
                                            // Unlike LoadCountryTask, a failing delete_ad is only
                                            // logged here, and the insert still runs.
                                            try {
                                                database.delete_ad();
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            database.insert_ad(newPost.get("ad").toString());


                                            try {

                                                String ad = newPost.get("ad").toString();
                                                adText.setText(ad);
                                                adText.clearAnimation();
                                                adText.setSelected(true);
                                            }catch (Exception e){

                                            }

                                            try {

                                                // Same numbering as in LoadCountryTask: keys r, n
                                                // and i suffixed 1 to c, with only r and n stored.
                                                int n = Integer.parseInt(newPost.get("c").toString());
                                                database.delete_country();
                                                for (int i = 1; i <= n; i++) {
                                                    String g = "r" + String.valueOf(i);
                                                    String gg = "n" + String.valueOf(i);
                                                    database.insert_country(newPost.get(g).toString(), newPost.get(gg).toString());

                                                    String iv3 = "i" + String.valueOf(i);
                                                    lista2.add(new list_chat(newPost.get(g).toString(), newPost.get(gg).toString(), newPost.get(iv3).toString(), "", "", "", "", "", "", "", "", "", "", ""));
                                                }
                                            }catch (Exception e){}
                                        }
                                        try {
                                            progressBar.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                        }
                                        try {
                                            if (lista2.size() > 0) {
                                                txt_prg.setVisibility(View.GONE);
                                                listView.setVisibility(View.VISIBLE);
                                                arrayAdapter2 = new MyArrayAdapterCo(lista2, Board.this);
                                                listView.setAdapter(arrayAdapter2);
                                            } else {
                                                txt_prg.setText("لا يوجد بيانات");
                                            }
                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                            } else {
                                finish();
                                Toast.makeText(getBaseContext(), "هذا التبويب غير متاح الان", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {}
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }
    /**
     * Loads the branch list of the chosen country. With ubrd true it clears the stored branch rows
     * and reads child(governorateRef). Otherwise it shows get_gov(country) and reads the server
     * only when that comes back empty.
     */
    private class LoadGovernorateTask extends AsyncTask<Void, Void, Void> {
        ArrayList<list_chat> lista2 = new ArrayList<>();
        public LoadGovernorateTask() {
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(Void... voids) {
            if(ubrd)
            {
                try {
                    database.delete_gov();
                    // governorateRef comes from the country row tapped; it is the path of the node
                    // whose children hold the branch names.
                    rootbord = FirebaseDatabase.getInstance().getReference().child(governorateRef);
                    rootbord.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            for (DataSnapshot r : dataSnapshot.getChildren()) {
                                Map newPost = (Map) r.getValue();

                                try {
                                    // Branch names are stored under keys a1 to ac, so c = 3 reads
                                    // a1, a2 and a3. Each is stored tagged with country and also
                                    // added as a row.
                                    int n = Integer.parseInt(newPost.get("c").toString());
                                    for (int i = 1; i <= n; i++) {
                                        String g = "a" + String.valueOf(i);
                                        database.insert_gov(newPost.get(g).toString(), country);
                                        lista2.add(new list_chat(newPost.get(g).toString(), "", "", "", "", "", "", "", "", "", "", "", "", ""));
                                    }
                                } catch (Exception e) {
                                }
                            }
                            try {
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                            try {
                                if (lista2.size() > 0) {
                                    txt_prg.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    arrayAdapter = new MyArrayAdapterBr(lista2, Board.this);
                                    listView.setAdapter(arrayAdapter);
                                } else {
                                    txt_prg.setText("لا يوجد بيانات");
                                }
                            } catch (Exception e) {
                            }
                        }


                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                }catch (Exception e){}
            }
            else{


            ArrayList<list_chat> lista = new ArrayList<>();
            try {
                lista.clear();
                // get_gov runs here on the background thread. The UI runnable below queries the
                // store a second time to build the adapter.
                lista = database.get_gov(country);
            } catch (Exception e) {
            }
            if (lista.size() > 0) {
                try {
                    // This path runs on the background thread, unlike the listener callbacks, so
                    // the view changes must be posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            progressBar.setVisibility(View.GONE);
                            txt_prg.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            arrayAdapter = new MyArrayAdapterBr(database.get_gov(country), Board.this);
                            listView.setAdapter(arrayAdapter);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Nothing stored for this country: the server is read the same way as on the fresh
                // path, but without clearing the stored branch rows first.
                try {
                    rootbord = FirebaseDatabase.getInstance().getReference().child(governorateRef);
                    rootbord.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            for (DataSnapshot r : dataSnapshot.getChildren()) {
                                Map newPost = (Map) r.getValue();

                                try {
                                    int n = Integer.parseInt(newPost.get("c").toString());
                                    for (int i = 1; i <= n; i++) {
                                        String g = "a" + String.valueOf(i);
                                        database.insert_gov(newPost.get(g).toString(), country);
                                        lista2.add(new list_chat(newPost.get(g).toString(), "", "", "", "", "", "", "", "", "", "", "", "", ""));
                                    }
                                } catch (Exception e) {
                                }
                            }
                            try {
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                            try {
                                if (lista2.size() > 0) {
                                    txt_prg.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    arrayAdapter = new MyArrayAdapterBr(lista2, Board.this);
                                    listView.setAdapter(arrayAdapter);
                                } else {
                                    txt_prg.setText("لا يوجد بيانات");
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                } catch (Exception e) {
                }
            }

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }
//////////////////  LoadBranch
    private class LoadBranchTask extends AsyncTask<Void, Void, Void> {
        ArrayList<list_chat> lista2 = new ArrayList<>();
        public LoadBranchTask() {
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(Void... voids) {
            lista2.clear();
            if (ubrd) {
                try {
                    // The key node is read before the branch node, so tshValue is already set when
                    // encrypt runs inside the nested callback.
                    tshReference = FirebaseDatabase.getInstance().getReference().child("تش");
                    tshReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            for (DataSnapshot r : dataSnapshot.getChildren()) {
                                Map newPost = (Map) r.getValue();
                                try {
                                    // One branch read is started per child of the key node, each
                                    // after tshValue has been set from that child's "p".
                                    tshValue = newPost.get("p").toString() ;
                                    rootbord = FirebaseDatabase.getInstance().getReference().child(branch);
                                    rootbord.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            for (DataSnapshot r : dataSnapshot.getChildren()) {
                                                Map newPost = (Map) r.getValue();
                                                try {
                                                    // c counts the records a1 to ac. curr holds three
                                                    // comma-separated currency names, saved for the
                                                    // branch and copied into cur1 to cur3; fewer than
                                                    // three parts make cur[2] throw and skip this child.
                                                    int n = Integer.parseInt(newPost.get("c").toString());
                                                    String curr = newPost.get("curr").toString();
                                                    String[] cur = curr.split(",");
                                                    database.update_curr_gov(branch,curr);
                                                    // The stored records are cleared before the loop, so
                                                    // after a server load the store holds only what this
                                                    // read wrote.
                                                    database.delete_cust();
                                                    cur1 = cur[0];
                                                    cur2 = cur[1];
                                                    cur3 = cur[2];

                                                    for (int i = 1; i <= n; i++) {
                                                        String g = "a" + String.valueOf(i);
                                                        // The stored copy is the encrypted full record,
                                                        // while the row is built from the plain text. A
                                                        // record needs 14 comma-separated fields, indexes 0
                                                        // to 13, and field 8, which holds activ, must be "1"
                                                        // for it to be listed; inactive records are still
                                                        // stored.
                                                        String enc=encrypt(newPost.get(g).toString());
                                                        database.insert_cust(branch,enc);

                                                        String[] ss = newPost.get(g).toString().split(",");
                                                        if (ss[8].equalsIgnoreCase("1")) {
                                                            lista2.add(new list_chat(ss[0], ss[1], ss[2], ss[3], ss[4], ss[5], ss[6], ss[7], ss[8], ss[9], ss[10], ss[11], ss[12], ss[13]));
                                                        }

                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                            try {
                                                progressBar.setVisibility(View.GONE);
                                            } catch (Exception e) {
                                            }
                                            try {
                                                if (lista2.size() > 0) {
                                                    // Search and refresh appear only once at least one
                                                    // record is listed.
                                                    search.setVisibility(View.VISIBLE);
                                                    refreshButton.setVisibility(View.VISIBLE);
                                                    txt_prg.setVisibility(View.GONE);
                                                    listView.setVisibility(View.VISIBLE);
                                                    try {
                                                        arrayAdapter1 = new MyArrayAdapterEx(lista2, Board.this);
                                                        listView.setAdapter(arrayAdapter1);
                                                    }catch (Exception e){}

                                                    // The search filters the lista2 captured from this
                                                    // load, not the list on screen, so every search
                                                    // starts again from all active records.
                                                    search.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            try {
                                                                if (!mAdView2.isShown()) {
                                                                    AdRequest adRequest = new AdRequest.Builder().build();
                                                                    mAdView2.loadAd(adRequest);
                                                                }

                                                            }catch (Exception e){}
                                                            final Dialog dialog = new Dialog(Board.this, android.R.style.Theme_Light_Panel);
                                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                            dialog.setContentView(R.layout.search);
                                                            dialog.show();
                                                            Button sr = dialog.findViewById(R.id.sr);
                                                            Button cn = dialog.findViewById(R.id.cancel);
                                                            final EditText par = dialog.findViewById(R.id.par);
                                                            cn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    dialog.dismiss();

                                                                }
                                                            });
                                                            sr.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {

                                                                    if (par.getText().toString().length() > 0) {
                                                                        final ProgressDialog progressDoalog = new ProgressDialog(Board.this);
                                                                        progressDoalog.setMessage("الرجاء الانتظار....");
                                                                        progressDoalog.show();
                                                                        ArrayList<list_chat> lista = new ArrayList<>();
                                                                        for (int i = 0; i < lista2.size(); i++) {
                                                                            // Seven of the record's fields are joined with
                                                                            // spaces and matched with a case-sensitive contains,
                                                                            // so the query "12" finds any record where one of
                                                                            // those fields contains "12".
                                                                            String ff=lista2.get(i).getYou()+" "+lista2.get(i).getHe()+" "+lista2.get(i).getMess()+" "+lista2.get(i).getDat()+" "+lista2.get(i).getReaded()+" "+lista2.get(i).getPr2()+" "+lista2.get(i).getUp_dat();

                                                                            if (ff.contains(par.getText().toString())){
                                                                                lista.add(lista2.get(i));
                                                                            }
                                                                        }

                                                                        if (lista.size() > 0) {
                                                                            try {
                                                                                progressDoalog.dismiss();
                                                                            } catch (Exception e) {
                                                                            }
                                                                            try {
                                                                                arrayAdapter1 = new MyArrayAdapterEx(lista, Board.this);
                                                                                listView.setAdapter(arrayAdapter1);
                                                                            } catch (Exception e) {
                                                                            }
                                                                        } else {
                                                                            try {
                                                                                progressDoalog.dismiss();
                                                                            } catch (Exception e) {
                                                                            }
                                                                            Toast.makeText(getBaseContext(), "لا يوجد نتائج للبحث الذي ادخلتة", Toast.LENGTH_LONG).show();
                                                                        }
                                                                    } else {
                                                                        Toast.makeText(getBaseContext(), "يب ادخال كلمة البحث", Toast.LENGTH_LONG).show();
                                                                    }
                                                                    // The search dialog closes in every case, including
                                                                    // an empty query.
                                                                    dialog.dismiss();

                                                                }
                                                            });

                                                        }
                                                    });

                                                } else {
                                                    txt_prg.setText("لا يوجد بيانات");
                                                }
                                            } catch (Exception e) {
                                            }
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                        }
                                    });
                                } catch (Exception e) {
                                }

                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });


                } catch (Exception e) {
                }
            } else{ //////////////////////// بحث
                // Cached path: the search handler is attached first. It reads the key text again
                // on each search, because decrypt needs tshValue.
                try {
                    search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Dialog dialog = new Dialog(Board.this, android.R.style.Theme_Light_Panel);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.search);
                            dialog.show();
                            Button sr = dialog.findViewById(R.id.sr);
                            Button cn = dialog.findViewById(R.id.cancel);
                            final EditText par = dialog.findViewById(R.id.par);
                            cn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                }
                            });
                            sr.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (par.getText().toString().length() > 0) {
                                        final ProgressDialog progressDoalog = new ProgressDialog(Board.this);
                                        progressDoalog.setMessage("الرجاء الانتظار....");
                                        progressDoalog.show();
                                        try{
                                            tshReference = FirebaseDatabase.getInstance().getReference().child("تش");
                                            tshReference.addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    for (DataSnapshot r : dataSnapshot.getChildren()) {
                                                        Map newPost = (Map) r.getValue();
                                                        try {
                                                            tshValue = newPost.get("p").toString() ;
                                                            ArrayList<list_chat> lista = new ArrayList<>();
                                                            lista.clear();

                                                            // Each search rebuilds lista2 from the stored
                                                            // encrypted rows, decrypting every row with the
                                                            // fresh key text, and then filters the way the
                                                            // server path does.
                                                            ArrayList<list_chat> lista3 = database.get_cust(branch);
                                                            lista2.clear();
                                                            for (int i = 0; i < lista3.size(); i++) {
                                                                String ss = lista3.get(i).getYou();

                                                                String[] sss = decrypt(ss).split(",");
                                                                if (sss[8].equalsIgnoreCase("1")) {
                                                                    lista2.add(new list_chat(sss[0], sss[1], sss[2], sss[3], sss[4], sss[5], sss[6], sss[7], sss[8], sss[9], sss[10], sss[11], sss[12], sss[13]));
                                                                }
                                                            }



                                                            lista3.clear();
                                                            for (int i = 0; i < lista2.size(); i++) {
                                                                String ff=lista2.get(i).getYou()+" "+lista2.get(i).getHe()+" "+lista2.get(i).getMess()+" "+lista2.get(i).getDat()+" "+lista2.get(i).getReaded()+" "+lista2.get(i).getPr2()+" "+lista2.get(i).getUp_dat();

                                                                if (ff.contains(par.getText().toString())){
                                                                    lista.add(lista2.get(i));
                                                                }
                                                            }

                                                            if (lista.size() > 0) {
                                                                progressDoalog.dismiss();
                                                                try {
                                                                    arrayAdapter1 = new MyArrayAdapterEx(lista, Board.this);
                                                                    listView.setAdapter(arrayAdapter1);
                                                                    arrayAdapter1.notifyDataSetChanged();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                try {
                                                                    progressDoalog.dismiss();
                                                                } catch (Exception e) {
                                                                }
                                                                Toast.makeText(getBaseContext(), "لا يوجد نتائج للبحث الذي ادخلتة", Toast.LENGTH_LONG).show();
                                                                Toast.makeText(getBaseContext(), "لا يوجد بيانات بحسب بحثك", Toast.LENGTH_LONG).show();
                                                            }
                                                        } catch (Exception e) {}

                                                    }
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                                }
                                            });

                                        } catch (Exception e) {
                                        }

                                    } else {
                                        Toast.makeText(getBaseContext(), "يب ادخال كلمة البحث", Toast.LENGTH_LONG).show();
                                    }
                                    dialog.dismiss();

                                }
                            });





                        }
                    });
                }catch (Exception e){e.printStackTrace(); }

///////////////////////////////////////////////// الدخول الى قائمة الزبائن
                try {
                    // Stored currency row for the branch, in the same comma-separated shape as the
                    // server's "curr". If reading or splitting it fails, the progress views are
                    // shown and the records below still load.
                    String[] s = database.get_curr(branch).split(",");
                    cur1 = s[0];
                    cur2 = s[1];
                    cur3 = s[2];
                } catch (Exception r) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.VISIBLE);
                                txt_prg.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                search.setVisibility(View.INVISIBLE);
                                refreshButton.setVisibility(View.INVISIBLE);
                            }
                        });
                    } catch (Exception e) {
                        // If even posting to the UI thread fails, the task stops without loading
                        // records.
                        return null;
                    }
                }
                try {
                    // The stored records are decrypted only after the key text has been read
                    // again.
                    final ArrayList<list_chat> finalArra = database.get_cust(branch);


                    if (finalArra.size() > 0) {
                        try {
                            tshReference = FirebaseDatabase.getInstance().getReference().child("تش");
                            tshReference.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    lista2.clear();
                                    for (DataSnapshot r : dataSnapshot.getChildren()) {
                                        Map newPost = (Map) r.getValue();
                                        try {
                                            tshValue = newPost.get("p").toString() ;
                                            // Each stored row's first value is the Base64 text
                                            // written by insert_cust. It is decrypted and then
                                            // filtered on field 8 the same way as server records.
                                            for (int i = 0; i < finalArra.size(); i++) {
                                                String ss = finalArra.get(i).getYou();
                                                String[] sss = decrypt(ss).split(",");
                                                if (sss[8].equalsIgnoreCase("1")) {
                                                    lista2.add(new list_chat(sss[0], sss[1], sss[2], sss[3], sss[4], sss[5], sss[6], sss[7], sss[8], sss[9], sss[10], sss[11], sss[12], sss[13]));

                                                }

                                            }
                                            finalArra.clear();

                                            // The listener runs on the main thread, so the list
                                            // and buttons are shown directly once decryption has
                                            // finished.
                                            try {
                                                progressBar.setVisibility(View.GONE);
                                                txt_prg.setVisibility(View.GONE);
                                                listView.setVisibility(View.VISIBLE);
                                                search.setVisibility(View.VISIBLE);
                                                refreshButton.setVisibility(View.VISIBLE);
                                                arrayAdapter1 = new MyArrayAdapterEx(lista2, Board.this);
                                                listView.setAdapter(arrayAdapter1);
                                            }catch (Exception e){e.printStackTrace();}
                                        }catch (Exception e){
                                            // stored records that cannot be decrypted: stop waiting and say so
                                            progressBar.setVisibility(View.GONE);
                                            txt_prg.setText("لا يوجد بيانات");
                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);
                                txt_prg.setVisibility(View.VISIBLE);
                            }
                        });
                        // No stored records: fetch from the server like the fresh path, writing
                        // each record encrypted, but without clearing the stored records first.
                        try {
                            lista2.clear();
                            tshReference = FirebaseDatabase.getInstance().getReference().child("تش");
                            tshReference.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    for (DataSnapshot r : dataSnapshot.getChildren()) {
                                        Map newPost = (Map) r.getValue();
                                        try {
                                            tshValue = newPost.get("p").toString() ;
                                            rootbord = FirebaseDatabase.getInstance().getReference().child(branch);
                                            rootbord.addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    for (DataSnapshot r : dataSnapshot.getChildren()) {
                                                        Map newPost = (Map) r.getValue();
                                                        try {
                                                            int n = Integer.parseInt(newPost.get("c").toString());
                                                            String curr = newPost.get("curr").toString();
                                                            String[] cur = curr.split(",");
                                                            database.update_curr_gov(branch,curr);
                                                            cur1 = cur[0];
                                                            cur2 = cur[1];
                                                            cur3 = cur[2];
                                                            for (int i = 1; i <= n; i++) {
                                                                String g = "a" + String.valueOf(i);
                                                                String enc=encrypt(newPost.get(g).toString());
                                                                database.insert_cust(branch,enc);

                                                                String[] ss = newPost.get(g).toString().split(",");
                                                                if (ss[8].equalsIgnoreCase("1")) {
                                                                    lista2.add(new list_chat(ss[0], ss[1], ss[2], ss[3], ss[4], ss[5], ss[6], ss[7], ss[8], ss[9], ss[10], ss[11], ss[12], ss[13]));
                                                                }

                                                            }

                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    try {
                                                        progressBar.setVisibility(View.GONE);
                                                    } catch (Exception e) {
                                                    }
                                                    try {
                                                        // The adapter is set before the list is made
                                                        // visible, so the list appears already filled.
                                                        if (lista2.size() > 0) {
                                                            arrayAdapter1 = new MyArrayAdapterEx(lista2, Board.this);
                                                            listView.setAdapter(arrayAdapter1);
                                                            search.setVisibility(View.VISIBLE);
                                                            refreshButton.setVisibility(View.VISIBLE);
                                                            txt_prg.setVisibility(View.GONE);
                                                            listView.setVisibility(View.VISIBLE);
                                                        } else {
                                                            txt_prg.setText("لا يوجد بيانات");
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                                }
                                            });
                                        } catch (Exception e) {
                                        }

                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                } catch (Exception r) {}
            }
            // Returns at once; the results arrive through the listeners registered above.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

}
