/*
 * Shows the splash layout for 2000 ms while fetching the ad-id list with Volley; the timer, not
 * the response, decides when MainActivity starts. When the response arrives, get_my_data keeps the
 * entries for this app's package, copies the first one's ids into the static var_* fields,
 * initializes Mobile Ads and asks Method to load the interstitial. The grid reads var_banner_id
 * when it is created, so a response that arrives later doesn't reach its banner.
 */
package com.velteno.winniepoohwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    public static  String PACKAGE_NAME;
    public static int switchorjump=0,activeclose=0;
    private static String url = "http://androidapp.example/public/api/alladidsthreeimage";
    public static ArrayList<Image> adids_list = new ArrayList<Image>();
    /**
     * Set to 1 by the first matching entry and never reset here, so only the first entry in the
     * process's lifetime fills the ids and initializes Mobile Ads.
     */
    public static int MobileAdsinitialize=0;
    public static String var_application_id = "";
    public static String var_banner_id = "";
    public static String var_inser_id = "";
    public static int missionstart=0;
    public static int leftrightad=0;
    RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        PACKAGE_NAME = getApplicationContext().getPackageName();
        // The list is static, so a fresh one per launch keeps entries from an earlier launch out
        // of this parse.
        adids_list = new ArrayList<Image>();

        queue = Volley.newRequestQueue(getApplicationContext());

        JsonObjectRequest js = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                get_my_data(response);
            }

        }, new com.android.volley.Response.ErrorListener() {
            // On a network or parse failure nothing runs: no ids are set and the interstitial is
            // never requested.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        queue.add(js);
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, 2000);
    }


    /**
     * Called by Volley on the main thread with the server's JSON; it needs PACKAGE_NAME, which
     * onCreate sets before queuing the request.
     */
    public void get_my_data( JSONObject response){
        try {

            // Getting JSON Array node
            JSONArray adids = response.getJSONArray("keyadids");
            // looping through all ad id entries
            for (int i = 0; i < adids.length(); i++) {

                JSONObject c = adids.getJSONObject(i);

                // getString throws JSONException on a missing field, which ends the loop; entries
                // already added stay in the list.
                String id = c.getString("id");
                String application_id = c.getString("application_id");
                String banner_id = c.getString("banner_id");
                String inser_id = c.getString("inser_id");
                String package_name = c.getString("package_name");


                Image image = new Image();
                if(package_name.equals(PACKAGE_NAME)){
                    image.setId(id);
                    // Image fields serve as slots: name holds the application id, path the banner
                    // id, category the interstitial id.
                    image.setName(application_id);
                    image.setPath(banner_id);
                    image.setCategory(inser_id);
                    image.setLink(package_name);
                    adids_list.add(image);
                }
            }
        } catch (final JSONException e) {

        }

        if(adids_list.size()>=1){
            for(int i=0;i<adids_list.size();i++) {
                // Only the first pass fills the ids: with kept entries A and B, A sets them and B
                // is skipped by the flag.
                if (MobileAdsinitialize == 0) {
                    MobileAdsinitialize = 1;
                    var_application_id = adids_list.get(i).getName();
                    var_banner_id = adids_list.get(i).getPath();
                    var_inser_id = adids_list.get(i).getCategory();

                    Log.v("SplashActivityids", var_inser_id);


                    MobileAds.initialize(this, var_application_id);

                }
            }
        }
        // Runs even when no entry matched, using whatever var_inser_id holds at that point.
        Method.SendRequestInterstitialAds(this);

    }

}
