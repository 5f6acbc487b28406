/*
 * Main grid screen. It shows the interstitial left by the splash, adds a banner using the splash's
 * banner id, fills a two-column grid from a resource array of wallpaper drawables, and builds the
 * drawer from a server list of other apps. get_my_data keeps up to five apps other than this
 * package, fetches each icon on a worker thread, adds each item on the main thread, and adds the
 * rate and share entries. In the drawer, id 999 rates, id 1000 shares, and a group 2 item's id
 * indexes app_logo_list.
 */
package com.velteno.shinchanwallpaper;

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
import android.view.MenuInflater;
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

public class allwallpaper extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    DrawerLayout drawer;
    RelativeLayout rl_sidebar_left;
    RelativeLayout rl_right_menu;
    private RecyclerView recyclerView;
    private wallpaperadpter mAdapter;
    /**
     * Apps kept from the reply; an app's index here is the id of its drawer item.
     */
    public ArrayList<Image>app_logo_list =new ArrayList<>();
    private static String urlhot = "http://api.example/public/api/allhotappimage";
    RequestQueue queue;
    /**
     * Static counter that starts at 1 and rises with each kept app; apps are kept only while it is
     * 5 or less, so at most five are listed.
     */
    public static int hotcounter = 1;
    Context mContext;
    public AdView mAdView;
    public View adContainer;
    public static ArrayList<Integer> wallpaper_list = new ArrayList<>();

    public static String PACKAGE_NAME;
    public TypedArray wallpaper_array;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allwallpaper);
        // Reset because the counter is static and would otherwise still be 6 from an earlier grid,
        // which would list no apps.
        hotcounter=1;
        mContext=this;
        MainActivity.checked=0;
        MainActivity.singleop=0;
        // Shows only if the splash's request has finished loading; otherwise nothing happens.
        Method.ShowInterstitialAds(mContext);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        bind_all();
        adContainer = findViewById(R.id.adMobView);
        mAdView = new AdView(mContext);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("" + SplashActivity.var_banner_id);
        ((RelativeLayout) adContainer).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        // Hides the banner when loading fails and shows it when an ad arrives.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

        });
        queue = Volley.newRequestQueue(this);

        // A fresh list per start, so indexes match the items added for this reply.
        app_logo_list=new ArrayList<>();
        JsonObjectRequest js = new JsonObjectRequest(urlhot, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                get_my_data(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        queue.add(js);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint keeps the downloaded app icons in their own colors.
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
                // The popup is built on each tap and returns true only for the rate and share
                // items.
                PopupMenu popup = new PopupMenu(allwallpaper.this, rl_right_menu);

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.main,popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        item.getItemId();
                        boolean returnvalue=false;
                        switch (item.getItemId()){
                            case R.id.right_five_star:
                                returnvalue=true;
                                rateus();
                                break;
                            case R.id.right_share_app:
                                returnvalue=true;
                                shareapp();
                                break;

                        }
                        return returnvalue;
                    }

                });


                popup.show();
            }
        });
        show_wallpapers();
    }
    /**
     * Reads the resource ids of the img_spider array into the static wallpaper_list; an entry that
     * is not a resource gives -1. An exception keeps whatever was read so far, and the adapter is
     * built from that list.
     */
    public void show_wallpapers(){


        try {
            wallpaper_array = getResources().obtainTypedArray(R.array.img_spider);
            wallpaper_list=new ArrayList<>();
            for(int i=0;i<wallpaper_array.length();i++){
                wallpaper_list.add(wallpaper_array.getResourceId(i,-1));
            }
            // A typed array from obtainTypedArray has to be recycled after use.
            wallpaper_array.recycle();
        } catch (Exception e) {

        }
        mAdapter= new wallpaperadpter(wallpaper_list, mContext);
        // Two columns, so four wallpapers fill two rows.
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
    public void bind_all(){
        rl_sidebar_left=(RelativeLayout) findViewById(R.id.rl_sidebar_left);
        rl_right_menu=(RelativeLayout) findViewById(R.id.rl_right_menu);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it; the next back leaves the screen.
        if(drawer.isDrawerOpen(GravityCompat.START)) {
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
    /**
     * 999 and 1000 are the Communicate items, while app items take ids 0 to 4, so the two ranges
     * never collide. Group 2 holds only app items, e.g. id 4 opens the store page of the fifth
     * kept app.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        int gpid=item.getGroupId();

        switch (id) {
            case 999: rateus();
                break;
            case 1000: shareapp();
                break;
            default:
                break;
        }
        if(gpid==2) {


            String store_url = "https://play.google.com/store/apps/details?id=" + app_logo_list.get(id).getLink();
            Intent hotappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(store_url));
            startActivity(hotappIntent);


        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Opens this package's store page with ACTION_VIEW.
     */
    public void rateus(){
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(rateIntent);
    }
    /**
     * Offers, through a chooser titled "choose one", a plain-text message built around
     * R.string.app_word that ends with this package's store link.
     */
    public void shareapp(){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        String my_app_word=getResources().getString(R.string.app_word);
        i.putExtra(Intent.EXTRA_SUBJECT, my_app_word);
        String sAux = "This App has a Large Collection of "+my_app_word+"...\n\n";
        String s="https://play.google.com/store/apps/details?id=" + getPackageName();
        sAux = sAux + s;
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "choose one"));

    }
    /**
     * A missing field in any entry throws before any menu is built, so one bad entry leaves the
     * drawer with no submenus at all. The apps submenu is added before Communicate and so comes
     * first, but its items appear only later, as icons arrive.
     */
    @SuppressWarnings("deprecation")
    public void get_my_data(JSONObject j) {

        try {
            JSONArray hotapps = j.getJSONArray("hotapp");

            for (int i = 0; i < hotapps.length(); i++) {
                JSONObject c = hotapps.getJSONObject(i);

                String id = c.getString("id");
                String name = c.getString("title");
                String img_url = c.getString("url");
                String app_link = c.getString("caption");

                Image image=new Image();
                // Once five apps are kept the counter is 6 and later entries are read but dropped.
                if(hotcounter<=5) {
                    image.setId(id);
                    image.setName(name);
                    image.setPath(img_url);
                    image.setLink(app_link);
                    // Entries naming this package are skipped and do not count toward the five.
                    if(!app_link.equals(PACKAGE_NAME)) {
                        app_logo_list.add(image);
                        hotcounter++;
                    }


                }

            }
            NavigationView navView = (NavigationView) findViewById(R.id.nav_view);
            Menu menu = navView.getMenu();
            final Menu submenu1 = menu.addSubMenu("Try Our Applications");
            // The icons are downloaded off the main thread; each item is added on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for(int i=0;i<app_logo_list.size();i++) {
                        Log.i("urlofapps",app_logo_list.get(i).getName());
                        try {
                            final Drawable d=drawableFromUrl(app_logo_list.get(i).getPath());
                            // The final copy lets the inner Runnable use the index, which becomes
                            // the item id. A failed icon therefore leaves a gap: with apps 0, 1
                            // and 2 and icon 1 failing, the items get ids 0 and 2.
                            final int index = i;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    submenu1.add(2, index, 0, app_logo_list.get(index).getName()).setIcon(d);
                                }
                            });
                        } catch(IOException e) {
                            // A failed download skips only that app; the loop goes on with the
                            // next.
                            System.out.println(e);
                        }

                    }
                }
            }).start();
            // Group 1 with fixed ids 999 and 1000, which onNavigationItemSelected maps to rate and
            // share.
            Menu submenu = menu.addSubMenu("Communicate");
            submenu.add(1, 999, 0, "Rate us five star").setIcon(R.drawable.reateficestar);
            submenu.add(1, 1000, 0, "Share app").setIcon(R.drawable.sharethisapp);
        } catch (JSONException e) {

        }

    }
    /**
     * Opens the connection, decodes the response body into a bitmap, and disconnects in the
     * finally block even if reading throws; the bitmap is then wrapped as a drawable for a menu
     * icon.
     */
    public static Drawable drawableFromUrl(String url) throws IOException {
        Bitmap x;

        HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
        connection.connect();
        try {
            InputStream input = connection.getInputStream();

            x = BitmapFactory.decodeStream(input);
            input.close();
        } finally {
            connection.disconnect();
        }
        Drawable resutl = new BitmapDrawable(x);
        return resutl;
    }
}
