/*
 * Shows a splash screen for two seconds and then opens MainActivity, while a Volley request
 * fetches a JSON list of ad id entries at the same time. get_my_data keeps only the entries whose
 * package_name matches this app's package. It copies the first kept entry's application, banner
 * and interstitial ids into static fields that other screens read, initializes MobileAds with the
 * application id, and passes this activity to Method.SendRequestInterstitialAds. The timer and the
 * request run independently, so MainActivity may start before the ids are set; until then the
 * static id fields hold their initial values.
 */
package com.velteno.jokerwallpaper;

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

    public static  int activeclose =0;
    private static String url = "https://api.example/public/api/alladidsthreeimage";
    public static int switchorjump=0;

    RequestQueue queue ;
    public static ArrayList<Image> adids_list = new ArrayList<Image>();
    public static String PACKAGE_NAME;
    public static  int MobileAdsinitialize=0;
    public static String var_application_id="";
    public static String var_banner_id="";
    public static String var_inser_id="";
    public static int missionstart=0;
    public static int leftrightad=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        PACKAGE_NAME = getApplicationContext().getPackageName();
        // The list is static and outlives this activity, so it is replaced here to keep a later
        // launch in the same process from adding the same entries twice.
        adids_list = new ArrayList<Image>();



        queue =Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest js =new JsonObjectRequest(url,null,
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
                });
        queue.add(js);



        // The Handler is created on the main thread in onCreate, so the Runnable runs there after
        // 2000 ms whether or not the ad id response has arrived.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, 2000);
    }
    public void get_my_data(JSONObject j)
    {

        try {
            // Getting JSON Array node
            // A JSONException keeps the entries already added and still reaches the ad setup
            // below.
            JSONArray adids = j.getJSONArray("keyadids");

            // looping through all ad id entries, keeping the ones for this package
            for (int i = 0; i < adids.length(); i++) {

                JSONObject c = adids.getJSONObject(i);

                String id = c.getString("id");
                String application_id = c.getString("application_id");
                String banner_id = c.getString("banner_id");
                String inser_id = c.getString("inser_id");
                String package_name = c.getString("package_name");


                Image image = new Image();

                // Entries for other packages are dropped. The Image fields are reused to hold ad
                // ids: name holds the application id, path the banner id and category the
                // interstitial id.
                if(package_name.equals(PACKAGE_NAME))
                {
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
        if(adids_list.size()>=1)
        {
            for(int i=0;i<adids_list.size();i++)
            {
                // The flag is set on the first pass, is static and is never cleared here. So only
                // the first matching entry is used and MobileAds is initialized at most once per
                // process; with two matching entries, the second entry's ids are ignored.
                if(MobileAdsinitialize==0 )
                {
                    MobileAdsinitialize=1;
                    var_application_id = adids_list.get(i).getName();
                    var_banner_id = adids_list.get(i).getPath();
                    var_inser_id =  adids_list.get(i).getCategory();
                    Log.v("SplashActivityids",var_inser_id);

                    MobileAds.initialize(SplashActivity.this,var_application_id);

                }
            }

        }

        // Reached also when no entry matched or parsing failed.
        Method.SendRequestInterstitialAds(SplashActivity.this);


    }
}
