/*
 * Fetches ad identifiers for this app from a JSON endpoint while a splash layout is shown, then
 * opens MainActivity after a fixed 2000 ms delay whether or not the response has arrived. The
 * response handler keeps only entries whose package_name equals this app's package and stores them
 * as Image objects. It copies the first match's application, banner and interstitial ids into
 * static fields that other screens read, such as allwallpaper for its banner unit. These static
 * fields outlive the activity, so a later response or launch in the same process fills them only
 * while MobileAdsinitialize is still 0.
 */
package com.velteno.harlryquinnwallpaper;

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

    public static int activeclose = 0;
    public static int switchorjump = 0;
    private static String url="https://apps.example/public/api/alladidsthreeimage";
    /**
     * Image fields are reused for ad ids here: name holds the application id, path the banner id,
     * category the interstitial id and link the package name.
     */
    public static ArrayList<Image> adids_list = new ArrayList<>();
    /**
     * Set to 1 once the ids are copied and MobileAds is initialised. Because it is static, that
     * copy happens at most once per process.
     */
    public static int MobileAdsinitialize = 0;
    public static String var_application_id = "";
    public static String var_banner_id = "";
    public static String var_inser_id = "";
    RequestQueue queue;
    public static int missionstart = 0;
    public static int leftrightad = 0;
            public static String PACKAGE_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_splash);

        // Read by get_my_data to pick the entry meant for this app.
        PACKAGE_NAME = getApplicationContext().getPackageName();

        // Cleared on every create, so entries from an earlier launch in the same process don't
        // pile up.
        adids_list = new ArrayList<>();
        queue = Volley.newRequestQueue(getApplicationContext());

        JsonObjectRequest js = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        get_my_data(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );

        queue.add(js);


        // The switch runs after 2000 ms no matter what the request does. If the response is
        // slower, the static ids are still empty strings when the next screens read them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, 2000);

    }

            public void get_my_data(JSONObject response)
            {
                try {

                    JSONArray adids = response.getJSONArray("keyadids");



                    for (int i = 0; i < adids.length(); i++) {
                        JSONObject c = adids.getJSONObject(i);

                        String id = c.getString("id");
                        String application_id = c.getString("application_id");
                        String banner_id = c.getString("banner_id");
                        String inser_id = c.getString("inser_id");
                        String package_name = c.getString("package_name");


                        Image image = new Image();
// Only the entry for this package is kept. With two entries whose packages are another app's and
// this app's, just the second is added.
if(package_name.equals(PACKAGE_NAME)) {
    image.setId(id);
    image.setName(application_id);
    image.setPath(banner_id);
    image.setCategory(inser_id);
    image.setLink(package_name);




    adids_list.add(image);
}
                    }
                } catch (final JSONException e) {

                }

                // Only the first pass of the loop can act: it sets the flag to 1, so later
                // matching entries never overwrite the ids.
                if(adids_list.size()>=1) {
                    for (int i = 0; i < adids_list.size(); i++) {

                        if(MobileAdsinitialize==0) {
                            MobileAdsinitialize=1;
                            var_application_id = adids_list.get(i).getName();
                            var_banner_id = adids_list.get(i).getPath();
                            var_inser_id = adids_list.get(i).getCategory();
                            Log.v("SplashActivityids", var_inser_id);
                            MobileAds.initialize(SplashActivity.this, var_application_id);


                        }



                    }
                }
                // Reached even when parsing threw part way or nothing matched. In that case it
                // runs with whatever ids were stored before, possibly the empty defaults.
                Method.SendRequestInterstitialAds(SplashActivity.this);

            }
}
