/*
 * Runs a local messaging screen with two lists that take turns on screen: lstvm shows one row per
 * peer with an unread badge, and lstv shows the messages exchanged with the peer saved under
 * preference key "he". Every refresh goes through update_list, whose LongOp task rebuilds the
 * visible list's adapter on the UI thread from db; "1" picks the peer list and any other value the
 * message list. Tapping a peer row saves "he" and reveals the input. A send stores a row through
 * db.insert_mess, either after the remote check in LongOpPass or under the id from getSerial. The
 * static ch field, set in onCreate, is what getInstance returns.
 */
package com.ixbelor.notifchang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.Map;

public class chat extends AppCompatActivity {
    /**
     * Single store handle used by both adapters, both tasks and every click handler, so all reads
     * and writes on this screen go through it.
     */
    sql db=new sql(this);
    EditText mess;
    Button snd;
    TextView tit;
    AdView mAdView2;
    /**
     * 0 while the peer list is shown and 1 while messages are shown; onPostExecute scrolls to the
     * newest message only when it is 1.
     */
    int wht_do=0;
    ProgressBar prg;
    TextView txt_prg;
    private MyArrayAdapterChat arrayAdapter;
    private MyArrayAdapterChatMain arrayAdapterM;
    FloatingActionButton fab;
    ListView lstv;
    ListView lstvm;
    /**
     * Holds the most recently created instance; it is assigned in onCreate and nothing in this
     * class clears it, so it can outlive a finished activity.
     */
    public static chat ch;
    FirebaseRemoteConfig firebaseRemoteConfig;
    private DatabaseReference rootpara;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ch =this;
        try {
            // Starts the NotifChange2 service each time the screen is created; any failure is
            // swallowed so the screen still opens.
            Intent intent = new Intent(getBaseContext(), NotifChange2.class);
            getBaseContext().startService(intent);
        }catch (Exception e){}

