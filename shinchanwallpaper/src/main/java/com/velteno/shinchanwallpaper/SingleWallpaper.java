/*
 * Viewer for one wallpaper taken from the resource-id list and position that a grid cell's click
 * puts in the intent. The position indexes that list. The previous and next buttons move it within
 * 0 to size minus one and redraw through show_wallpaper, and the set button hands the resource at
 * the current index to WallpaperManager.
 */
package com.velteno.shinchanwallpaper;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows one wallpaper of the list that wallpaperadpter sends, steps to the previous and the next
 * one, and sets the shown one as the device wallpaper.
 */
public class SingleWallpaper extends AppCompatActivity {

    public ArrayList<Integer> wallpaper_list = new ArrayList<>();
    public int wallpaper_position;
    ImageView img_single_wallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_wallpaper);

        // The position arrives as a decimal string and is parsed here; the list arrives as a
        // serialized ArrayList.
        wallpaper_position = Integer.parseInt(getIntent().getStringExtra("wallpaper_position"));
        wallpaper_list = (ArrayList<Integer>) getIntent().getSerializableExtra("wallpaper_list");
        img_single_wallpaper = (ImageView) findViewById(R.id.img_single_wallpaper);
        show_wallpaper();

        findViewById(R.id.btn_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 the click does nothing, so the position never drops below the first
                // wallpaper.
                if (wallpaper_position > 0)
                {
                    wallpaper_position = wallpaper_position - 1;
                    show_wallpaper();
                }
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With four wallpapers the last index is 3, so next at index 3 does nothing.
                if (wallpaper_position < wallpaper_list.size() - 1)
                {
                    wallpaper_position = wallpaper_position + 1;
                    show_wallpaper();
                }
            }
        });
        findViewById(R.id.btn_set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setResource can throw IOException; it is logged and the toast is skipped.
                    WallpaperManager.getInstance(getApplicationContext()).setResource(wallpaper_list.get(wallpaper_position));
                    Toast.makeText(SingleWallpaper.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Log.v("error_arrived", e.toString());
                }
            }
        });
    }

    public void show_wallpaper()
    {
        img_single_wallpaper.setImageResource(wallpaper_list.get(wallpaper_position));
    }
}
