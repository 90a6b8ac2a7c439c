/*
 * Converts one unit of a chosen currency into another. Two spinners show names from the local sql
 * database, and arrayList maps each spinner position to a three-letter code. Pressing the button
 * shows a progress dialog and calls host, which reads an api key from the Firebase "host" node and
 * passes the selected codes and names to http. If no key arrives within five seconds,
 * fetchApiKeyAndConvert gets a key from a URL built out of string resources, then calls http the
 * same way. http sends an OkHttp request to the converter service, cuts the rate out of the reply
 * text and writes it to result. Failures show a connection toast.
 */
package com.ixbelor.notifchang;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WorldPr extends AppCompatActivity {
    //assign variable
    Spinner spfrom,spto;
    /**
     * Both spinner positions are looked up in this list, so it must keep the same order and length
     * as the names from currencyDb.currency(). A position past its end makes get throw
     * IndexOutOfBoundsException.
     */
    ArrayList<String> arrayList;
    sql currencyDb=new sql(this);
    TextView result;
    AdView mAdView2;
    private DatabaseReference root;
    ProgressDialog progressDialog;
    /**
     * Set to true once the database delivers a key. The timer in host reads it to decide whether
     * the fallback request is needed.
     */
    boolean isread=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_pr);
        result = findViewById(R.id.result);
        //assign variable
        spfrom = findViewById(R.id.spfrom);
        spto = findViewById(R.id.spto);
        //assign el code
        arrayList = new ArrayList<String>();
        // Entry 0 holds "0" rather than a currency code. Codes are matched by position only, so
        // the repeated GEL and AMD entries each stand for their own spinner row.
        arrayList.add("0");
        arrayList.add("GEL");
        arrayList.add("RUB");
        arrayList.add("AFN");
        arrayList.add("EUR");
        arrayList.add("ALL");
        arrayList.add("GBP");
        arrayList.add("DZD");
        arrayList.add("AOA");
        arrayList.add("XCD");
        arrayList.add("ARS");
        arrayList.add("AMD");
        arrayList.add("AWG");
        arrayList.add("SHP");
        arrayList.add("AUD");
        arrayList.add("AZN");
        arrayList.add("BSD");
        arrayList.add("BHD");
        arrayList.add("BDT");
        arrayList.add("BBD");
        arrayList.add("BYR");
        arrayList.add("BZD");
        arrayList.add("XOF");
        arrayList.add("BMD");
        arrayList.add("BTN");
        arrayList.add("INR");
        arrayList.add("BOB");
        arrayList.add("BAM");
        arrayList.add("BWP");
        arrayList.add("BRL");
        arrayList.add("USD");
        arrayList.add("BND");
        arrayList.add("SGD");
        arrayList.add("BGN");
        arrayList.add("BIF");
        arrayList.add("KHR");
        arrayList.add("XAF");
        arrayList.add("CAD");
        arrayList.add("CVE");
        arrayList.add("KYD");
        arrayList.add("CLP");
        arrayList.add("CNY");
        arrayList.add("COP");
        arrayList.add("KMF");
        arrayList.add("CDF");
        arrayList.add("NZD");
        arrayList.add("CRC");
        arrayList.add("HRK");
        arrayList.add("CUC");
        arrayList.add("CUP");
        arrayList.add("CZK");
        arrayList.add("DKK");
        arrayList.add("DJF");
        arrayList.add("DOP");
        arrayList.add("EGP");
        arrayList.add("ERN");
        arrayList.add("EEK");
        arrayList.add("ETB");
        arrayList.add("FKP");
        arrayList.add("FJD");
        arrayList.add("XPF");
        arrayList.add("GMD");
        arrayList.add("GHS");
        arrayList.add("GIP");
        arrayList.add("GTQ");
        arrayList.add("GNF");
        arrayList.add("GYD");
        arrayList.add("HTG");
        arrayList.add("HNL");
        arrayList.add("HKD");
        arrayList.add("HUF");
        arrayList.add("ISK");
        arrayList.add("IDR");
        arrayList.add("IRR");
        arrayList.add("IQD");
        arrayList.add("ILS");
        arrayList.add("JMD");
        arrayList.add("JPY");
        arrayList.add("JOD");
        arrayList.add("KZT");
        arrayList.add("KES");
        arrayList.add("KPW");
        arrayList.add("KRW");
        arrayList.add("KWD");
        arrayList.add("KGS");
        arrayList.add("LAK");
        arrayList.add("LVL");
        arrayList.add("LBP");
        arrayList.add("LSL");
        arrayList.add("ZAR");
        arrayList.add("LRD");
        arrayList.add("LYD");
        arrayList.add("LTL");
        arrayList.add("MOP");
        arrayList.add("MKD");
        arrayList.add("MGA");
        arrayList.add("MWK");
        arrayList.add("MYR");
        arrayList.add("MVR");
        arrayList.add("MRO");
        arrayList.add("MUR");
        arrayList.add("MXN");
        arrayList.add("MDL");
        arrayList.add("MNT");
        arrayList.add("MAD");
        arrayList.add("MZN");
        arrayList.add("MMK");
        arrayList.add("AMD");
        arrayList.add("NAD");
        arrayList.add("NPR");
        arrayList.add("ANG");
        arrayList.add("NIO");
        arrayList.add("NGN");
        arrayList.add("TRY");
        arrayList.add("NOK");
        arrayList.add("OMR");
        arrayList.add("PKR");
        arrayList.add("PAB");
        arrayList.add("PGK");
        arrayList.add("PYG");
        arrayList.add("PEN");
        arrayList.add("PHP");
        arrayList.add("PLN");
        arrayList.add("QAR");
        arrayList.add("RON");
        arrayList.add("RWF");
        arrayList.add("WST");
        arrayList.add("STD");
        arrayList.add("SAR");
        arrayList.add("RSD");
        arrayList.add("SCR");
        arrayList.add("SLL");
        arrayList.add("SBD");
        arrayList.add("SOS");
        arrayList.add("GEL");
        arrayList.add("LKR");
        arrayList.add("SDG");
        arrayList.add("SRD");
        arrayList.add("SZL");
        arrayList.add("SEK");
        arrayList.add("CHF");
        arrayList.add("SYP");
        arrayList.add("TWD");
        arrayList.add("TJS");
        arrayList.add("TZS");
        arrayList.add("THB");
        arrayList.add("TOP");
        arrayList.add("TTD");
        arrayList.add("TND");
        arrayList.add("TMM");
        arrayList.add("UGX");
        arrayList.add("UAH");
        arrayList.add("AED");
        arrayList.add("UYU");
        arrayList.add("UZS");
        arrayList.add("VUV");
        arrayList.add("VEF");
        arrayList.add("VND");
        arrayList.add("YER");
        arrayList.add("ZWR");
        arrayList.add("SOU");



        //Database currency
        ArrayList<String> langName=currencyDb.currency();
        // Both spinners share one adapter, so they list the same names in the same order, and a
        // position means the same row in either.
        ArrayAdapter<String> adapterSp=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,langName);
        spfrom.setAdapter(adapterSp);
        spto.setAdapter(adapterSp);
        mAdView2=findViewById(R.id.adView2);
        MobileAds.initialize(getBaseContext(), "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest2 = new AdRequest.Builder()
                .build();
        mAdView2.loadAd(adRequest2);
        //get button id
        Button btn = findViewById(R.id.screenshot);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The banner is requested again only when it is not on screen. Any error from
                    // this is ignored so the conversion still goes ahead.
                    if(!mAdView2.isShown()) {
                        AdRequest adRequest2 = new AdRequest.Builder()
                                .build();
                        mAdView2.loadAd(adRequest2);
                    }} catch (Exception e){
                }
                // == compares references, so this is true only when the selected item is the same
                // String instance as the literal. Because of ||, the check blocks when either
                // spinner is still on the prompt.
                if (spfrom.getSelectedItem() == "حدد العمله" || spto.getSelectedItem() == "حدد العمله") {
                    Toast.makeText(getBaseContext(), "يجب اختيار العملات", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Each press makes a new dialog and stores it in the field. The callbacks
                    // dismiss whichever dialog the field holds when they run.
                    progressDialog = new ProgressDialog(WorldPr.this);
                    progressDialog.setMessage("الرجاء الانتظار....");
                    progressDialog.show();
                    host();
                }
            }
        });
    }

    /**
     * curfrom and curto are the codes sent to the service. fromCur and toCur are the spinner
     * names, which are used only in the result text.
     */
    private void http(final String curfrom, final String curto, final String fromCur, final String toCur,String apiKey) {
        OkHttpClient client = new OkHttpClient();
        // The two codes are joined with an underscore into the query. For example, USD and EUR
        // give q=USD_EUR.
        String url = "https://free.currencyconverterapi.com/api/v6/convert?q="+curfrom+"_"+curto+"&compact=y&apiKey="+apiKey;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        try {
            // enqueue returns at once. OkHttp calls the callbacks on a background thread, which is
            // why view changes go through runOnUiThread.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // The Thread is used only as a Runnable. runOnUiThread calls its run method on
                    // the UI thread, and no new thread is started.
                    WorldPr.this.runOnUiThread(new Thread(new Runnable() {
                        public void run() {
                            try{
                                progressDialog.dismiss();}catch (Exception exe){
                            }
                            Toast.makeText(WorldPr.this,"تاكد من اتصالك بالنت",Toast.LENGTH_LONG).show();
                        }
                    }));
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(!response.isSuccessful()){
                        // the response's URL carries the api key, so only the status code is logged
                        Log.d("Unexpected error","Unexpected"+response.code());
                        // The reply body is read so the response is fully consumed, even though
                        // its text is not shown.
                        String mess=response.body().string();
                        WorldPr.this.runOnUiThread(new Thread(new Runnable() {
                            public void run() {
                                try{progressDialog.dismiss();}catch (Exception e){
                                }
                                Toast.makeText(WorldPr.this,"تاكد من اتصالك بالنت",Toast.LENGTH_LONG).show();
                            }}));
                    }else{
                        try{progressDialog.dismiss();}catch (Exception e){
                        }
                        String mess=response.body().string();
                        // The compact reply looks like {"USD_EUR":{"val":0.91}}. Splitting on ":"
                        // gives three parts, and the third is "0.91}}". Removing the braces leaves
                        // "0.91". A reply with no second colon, such as {} for an unknown pair,
                        // shows the error toast instead.
                        final String []pr= mess.split(":");
                        if (pr.length<3) {
                            WorldPr.this.runOnUiThread(new Thread(new Runnable() {
                                public void run() {
                                    Toast.makeText(WorldPr.this,"تاكد من اتصالك بالنت",Toast.LENGTH_LONG).show();
                                }}));
                            return;
                        }
                        final String price=pr[2].replace("}","");
                        WorldPr.this.runOnUiThread(new Thread(new Runnable() {
                            public void run() {
                                // The result has three lines: "1" with the source name, a fixed
                                // word, then the rate with the target name.
                                result.setText("1 " + fromCur + "\n" + "يساوي" + "\n" + price + " " + toCur);
                            }}));
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while queuing the call itself. Network errors that happen
            // later arrive in onFailure instead.
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    try{progressDialog.dismiss();}catch (Exception g){
                    }
                    Toast.makeText(WorldPr.this,"تاكد من اتصالك بالنت",Toast.LENGTH_LONG).show();
                }
            }));
        }

    }
    /**
     * Returns the string resource with the given numeric id. An unknown id makes getString throw
     * Resources.NotFoundException.
     */
    private String resString(int id) {
        return getResources().getString(id);
    }

    /**
     * Gson fills this from the fallback reply, and only its h field is read.
     */
    public class Post {
        // filled by Gson from the JSON key "h"
        String h;
    }

    // fallback: builds the key endpoint from string resources and asks it for the api key
    private void fetchApiKeyAndConvert() {
        // String resources are joined in this fixed order. A repeated id adds the same piece again
        // at that point.
        String url2 = resString(2131624038)+resString(2131624049)+resString(2131624049)
                +resString(2131624069)+resString(2131624070)+resString(2131624054)
                +resString(2131624071)+resString(2131624071)+resString(2131624062)
                +resString(2131624073)+resString(2131624052)+resString(2131624048)
                +resString(2131624042)+resString(2131624067)+resString(2131624045)
                +resString(2131624063)+resString(2131624048)+resString(2131624068)
                +resString(2131624043)+resString(2131624040)+resString(2131624039)
                +resString(2131624044)+resString(2131624055)+resString(2131624041)
                +resString(2131624045)+resString(2131624070)+resString(2131624055)
                +resString(2131624039)+resString(2131624073)+resString(2131624043)
                +resString(2131624056)+resString(2131624073)+resString(2131624046)
                +resString(2131624071)+resString(2131624070)+resString(2131624071)
                +resString(2131624047)+resString(2131624043)+resString(2131624057)
                +resString(2131624070)+resString(2131624073)+resString(2131624072);
        H.u(url2, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Closes the progress dialog and tells the user, as the conversion request does.
                WorldPr.this.runOnUiThread(new Thread(new Runnable() {
                    public void run() {
                        try{progressDialog.dismiss();}catch (Exception g){
                        }
                        Toast.makeText(WorldPr.this,"تاكد من اتصالك بالنت",Toast.LENGTH_LONG).show();
                    }
                }));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is parsed as JSON into Post, and the key comes from its "h" field. A
                // reply without "h" leaves apiKey null.
                String res = response.body().string();
                Gson gson = new GsonBuilder().create();
                String apiKey = gson.fromJson(res, Post.class).h;
                // Do another request with the api key
                int itemPosition = spfrom.getSelectedItemPosition();
                int itemPosition2 = spto.getSelectedItemPosition();
                String itemValue = arrayList.get(itemPosition);//from
                String itemValue2 = arrayList.get(itemPosition2);//to
                String itemValue_display = spfrom.getSelectedItem().toString();
                String itemValue_display2 = spto.getSelectedItem().toString();
                http(itemValue,itemValue2,itemValue_display,itemValue_display2,apiKey);
            }
        });
    }

    //get host
    private void host() {
        // Each press waits for its own database answer.
        isread=false;
        // Runs for 5000 ms with ticks every 1000 ms. The ticks do nothing, and only onFinish
        // matters.
        CountDownTimer timer=new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            // wait 5 sec for the database key, otherwise use the fallback
            public void onFinish() {
                // Suppose the database answers with a key after 2 s: isread is true and the timer
                // ends with no action. An empty "host" node, a missing "s" or a cancelled read all
                // leave isread false, so the fallback runs at 5 s.
                if(!isread)
                    fetchApiKeyAndConvert();
            }
        }.start();
        try {
            root = FirebaseDatabase.getInstance().getReference().child("host");
            root.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each child that has an "s" value sends its own conversion request. Two such
                    // children send two requests.
                    for (final DataSnapshot ds : dataSnapshot.getChildren()) {
                        Map<String, Object> node = (Map<String, Object>) ds.getValue();
                        try {
                            // A child without "s" throws here. The catch ignores it and leaves
                            // isread unchanged for that child.
                            String  apiKey= node.get("s").toString();
                            // Set before calling http, so the timer sees the key even while the
                            // conversion is still running.
                            isread=true;
                            int itemPosition = spfrom.getSelectedItemPosition();
                            int itemPosition2 = spto.getSelectedItemPosition();
                            String itemValue = arrayList.get(itemPosition);//from
                            String itemValue2 = arrayList.get(itemPosition2);//to
                            String itemValue_display = spfrom.getSelectedItem().toString();
                            String itemValue_display2 = spto.getSelectedItem().toString();
                            http(itemValue,itemValue2,itemValue_display,itemValue_display2,apiKey);
                        } catch (Exception e) {
                        }
                    }
                }
                // A cancelled read does nothing here. Because isread stays false, the timer falls
                // back to fetchApiKeyAndConvert.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }catch (Exception e){
        }
    }
}