        mAdView2=findViewById(R.id.adView2);
        MobileAds.initialize(getBaseContext(),"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdRequest adRequest2 =new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);

        try {
            // Any failure in this block is swallowed and can leave firebaseRemoteConfig null;
            // LongOpPass then throws inside its own try, and a password-path send stores nothing.
            firebaseRemoteConfig=FirebaseRemoteConfig.getInstance();
            firebaseRemoteConfig.setDefaults(R.xml.defaults);

            FirebaseRemoteConfigSettings configSettings=new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(true)
                    .build();
            firebaseRemoteConfig.setConfigSettings(configSettings);
        }catch (Exception e){}

        fab=findViewById(R.id.fab_Del);
        lstv=findViewById(R.id.lstv);
        lstvm=findViewById(R.id.lstvm);
        tit=findViewById(R.id.txtTit);

        snd=findViewById(R.id.butSend);
        txt_prg=findViewById(R.id.txtprg);
        prg=findViewById(R.id.progressBar);
        prg.setVisibility(View.GONE);
        mess=findViewById(R.id.edTxtMess);
        mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is turned on only from a tap, so the layout's initial focus settings hold
                // until the user touches the field.
                mess.setFocusable(true);
                mess.setFocusableInTouchMode(true);
            }
        });

        try {
            // The screen opens on the peer list.
            update_list("1");
        }catch (Exception e){}

        // The input only becomes visible again from a peer-row tap, and that tap saves "he" first.
        snd.setVisibility(View.INVISIBLE);
        mess.setVisibility(View.INVISIBLE);

        Button but_ch=findViewById(R.id.butchat);
        but_ch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Only finishes this activity; no state is saved.
                    finish();
            }
        });

        final Button butm=findViewById(R.id.butmain);
        butm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        try {
                            lstv.setVisibility(View.GONE);
                            lstvm.setVisibility(View.VISIBLE);
                            fab.setVisibility(View.INVISIBLE);
                            // Unlike update_list("1"), this builds the adapter directly on the UI
                            // thread from getRec_chat_main_notread instead of getRec_chat_main,
                            // and it leaves snd and mess visible.
                            arrayAdapterM =new MyArrayAdapterChatMain(db.getRec_chat_main_notread(), chat.this);
                            lstvm.setAdapter(arrayAdapterM);
                            wht_do=0;
                        }catch (Exception e){}

            }
        });


        // The "2" branch of LongOp shows this button, while the "1" branch and butmain hide it.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dia_DelAll=new Dialog(chat.this, android.R.style.Theme_Light_Panel);
                dia_DelAll.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dia_DelAll.setContentView(R.layout.dialog_delete);
                dia_DelAll.show();
                Button del=dia_DelAll.findViewById(R.id.butDel);
                Button can=dia_DelAll.findViewById(R.id.butCan);
                TextView txt=dia_DelAll.findViewById(R.id.txtDel);
                txt.setText("هل انت متاكد من حذف جميع الرسائل؟");
                can.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dia_DelAll.dismiss();
                    }
                });
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Called with no argument, unlike the single-row delete_mess(id) in
                            // the message adapter; the list reloads in message mode even if the
                            // delete threw.
                            db.delete_mess();
                        }catch (Exception e){}
                        try {
                            update_list("2");
                        }catch (Exception e){}
                        dia_DelAll.dismiss();
                    }
                });
            }
        });

        // Final so the send handler can read it; the keys used on this screen are "he" for the
        // chosen peer, "pass_ok" and "pass".
        final SharedPreferences prf_ym=getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);

        // Reloads the banner if it is not on screen, then sends. When "pass_ok" is "yes", the
        // message is stored only after the remote password check; otherwise it is stored right
        // away under the SIM or device id, or not at all when the phone has neither. An empty
        // message only shows a toast.
        snd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if (!mAdView2.isShown()   ){
                        AdRequest adReques=new AdRequest.Builder().build();
                        mAdView2.loadAd(adReques);
                    }
                }catch (Exception e){}
                // Only length is checked, so text made of spaces counts as content, e.g. " " has
                // length 1 and is sent.
                if(mess.getText().length()>0){
                    if (prf_ym.getString("pass_ok","").equalsIgnoreCase("yes")){
                            // Runs asynchronously; the text is read and cleared later in the
                            // database callback, so whatever is in the field when that fires is
                            // what gets stored.
                            new LongOpPass().execute();

                    }else {
                        String serial=getSerial();
                        if (serial.length()>0) {
                            // Skipped when getSerial returned "", which leaves the text in the
                            // field; the fourth argument is empty on both send paths.
                            db.insert_mess(serial,prf_ym.getString("he",""),mess.getText().toString(),"");
                            mess.setText("");
                            update_list("2");
                        }
                    }
                }else {
                    Toast.makeText(getBaseContext(),"يجب ان تدخل الرساله اولا",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Each call starts a new LongOp; because that task only posts a runnable back, the db reads
     * and adapter swap run on the UI thread after the caller's current handler returns.
     */
    public void update_list(String x){
       new LongOp().execute(x);

    }

    //get serial SIM
    private String getSerial(){
        // Tries the SIM serial, then the device id. A null SIM serial makes length() throw, which
        // sends control to the catch to fetch the device id, with a toast if that is empty or also
        // fails. An empty SIM serial falls back to the device id without a toast. Example: no SIM
        // serial and no device id gives "" with a toast, and the send handler then stores nothing.
        TelephonyManager telephonyManager = (TelephonyManager)getBaseContext().getSystemService(TELEPHONY_SERVICE);
        String serial = telephonyManager.getSimSerialNumber();
        try {
            if(serial.length()<=0){
                serial = telephonyManager.getDeviceId().toString();
            }
        }catch (Exception e){
            try {
                serial= telephonyManager.getDeviceId().toString();
                if (serial.length()>0){

                }else {
                    Toast.makeText(getBaseContext(),"لا يمكنك الارسال عن طريق هذا الهاتف",Toast.LENGTH_LONG).show();
                }
            }catch (Exception ex){
                serial="";
                Toast.makeText(getBaseContext(),"لا يمكنك الارسال عن طريق هذا الهاتف",Toast.LENGTH_LONG).show();
            }
        }
        return serial;
    }

    public static chat getInstance() {
        return ch;
    }
    /****************SavePreferences*************************/
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Refreshes whichever list is on screen: with messages open it first marks the current peer's
     * messages read, then reloads them; with the peer list open it reloads that list; if neither
     * is visible nothing happens.
     */
    public void updat_after_recive_mess(){
        final SharedPreferences prf_ym=getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);
        if(lstv.getVisibility()==View.VISIBLE){
            db.update_mess_isreaded(prf_ym.getString("he",""));
            update_list("2");
        }
        if(lstvm.getVisibility()==View.VISIBLE){
            update_list("1");
        }
    }

    /**
     * Shows the messages of one peer, one row each, in a right or a left layout; its rows come
     * from db.getRec_chat through LongOp.
     */
    private class MyArrayAdapterChat extends BaseAdapter {
        private Activity context;
        ArrayList<list_chat> lista=new ArrayList<>();

        public MyArrayAdapterChat(ArrayList<list_chat> resource, Activity context) {
            this.lista =resource;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.lista.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the list_chat; row data is read from lista
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ListContent holder;

            // Rows are recycled through the ListContent tag, so any field not set on a bind keeps
            // the values of the row that used the view before.
            if (convertView == null) {

                LayoutInflater inflater = context.getLayoutInflater();
                convertView = inflater.inflate(R.layout.activity_chat_items, null);
                holder = new ListContent();

                holder.messr = convertView.findViewById(R.id.txtM_r);
                holder.messl = convertView.findViewById(R.id.txtM_l);
                holder.id = convertView.findViewById(R.id.txtId);
                holder.datr =convertView.findViewById(R.id.txtD_r);
                holder.datl =convertView.findViewById(R.id.txtD_l);
                holder.stater =convertView.findViewById(R.id.imgV);
                holder.layoutidR=convertView.findViewById(R.id.layoutIdr);
                holder.layoutidL=convertView.findViewById(R.id.layoutIdl);
                holder.rl=convertView.findViewById(R.id.rl);
                convertView.setTag(holder);

            } else {
                holder = (ListContent) convertView.getTag();
            }

            // The row id is kept in a text view so the delete click can read it at click time.
            holder.id.setText(lista.get(position).getId());
            // An empty message hides both sides. A null field makes length() throw. The catch then
            // draws a left-side row when he and mess are present, and hides both sides otherwise.
            try {
                /*** ye3ne bta3e */
                if(lista.get(position).getMess().length()>0){
                    // The right side needs both you and he non-empty; for example you="123" with
                    // he="", or you="", falls to the left side with no send-state image.
                    if(lista.get(position).getYou().length()>0) {
                        if(lista.get(position).getHe().length()>0){
                            holder.layoutidR.setVisibility(View.VISIBLE);
                            holder.layoutidL.setVisibility(View.GONE);
                            holder.messr.setText(lista.get(position).getMess());
                            holder.datr.setText(lista.get(position).getDat());
                            // "0" shows the clock image and any other value the tick; a null
                            // sended throws, and the catch then redraws the row on the left if he
                            // and mess are non-empty.
                            if(lista.get(position).getSended().equalsIgnoreCase("0")){
                                holder.stater.setBackgroundResource(R.drawable.clocksm);
                            }else {
                                holder.stater.setBackgroundResource(R.drawable.tikok);
                            }
                        }else{
                            holder.layoutidR.setVisibility(View.GONE);
                            holder.layoutidL.setVisibility(View.VISIBLE);
                            holder.messl.setText(lista.get(position).getMess());
                            holder.datl.setText(lista.get(position).getDat());
                        }
                    }else{
                        holder.layoutidR.setVisibility(View.GONE);
                        holder.layoutidL.setVisibility(View.VISIBLE);
                        holder.messl.setText(lista.get(position).getMess());
                        holder.datl.setText(lista.get(position).getDat());
                    }
                }else{
                    holder.layoutidR.setVisibility(View.GONE);
                    holder.layoutidL.setVisibility(View.GONE);
                }

            }catch (Exception e){
                /**** يعني اجه ورد */
                try {
                    if(lista.get(position).getHe().length()>0 && lista.get(position).getMess().length()>0){
                        holder.layoutidR.setVisibility(View.GONE);
                        holder.layoutidL.setVisibility(View.VISIBLE);
                        holder.messl.setText(lista.get(position).getMess());
                        holder.datl.setText(lista.get(position).getDat());
                    }else {
                        holder.layoutidR.setVisibility(View.GONE);
                        holder.layoutidL.setVisibility(View.GONE);
                    }
                }catch (Exception ex){}

            }

            // Set again on each bind because holders are reused; it reads holder.id at click time,
            // which holds the id of the row currently shown.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dia_DelAll=new Dialog(chat.this, android.R.style.Theme_Light_Panel);
                    dia_DelAll.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dia_DelAll.setContentView(R.layout.dialog_delete);
                    dia_DelAll.show();
                    Button del=dia_DelAll.findViewById(R.id.butDel);
                    Button can=dia_DelAll.findViewById(R.id.butCan);

                    can.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dia_DelAll.dismiss();
                        }
                    });
                    del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes only this row, then reloads the message list.
                            db.delete_mess(holder.id.getText().toString());
                            update_list("2");
                            dia_DelAll.dismiss();
                        }
                    });
                }
            });





            return convertView;
        }

    }

    /**
     * Shows one row per peer with its unread count; tapping a row opens that peer's messages.
     */
    private class MyArrayAdapterChatMain extends BaseAdapter {
        private Activity context;
        ArrayList<list_chat> lista=new ArrayList<>();
        /**
         * Fetched once per adapter, when the adapter is built during a list rebuild.
         */
        SharedPreferences prf_ym=getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);

        public MyArrayAdapterChatMain(ArrayList<list_chat> resource, Activity context) {
            this.lista =resource;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.lista.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ListContent holder;

            if (convertView == null) {

                LayoutInflater inflater = context.getLayoutInflater();
                convertView = inflater.inflate(R.layout.activity_chat_items_main, null);
                holder = new ListContent();

                holder.idphon = convertView.findViewById(R.id.txtvidphon);
                holder.ly=convertView.findViewById(R.id.linearLayoutMainlist);
                holder.bdg=convertView.findViewById(R.id.txtBadge);
                convertView.setTag(holder);

            } else {
                holder = (ListContent) convertView.getTag();
            }

            // The displayed peer value doubles as the key the click handler saves as "he".
            holder.idphon.setText(lista.get(position).getHe());

            // One db count per bound row; e.g. 3 shows a badge reading "3", and 0 or less hides
            // the badge.
            int cnt_rec_chat_byhe=db.cnt_chat_byhe(lista.get(position).getHe().toString());
            if(cnt_rec_chat_byhe>0){
                holder.bdg.setVisibility(View.VISIBLE);
                holder.bdg.setText(String.valueOf(cnt_rec_chat_byhe));
            }else {
                holder.bdg.setVisibility(View.GONE);
            }


            holder.ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Order matters: "he" is saved before update_list("2") so LongOp loads this
                    // peer. Because LongOp's runnable runs only after this handler returns, the
                    // mark-read on the next line is already done when the messages load.
                    SavePreferences("he",holder.idphon.getText().toString());
                    update_list("2");
                    db.update_mess_isreaded(holder.idphon.getText().toString());
                    snd.setVisibility(View.VISIBLE);
                    mess.setVisibility(View.VISIBLE);
                    // Reads "he" back from the preference file that SavePreferences has just
                    // committed.
                    tit.setText("مراسلاتك مع:"+prf_ym.getString("he","")+"");
                }
            });



            return convertView;
        }

    }



    /**
     * Rebuilds the visible list. Only the posting of the runnable happens off the UI thread; prg
     * and txt_prg are hidden in onPostExecute but are never shown by this task.
     */
    private class LongOp extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(final String... params) {
            final SharedPreferences prf_ym=getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);

            try {
                chat.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "1" selects the peer list; "2" or any other string selects the messages
                        // of the saved peer.
                        boolean id= params[0].equalsIgnoreCase("1");
                        try {
                            if(id){
                                /** main */
                                lstv.setVisibility(View.GONE);
                                lstvm.setVisibility(View.VISIBLE);
                                fab.setVisibility(View.INVISIBLE);
                                arrayAdapterM =new MyArrayAdapterChatMain(db.getRec_chat_main(), chat.this);
                                lstvm.setAdapter(arrayAdapterM);
                                wht_do=0;
                            }else {
                                /** chat */
                                fab.setVisibility(View.VISIBLE);
                                lstv.setVisibility(View.VISIBLE);
                                lstvm.setVisibility(View.GONE);
                                // With no peer saved yet, "he" reads back as "" and that is what
                                // getRec_chat receives.
                                arrayAdapter =new MyArrayAdapterChat(db.getRec_chat(prf_ym.getString("he","")), chat.this);
                                lstv.setAdapter(arrayAdapter);
                                wht_do=1;
                            }
                        }catch (Exception e){}
                    }
                });

            }catch (Exception e){
                // Reached only if posting the runnable throws; errors inside the runnable are
                // swallowed there instead.
                chat.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        prg.setVisibility(View.GONE);
                        txt_prg.setVisibility(View.GONE);
                    }
                });
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            prg.setVisibility(View.GONE);
            txt_prg.setVisibility(View.GONE);
            if(wht_do==1){
                // Jumps to the last row, e.g. 12 messages select position 11; wht_do and
                // arrayAdapter were set by the runnable.
                try{lstv.setSelection(arrayAdapter.getCount() - 1);}catch (Exception e){}
            }



        }
    }

    /**
     * Checks the stored "pass" against the "p" field of each child under node "p". The first
     * match stores the message once. When children were checked and none matched, the user is
     * sent to the home screen and the process is killed.
     */
    private class LongOpPass extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Void doInBackground(final Void... voids) {
            try {
                firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();

                // Reads the whole "p" node once; Firebase delivers the callback on the main
                // thread, so the db and view calls in it run there.
                rootpara= FirebaseDatabase.getInstance().getReference().child("p");
                rootpara.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        boolean wrong=false;
                        for (DataSnapshot snapshot:dataSnapshot.getChildren()){
                            // Example: with stored pass "y" and children {p:"x"} then {q:1}, the
                            // first sets wrong, the second throws on toString and is skipped, and
                            // the process exits; with only {q:1}, wrong stays false and nothing
                            // happens.
                            Map<String, Object> map= (Map<String, Object>) snapshot.getValue();
                            try {
                                String p=map.get("p").toString();
                                SharedPreferences prf_ym=getBaseContext().getSharedPreferences("MY_SHARED_PREF_YM", Context.MODE_PRIVATE);
                                if (p.equals(prf_ym.getString("pass",""))){
                                    // Stores under a fixed sender literal instead of the id from
                                    // getSerial, then clears the field and reloads the messages.
                                    db.insert_mess("الدعم_الفني",prf_ym.getString("he",""),mess.getText().toString(),"");
                                    mess.setText("");
                                    update_list("2");
                                    return;
                                }else {
                                    wrong=true;
                                }
                            }catch (Exception e){}
                        }
                        if (wrong){
                            Toast.makeText(getBaseContext(),"كلمة المرور خاطئه",Toast.LENGTH_LONG).show();
                            Intent a = new Intent(Intent.ACTION_MAIN);
                            a.addCategory(Intent.CATEGORY_HOME);
                            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(a);
                            finish();
                            System.exit(0);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }catch (Exception e){}


            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    /**
     * One holder type for both adapters; the message adapter fills messl through rl, and the peer
     * adapter fills idphon, ly and bdg, leaving the other fields null.
     */
    static class ListContent {
        TextView messl;
        TextView messr;
        TextView id;
        TextView datr;
        TextView datl;
        ImageView stater;

        TextView idphon;
        LinearLayout ly;
        RelativeLayout layoutidR;
        RelativeLayout layoutidL;
        RelativeLayout rl;
        TextView bdg;
    }
}
