/*
 * Shows a two-column grid of wallpapers bundled as drawable resources, a banner ad and a
 * navigation drawer. onCreate binds the views, loads the banner with the banner id that
 * SplashActivity stored, requests a JSON list of other apps and fills the grid. get_my_data keeps
 * up to five apps other than this one, downloads their icons on a background thread and adds them
 * as drawer items whose ids are their list indexes, next to fixed rate and share items.
 * onNavigationItemSelected turns a group 2 item back into a list index and opens that app's Play
 * Store page.
 */
package com.velteno.jokerwallpaper;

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

public class allwallpaper extends AppCompatActivity
          implements NavigationView.OnNavigationItemSelectedListener {

      public static String PACKAGE_NAME;
    DrawerLayout drawer;


    RelativeLayout rl_sidebar_left, rl_right_menu;

    private RecyclerView recyclerView;
    public TypedArray wallpaper_array;

      public ArrayList<Image> app_logo_list = new ArrayList<Image>();
    /**
     * Static and handed to the adapter as the same list reference; show_wallpapers replaces it on
     * each onCreate.
     */
    public static ArrayList<Integer> wallpaper_list = new ArrayList<Integer>();
    private static String urlhot = "https://api.example/public/api/allhotappimage";
      /**
       * Counts the apps accepted by get_my_data. It starts at 1, so the test hotcounter<=5 admits
       * five. It is static, hence the reset in onCreate.
       */
      public static int hotcounter=1;

    private wallpaperadpter mAdapter;
    RequestQueue queue;
    public View adContainer;
    public AdView mAdView;

    Context mContext;

      @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allwallpaper);

          // Without this reset, a second opening in the same process would start at the previous
          // count and admit fewer apps or none.
          hotcounter=1;
          mContext = allwallpaper.this;
          MainActivity.checked=0;
          MainActivity.singleop=0;
          Method.ShowInterstitialAds(mContext);

          // Replaces the current thread policy with one that permits every operation, so
          // StrictMode reports nothing for disk or network work on this thread.
          StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
          StrictMode.setThreadPolicy(policy);


        PACKAGE_NAME = getApplicationContext().getPackageName();
        // Must run before the click listeners below and before show_wallpapers, which use the
        // views it looks up.
        bind_all();

        adContainer = findViewById(R.id.adMobView);
        mAdView = new AdView(mContext);
        mAdView.setAdSize(AdSize.BANNER);
        // Prefixing an empty string makes the id a String; it reads whatever SplashActivity has
        // stored by this point.
        mAdView.setAdUnitId(""+SplashActivity.var_banner_id);
        ((RelativeLayout) adContainer).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is hidden when loading fails and shown once an ad arrives.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                new AdRequest.Builder().build();
                mAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        queue =Volley.newRequestQueue(allwallpaper.this);
        // Cleared before the request so that list indexes start at zero and match the menu item
        // ids that get_my_data assigns.
        app_logo_list = new ArrayList<Image>();
        JsonObjectRequest js =new JsonObjectRequest(urlhot,null,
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

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);




        rl_sidebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.openDrawer(Gravity.LEFT);


            }
        });

        // Set on click event for  Right Toolbar Menu
        rl_right_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popup = new PopupMenu(allwallpaper.this, rl_right_menu);
                popup.getMenuInflater().inflate(R.menu.main, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Only the two handled items report the click as consumed.
                        boolean status = false;

                        int id = item.getItemId();

                        //noinspection SimplifiableIfStatement
                        if (id == R.id.right_share_app) {

                            status = true;
                            shareapp();
                        } else if (id == R.id.right_five_star) {

                            status = true;
                            rateus();
                        }


                        return status;
                    }
                });
                popup.show();
            }
        });

        show_wallpapers();


    }
      public void show_wallpapers()
      {

          try {

              // Each entry of the img_spider array is a drawable reference; getResourceId returns
              // -1 for an entry that is not a resource.
              wallpaper_array = getResources()
                      .obtainTypedArray(R.array.img_spider);

              wallpaper_list = new ArrayList<>();
              for (int i = 0; i < wallpaper_array.length(); i++) {
                  wallpaper_list.add(wallpaper_array.getResourceId(i, -1));
              }
              // The TypedArray is returned to the system here; it is not read again.
              wallpaper_array.recycle();


          }catch (Exception e) {

          }
          // If reading the array throws, the grid shows the entries added before the failure, or
          // the previous list if the failure came before it was replaced.
          mAdapter = new wallpaperadpter(wallpaper_list,mContext);
          RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(allwallpaper.this,2);
          recyclerView.setLayoutManager(mLayoutManager);
          recyclerView.setVisibility(View.VISIBLE);
          recyclerView.setNestedScrollingEnabled(false);
          RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
          // A zero change duration keeps item updates from animating.
          animator.setChangeDuration(0);
          recyclerView.setItemViewCacheSize(6);
          recyclerView.setDrawingCacheEnabled(true);
          recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

          recyclerView.setAdapter(mAdapter);
          recyclerView.invalidate();

      }

    public void bind_all()
    {
        rl_sidebar_left = (RelativeLayout) findViewById(R.id.rl_sidebar_left);
        rl_right_menu = (RelativeLayout) findViewById(R.id.rl_right_menu);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);


    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        int gpid = item.getGroupId();

        // Ids 999 and 1000 come from the Communicate submenu built in get_my_data. Hot app items
        // have ids 0 to 4, so they never match a case here.
        switch (id)
        {
            case 1000:
                shareapp();
                break;

            case 999:
                rateus();
                break;
            default:
                break;
        }

        // Group 2 holds the hot app items, whose item id is their index in app_logo_list.
        // Selecting the item with id 2 opens the store page for app_logo_list.get(2).getLink(),
        // which is the caption field from the response.
        if(gpid==2)
        {

            // Uri.encode escapes characters in the link so they cannot change the structure of the
            // store URL.
            String store_url = "https://play.google.com/store/apps/details?id="+Uri.encode(app_logo_list.get(id).getLink());
            Intent hotappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(store_url));
            startActivity(hotappIntent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    public void rateus() {

        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(rateIntent);

    }
    public void shareapp() {
        // shared application
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");

        String my_app_word = getResources().getString(R.string.app_word);

        i.putExtra(Intent.EXTRA_SUBJECT, my_app_word);
        // For an app_word of X, the text reads "This App has a Large Collection of X...", then a
        // blank line, then the store URL for this package.
        String sAux = "This App has a Large Collection of "+my_app_word+"...\n\n";
        String s = "https://play.google.com/store/apps/details?id=" + getPackageName();
        sAux = sAux + s;
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "choose one"));

    }
      /**
       * Parses the hotapp array from the response and stores each entry's title, url and caption
       * as the Image name, path and link. The caption is compared with this app's package so that
       * the app itself is skipped. A JSONException at any point leaves out both drawer submenus,
       * because the menu building sits inside the same try.
       */
      public void get_my_data(JSONObject j)
      {

          try {

              // Getting JSON Array node
              JSONArray hotapps = j.getJSONArray("hotapp");

              // looping through all listed apps, keeping at most five other than this one
              for (int i = 0; i < hotapps.length(); i++) {

                  JSONObject c = hotapps.getJSONObject(i);

                  String id = c.getString("id");
                  String name = c.getString("title");
                  String img_url = c.getString("url");
                  String app_link = c.getString("caption");


                  Image image = new Image();
                  // Entries after the fifth accepted app are skipped, but the loop still reads and
                  // parses them. The package check comes after the count check, so this app's own
                  // entry uses up no slot. For example, with 8 entries of which one is this app,
                  // the first five of the others are kept.
                  if (hotcounter<=5)
                  {
                      image.setId(id);
                      image.setName(name);
                      image.setPath(img_url);
                      image.setLink(app_link);
                      if(!app_link.equals(PACKAGE_NAME))
                      {
                          app_logo_list.add(image);
                          hotcounter=hotcounter+1;
                      }
                  }





              }
              NavigationView navView = (NavigationView) findViewById(R.id.nav_view);
              Menu menu =  navView.getMenu();

              // The submenu is created now so that it sits above Communicate, even though its
              // items arrive later from the icon thread.
              final Menu submenu1 = menu.addSubMenu("Try Our Applications");

              // The icons are downloaded on a thread of their own, not on the main thread that
              // delivers the Volley response; each item is added on the main thread once its icon
              // is in. An IOException leaves that app out of the menu while the other items keep
              // ids equal to their list indexes.
              new Thread(new Runnable() {
                  @Override
                  public void run() {
                      for (int i=0;i<app_logo_list.size();i++)
                      {
                          Log.i("urlofapps",app_logo_list.get(i).getName());
                          try {

                              final Drawable d =  drawableFromUrl(app_logo_list.get(i).getPath());
                              final int index = i;
                              runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      // Item id index is the list index read back in onNavigationItemSelected.
                                      submenu1.add(2, index, 0, app_logo_list.get(index).getName()).setIcon(d);
                                  }
                              });
                           } catch (final IOException e) {
                              System.out.println(e);

                          }
                      }
                  }
              }).start();
              // Added synchronously, so these two items are present before any icon finishes
              // downloading.
              Menu submenu = menu.addSubMenu("Communicate");
              submenu.add(1,999, 0, "Rate us five star")   .setIcon(R.drawable.reateficestar);
              submenu.add(1,1000, 0, "Share app")   .setIcon(R.drawable.sharethisapp);


          } catch (final JSONException e) {

          }
      }
      /**
       * Opens a connection to the URL, decodes the response body into a bitmap and wraps it in a
       * drawable, blocking until the image is read; get_my_data calls it from a background thread.
       * Errors from connect or getInputStream propagate as IOException, and the connection is
       * disconnected even when reading fails. decodeStream returns null for data it cannot decode,
       * and that null is passed on to the BitmapDrawable.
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
