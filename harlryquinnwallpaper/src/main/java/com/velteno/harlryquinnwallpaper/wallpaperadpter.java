/*
 * Binds drawable resource ids into grid cells, loading each into an ImageView with Glide. A tap
 * opens SingleWallpaper with the tapped position as a string and the whole id list. The
 * constructor also ensures a vvsaved table exists in the Savedvideo database and closes the
 * database again. getItemCount reads the list passed in, so the grid follows that caller-owned
 * list.
 */
package com.velteno.harlryquinnwallpaper;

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

public class wallpaperadpter extends RecyclerView.Adapter<wallpaperadpter.MyViewHolder> {

     /**
      * Reassigned, not copied, by the constructor: the same object the caller holds.
      */
     public ArrayList<Integer> Wallpaperlist = new ArrayList<>();

    Context context;
    String string_url;

    String clicked_url;
    Context myctx;
    public View rootView;
    int size = 0;
    ClipboardManager clipboard;
    SQLiteDatabase db;
    Cursor cursor;
            public static String PACKAGE_NAME;

    Activity  activity;

    public wallpaperadpter(ArrayList<Integer> back_list, Context ctx) {

        Wallpaperlist = back_list;

        myctx = ctx;
        PACKAGE_NAME = myctx.getPackageName();

        // The database is opened only to create the table if it is missing, then closed at once;
        // binding does not use it.
        db = myctx.openOrCreateDatabase("Savedvideo", Context.MODE_PRIVATE, null);

        db.execSQL("CREATE TABLE IF NOT EXISTS vvsaved(id INTEGER PRIMARY KEY AUTOINCREMENT,title VARCHAR,path VARCHAR)");
        db.close();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaperview, parent, false);

        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {


            RequestOptions requestOptions = new RequestOptions();
            requestOptions.fitCenter();
            // Glide decodes each image at 500 by 750 pixels, scaled with fitCenter, and keeps it
            // in its disk cache. Reloading a cell therefore reuses the decoded result instead of
            // the full resource.
            requestOptions.override(500, 750);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.img_backimage.getContext()).load(Wallpaperlist.get(position)).apply(requestOptions).into(holder.img_backimage);


            DisplayMetrics dm = myctx.getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;


            // This listener replaces the one the holder set in its constructor, so
            // MyViewHolder.onClick never runs for a bound cell.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(myctx.getApplicationContext(), SingleWallpaper.class);

                    // The position is sent as a String, so the receiver has to parse it back to an
                    // int.
                    i.putExtra("wallpaper_position", String.valueOf(position));
                    // The ArrayList of Integers is Serializable, so the whole list travels in the
                    // intent.
                    i.putExtra("wallpaper_list", Wallpaperlist);

                    myctx.startActivity(i);


                }



            });
        }
        catch (Exception e)
        {
            Log.v("error_arrived",e.toString());
        }

    }


    @Override
    public int getItemCount() {
        return Wallpaperlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView img_backimage;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The shared context field is overwritten by every new holder and so holds the context
            // of the last one created.
            context = itemView.getContext();

            img_backimage = (ImageView) itemView.findViewById(R.id.grid_item_image56);


            clipboard = (ClipboardManager) myctx.getSystemService(Context.CLIPBOARD_SERVICE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }


    }


}
