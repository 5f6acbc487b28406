/*
 * Binds a list of drawable resource ids to grid cells. Each cell loads its image with Glide and,
 * when tapped, opens SingleWallpaper with the tapped position and the whole list. The constructor
 * also makes sure a vvsaved table exists in the private Savedvideo database, then closes the
 * database at once.
 */
package com.velteno.jokerwallpaper;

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

    int size=0;
    public ArrayList<Integer> Wallpaperlist = new ArrayList<>();
    SQLiteDatabase db;

    Context context;
    Context myctx;

    ClipboardManager clipboard;

    String clicked_url;
     Cursor cursor;
     public static String PACKAGE_NAME;
     public View rootView;

     String string_url;

    Activity activity;



    /**
     * The holder's constructor writes the adapter's context and clipboard fields. The clipboard
     * lookup depends on myctx, which the adapter constructor sets before any holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

        public ImageView img_backimage;
        public MyViewHolder(View view) {
            super(view);
            context = itemView.getContext();
            img_backimage = (ImageView) view.findViewById(R.id.grid_item_image56);
            clipboard = (ClipboardManager) myctx.getSystemService(Context.CLIPBOARD_SERVICE);

            // This listener does nothing and is replaced by the one set in onBindViewHolder.
            itemView.setOnClickListener(this);


        }
        @Override
        public void onClick(View view) {

        }


    }

    public wallpaperadpter(ArrayList<Integer>  back_list,Context context) {

        Wallpaperlist = back_list;
        myctx = context;
        PACKAGE_NAME = myctx.getPackageName();
        // MODE_PRIVATE keeps the database file private to this app, and CREATE TABLE IF NOT EXISTS
        // makes repeated construction harmless.
        db = myctx.openOrCreateDatabase("Savedvideo", android.content.Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS vvsaved(id INTEGER PRIMARY KEY AUTOINCREMENT,title VARCHAR,path VARCHAR)");
        db.close();


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // rootView keeps only the most recently inflated cell.
        rootView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaperview, parent, false);
                return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.fitCenter();
            requestOptions.override(500, 750);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.img_backimage.getContext()).load(Wallpaperlist.get(position))
                    .apply(requestOptions)
                    .into(holder.img_backimage);

            DisplayMetrics dm = myctx.getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;

            // The listener captures the position passed at bind time; each rebind of the holder
            // replaces it with one for the new position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i1 = new Intent(myctx.getApplicationContext(), SingleWallpaper.class);
                    // The position is sent as a String and the list as a Serializable ArrayList,
                    // so SingleWallpaper receives the whole list with the index into it.
                    i1.putExtra("wallpaper_position", String.valueOf(position));
                    i1.putExtra("wallpaper_list", Wallpaperlist);
                    myctx.startActivity(i1);

                }
            });



        } catch (Exception e) {
            // A failure while binding one cell is logged and leaves that cell without an image or
            // click handler.
            Log.v("error_arrived",e.toString());
        }

    }

    @Override
    public int getItemCount() {

        return Wallpaperlist.size();

    }


}
