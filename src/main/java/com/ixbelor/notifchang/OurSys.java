/*
 * Shows a waiting message and a banner ad, then reads the "os" node of the Firebase realtime
 * database and uses each child's "oss" field to decide between opening the child's "s" URL in an
 * embedded WebView and closing the screen with a toast. onCreate puts the views in their waiting
 * state, applies remote-config settings and then starts LongOp. LongOp's background step only
 * registers a one-time database listener, and the view changes happen later in that listener's
 * callbacks. Any failure along the way hides the WebView and progress bar and shows a connection
 * message in txt.
 */
package com.ixbelor.notifchang;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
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

import java.util.Map;

public class OurSys extends AppCompatActivity {
    FirebaseRemoteConfig firebaseRemoteConfig;
    AdView mAdView4;
    WebView webv;
    /**
     * Points at the "os" node. It is set again on every run of LongOp, so it is only valid after
     * doInBackground has started.
     */
    private DatabaseReference root;
    /**
     * prog, txt and webv are switched between three states: waiting (prog and txt shown), page
     * (webv shown) and error (only txt shown).
     */
    ProgressBar prog;
    TextView txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_sys);
        mAdView4=findViewById(R.id.adView4);
        prog=findViewById(R.id.prog);
        txt=findViewById(R.id.txt);

        MobileAds.initialize(getBaseContext(), "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest4 = new AdRequest.Builder()
                .build();
        mAdView4.loadAd(adRequest4);
        webv=findViewById(R.id.webv);
        // This is the starting state. The WebView stays hidden until the database answers, so the
        // user sees the progress bar and the wait message first.
        prog.setVisibility(View.VISIBLE);
        txt.setVisibility(View.VISIBLE);
        txt.setText("الرجاء الانتظار");
        webv.setVisibility(View.GONE);
        // Remote config gets its defaults from R.xml.remote_config_defaults and developer-mode
        // settings. In this class it is read again only by the getInfo call in LongOp.
        firebaseRemoteConfig=FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        FirebaseRemoteConfigSettings configSettings=new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        FirebaseRemoteConfig.getInstance().setConfigSettings(configSettings);
        // Starts the task only after every field it touches has been assigned above.
        new LongOp().execute();

    }
    //async class
    private class LongOp extends AsyncTask<Void, Void, Void> {
        /**
         * Returns almost at once. The database read finishes later, and all view changes come from
         * the listener callbacks, not from this method.
         */
        @Override
        protected Void doInBackground(Void... params) {

            try {
            // The flag's value is not used. An exception thrown while reading it lands in the
            // outer catch, which shows the connection message.
            firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
                try{
                    root = FirebaseDatabase.getInstance().getReference().child("os");
                    // A single-value listener fires once with the node's current data and then
                    // stops listening, so later changes to "os" are not picked up on this screen.
                    root.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Children are handled in turn. With several children, each one not
                            // set to "no" loads its URL again, and any "no" child closes the
                            // screen.
                            for (final DataSnapshot ds : dataSnapshot.getChildren()) {
                                Map<String, Object> node = (Map<String, Object>) ds.getValue();
                                try {
                                    // A child without an "oss" key makes toString throw
                                    // NullPointerException. The catch below turns that into the
                                    // connection message.
                                    String oss = node.get("oss").toString();
                                    // Any value other than "no" enables the page, and the letter
                                    // case is ignored. For example, "NO" closes the screen, while
                                    // "yes" or "1" loads the URL.
                                    if(!oss.equalsIgnoreCase("no")){
                                                webv.setVisibility(View.VISIBLE);
                                                prog.setVisibility(View.GONE);
                                                txt.setVisibility(View.GONE);
                                                String url = node.get("s").toString();
                                                 WebSettings settings = webv.getSettings();
                                                // JavaScript is enabled for the loaded page. Wide
                                                // viewport plus overview mode fits the page to the
                                                // screen width, and built-in zoom lets the user
                                                // scale it.
                                                settings.setJavaScriptEnabled(true);
                                                settings.setUseWideViewPort(true);
                                                settings.setLoadWithOverviewMode(true);
                                                settings.setBuiltInZoomControls(true);
                                                webv.loadUrl( url);
                                                // Handles navigation from links inside the loaded
                                                // page.
                                                webv.setWebViewClient(new WebViewClient(){
                                                    @Override
                                                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                                        // On Lollipop and later, the requested URL is loaded
                                                        // into this same WebView by hand, and the method
                                                        // then still returns false.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                            view.loadUrl(request.getUrl().toString());
                                                        }else {
                                                            // On older versions, this client is replaced with
                                                            // one that uses the string-URL callback.
                                                            webv.setWebViewClient(new WebViewClient(){
                                                                @Override
                                                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                                    if(url != null && url.startsWith("http://")){
                                                                        webv.loadUrl(url);
                                                                        return true;
                                                                    }else {
                                                                        return false;
                                                                    }
                                                                }
                                                            });
                                                        }
                                                        // Returning false lets the WebView carry on with the
                                                        // request itself.
                                                        return false;
                                                    }
                                                });

                                    }else {
                                        // finish and the toast run on the UI thread. The toast
                                        // uses the base context, so it still shows after the
                                        // activity closes.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                OurSys.this.finish();
                                                Toast.makeText(getBaseContext(),"هذا التبويب غير متاح الان",Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // A read or parse failure for a child shows the error state
                                    // instead of the page.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            txt.setText("تاكد من اتصالك بالنت");
                                            webv.setVisibility(View.GONE);
                                            prog.setVisibility(View.GONE);
                                        }
                                    });
                                }

                            }
                        }

                        // A denied or cancelled read shows the connection message, as a failure
                        // above does.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            txt.setText("تاكد من اتصالك بالنت");
                            webv.setVisibility(View.GONE);
                            prog.setVisibility(View.GONE);
                        }
                    });
                }catch (Exception e){
                    // Covers failures while getting the reference or registering the listener.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txt.setText("تاكد من اتصالك بالنت");
                            webv.setVisibility(View.GONE);
                            prog.setVisibility(View.GONE);
                        }
                    });
                }} catch (Exception e){
                // Catches exceptions from the remote-config call at the top of doInBackground, and
                // from anything the inner catch does not handle.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webv.setVisibility(View.GONE);
                        txt.setText("تاكد من اتصالك بالنت");
                        prog.setVisibility(View.GONE);
                    }
                });
            }
            // Nothing is passed on to onPostExecute, because the results are delivered only
            // through the listener.
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
        }

        @Override
        protected void onPreExecute() {
        }
    }
}
