/*
 * Binds the grid's list of drawable resource ids to image cells: each cell is loaded through Glide
 * and, when tapped, opens SingleWallpaper with its position and the whole list. The constructor
 * also makes sure a private database and its table exist, creating them if absent, and closes the
 * database again.
 */
package com.velteno.winniepoohwallpaper;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class wallpaperadpter  extends RecyclerView.Adapter<wallpaperadpter.MyViewHolder>  {

    public static  String PACKAGE_NAME;
    Context context;
    ClipboardManager clipboard;
    String clicked_url,string_url;
    int size=0;
    Context myctx;
    SQLiteDatabase db;
    Cursor cursor;
    /**
     * Held by reference as passed in; getItemCount and every bind read this exact list.
     */
    public ArrayList<Integer> Wallpaperlist = new ArrayList<Integer>();
    public View rootView;
    Activity activity;

    public wallpaperadpter(ArrayList<Integer> back_list,Context ctx) {
        Wallpaperlist = back_list;
        myctx =ctx;
        PACKAGE_NAME = myctx.getPackageName();
        db = myctx.openOrCreateDatabase("Savedvideo", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS makes the statement do nothing when the table is already there, so
        // building a new adapter per grid doesn't fail on it.
        db.execSQL("CREATE TABLE IF NOT EXISTS vvsaved(id INTEGER PRIMARY KEY AUTOINCREMENT,title VARCHAR,path VARCHAR)");
        db.close();




    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView img_backimage;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Every holder overwrites the shared context field with its own view's context.
            context = itemView.getContext();

            img_backimage = (ImageView) itemView.findViewById(R.id.grid_item_image56);
            clipboard = (ClipboardManager) myctx.getSystemService(Context.CLIPBOARD_SERVICE);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaperview, parent, false);

        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.fitCenter();
            // Loads each drawable scaled to fit within 500 by 750 pixels with its aspect ratio
            // kept, and caches both the source and the scaled result on disk.
            requestOptions.override(500,750);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(holder.img_backimage.getContext()).load(Wallpaperlist.get(position)).apply(requestOptions).into(holder.img_backimage);

            DisplayMetrics dm = myctx.getResources().getDisplayMetrics();

            //display width of the device in pixels
            int screenWidth = dm.widthPixels;


            // Replaces the holder's empty click handler on every bind, so a recycled cell opens
            // the position it now shows rather than the one it was created for.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i1 = new Intent(myctx.getApplicationContext(), SingleWallpaper.class);
                    // The position goes as a string that SingleWallpaper parses back; the
                    // ArrayList goes through putExtra's Serializable overload, and SingleWallpaper
                    // casts it back.
                    i1.putExtra("wallpaper_position",String.valueOf(position));
                    i1.putExtra("wallpaper_list",Wallpaperlist);
                    myctx.startActivity(i1);

                }
            });

        }catch (Exception e){

            // Any failure while binding is logged and leaves that cell as it was.
            Log.v("error_arrived",e.toString());
        }
    }

    @Override
    public int getItemCount() {

        return Wallpaperlist.size();
    }
}
