/*
 * Shows the bundled wallpapers from the img_spider array resource as a two-column grid through
 * wallpaperadpter, under a banner ad whose unit id comes from SplashActivity's static fields. A
 * drawer and a popup menu both offer rating and sharing through store and share intents. A JSON
 * request fetches other apps; get_my_data keeps at most five that are not this package and
 * downloads their icons on a background thread. Each icon becomes a drawer item in group 2 whose
 * item id is the app's index in app_logo_list, which onNavigationItemSelected uses to find the
 * store link. bind_all must run before the listeners and show_wallpapers, which use the bound
 * views.
 */
package com.velteno.harlryquinnwallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class allwallpaper extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
public TypedArray wallpaper_array;
    private RecyclerView recyclerView;
    private wallpaperadpter mAdapter;
    Context mContext;
    public View adContainer;
    public AdView mAdView;
    DrawerLayout drawer;
    RequestQueue queue;
    private static String urlhot="https://apps.example/public/api/allhotappimage";
    /**
     * Counts kept apps plus one. It is reset to 1 on every create because it is static and would
     * otherwise stop the list from filling after the first visit.
     */
    public static int hotcounter = 1;
            public static String PACKAGE_NAME;
    /**
     * Static and handed to the adapter as the same object, so the grid reads this list directly.
     */
    public static ArrayList<Integer> wallpaper_list = new ArrayList<>();

    RelativeLayout rl_sidebar_left, rl_right_menu;
    public ArrayList<Image> app_logo_list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allwallpaper);
        hotcounter = 1;
        mContext = this;

        MainActivity.checked = 0;
        MainActivity.singleop = 0;


        Method.ShowInterstitialAds(mContext);

        // permitAll lifts the main-thread network check.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);



        PACKAGE_NAME = getApplicationContext().getPackageName();
        // The views must be bound before the click listeners below and show_wallpapers use them.
        bind_all();


        // The banner is built in code and added to this RelativeLayout container rather than
        // declared in the layout.
        adContainer = findViewById(R.id.adMobView);


        mAdView = new AdView(mContext);

        mAdView.setAdSize(AdSize.BANNER);

        // Uses whatever banner id SplashActivity stored; it is the empty string if that response
        // had not arrived.
        mAdView.setAdUnitId(""+SplashActivity.var_banner_id);

        ((RelativeLayout) adContainer).addView(mAdView);


        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        // The banner is hidden on failure so the container takes no space, and shown again only
        // once an ad loads.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.setVisibility(View.GONE);


            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);

            }
        });

        queue = Volley.newRequestQueue(this);

        // Reset before the request so only this visit's apps are indexed by drawer item id.
        app_logo_list = new ArrayList<>();


        // The response is delivered on the main thread, where get_my_data builds the drawer
        // submenus.
        JsonObjectRequest js = new JsonObjectRequest(urlhot, null,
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


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        rl_sidebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.openDrawer(Gravity.LEFT);

            }
        });
        rl_right_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the right-hand menu view. Only the rate and share items
                // are handled; any other item returns false.
                PopupMenu menu = new PopupMenu(allwallpaper.this, rl_right_menu);
                menu.getMenuInflater().inflate(R.menu.main, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        boolean eventConsumed = false;


                        switch (item.getItemId()) {

                            case R.id.right_five_star:
                                rateus();
                                eventConsumed = true;
                                break;

                            case R.id.right_share_app:
                                shareapp();
                                eventConsumed = true;
                                break;
                        }
                        return eventConsumed;
                    }
                });

                menu.show();
            }
        });


        show_wallpapers();
    }


    /**
     * Collects the resource id of each array entry into wallpaper_list and hands that list to a
     * new adapter. If reading the array throws, the catch lets the grid still be built from
     * whatever the static list held.
     */
    public void show_wallpapers()
    {

        try
        {
            wallpaper_array = getResources().obtainTypedArray(R.array.img_spider);

            wallpaper_list = new ArrayList<>();



            for(int i=0;i<wallpaper_array.length();i++)
            {

                // getResourceId returns -1 for an entry that is not a resource reference.
                wallpaper_list.add(wallpaper_array.getResourceId(i,-1));
            }
            // The TypedArray must be recycled only after every id has been read from it.
            wallpaper_array.recycle();


        }
        catch (Exception e)
        {

        }
        mAdapter = new wallpaperadpter(wallpaper_list, mContext);
        // Two columns; the item view cache keeps 6 offscreen cells bound so scrolling back does
        // not rebind them.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(mAdapter);

        recyclerView.invalidate();

    }


    /**
     * Must run before anything that touches these views, since the fields are null until then.
     */
    public void bind_all(){

        rl_sidebar_left =(RelativeLayout)findViewById(R.id.rl_sidebar_left);
        rl_right_menu = (RelativeLayout)findViewById(R.id.rl_right_menu);
        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


    }



    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.allwallpaper, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Group 1 holds the fixed Communicate items and group 2 the downloaded app items.
        int gpid = item.getGroupId();

        switch (id) {
            case 999:
                rateus();

                break;

            case 1000:
                shareapp();
                break;
        }
        // Group 2 item ids are indexes 0 to 4 into app_logo_list, so they never reach the 999 and
        // 1000 cases. An id of 3 opens the store page of the fourth kept app's link.
        if (gpid == 2) {
            String store_url = "https://play.google.com/store/apps/details?id="+app_logo_list.get(id).getLink();
            Intent hotappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(store_url));
            startActivity(hotappIntent);
        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed after any item, including ones that match nothing.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void rateus() {

        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(rateIntent);

    }
    /**
     * Builds plain text of the app word from resources plus this package's store link and lets the
     * user choose the target app.
     */
    public void shareapp() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        String my_app_word = getResources().getString(R.string.app_word);
        i.putExtra(Intent.EXTRA_SUBJECT, my_app_word);
        String sAux = "This App has a Large Collection of " + my_app_word + "...\n\n";
        String s = "https://play.google.com/store/apps/details?id=" + getPackageName();
        sAux = sAux + s;
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "choose one"));
    }


    /**
     * Expects a hotapp array whose entries have id, title, url and caption; caption is used as the
     * app's package name. Example: with six entries where the second is this package, entries 1,
     * 3, 4, 5 and 6 are added as hotcounter goes from 1 to 6. Any further entries are skipped.
     */
    public void get_my_data(JSONObject response)
    {
        try {

            JSONArray hotapps = response.getJSONArray("hotapp");



            for (int i = 0; i < hotapps.length(); i++) {
                JSONObject c = hotapps.getJSONObject(i);

                String id = c.getString("id");
                String name = c.getString("title");
                String img_url = c.getString("url");
                String app_link = c.getString("caption");

                Image image = new Image();
                if(hotcounter<=5) {

                        image.setId(id);
                        image.setName(name);
                        image.setPath(img_url);
                        image.setLink(app_link);
                        // hotcounter rises only when an app is actually added, so skipping this
                        // package does not use up one of the five places.
                        if (!app_link.equals(PACKAGE_NAME)) {
                            app_logo_list.add(image);
                            hotcounter++;
                        }



                }

            }

            NavigationView navView = (NavigationView) findViewById(R.id.nav_view);
            Menu menu = navView.getMenu();
            // The apps submenu is added before the Communicate submenu; its items arrive later
            // from the download thread.
            final Menu submenu1 = menu.addSubMenu("Try Our Applications");

            // The icons are downloaded on a thread of their own, off the main thread that
            // delivers the response, and each item is added on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop downloads icons one after another, so items are added in list
                    // order. An app whose icon download throws IOException gets no item.
                    for(int i=0;i<app_logo_list.size();i++) {
                        Log.i("urlofapps", app_logo_list.get(i).getName());
                        try {

                            final Drawable d = drawableFromUrl(app_logo_list.get(i).getPath());
                            // The loop index is copied into a final local so the main-thread
                            // runnable can use it as both the item id and the list index.
                            final int index = i;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Item id equals the list index, which
                                    // onNavigationItemSelected relies on to find the link again.
                                    submenu1.add(2, index, 0, app_logo_list.get(index).getName()).setIcon(d);
                                }
                            });
                        }

                        catch (IOException e)
                        {
                            System.out.println(e);

                        }

                    }
                }
            }).start();



            Menu submenu = menu.addSubMenu("Communicate");
            // The ids 999 and 1000 are the cases onNavigationItemSelected switches on.
            submenu.add(1, 999, 0, "Rate us five star").setIcon(R.drawable.reateficestar);
            submenu.add(1, 1000, 0, "Share app").setIcon(R.drawable.sharethisapp);

        } catch (final JSONException e) {

        }

    }

    /**
     * Opens an HTTP connection to the URL, decodes the body into a bitmap and wraps it.
     * BitmapFactory returns null when the data is not an image, and the drawable then has no
     * bitmap. The connection is disconnected in the finally block even if reading throws.
     */
    public static Drawable drawableFromUrl(String url) throws IOException {

        Bitmap x;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.connect();

        try {
            InputStream input = connection.getInputStream();

            x = BitmapFactory.decodeStream(input);
            input.close();
        } finally {
            connection.disconnect();
        }

        return new BitmapDrawable(x);

    }
}
