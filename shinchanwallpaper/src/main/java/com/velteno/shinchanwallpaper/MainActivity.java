/*
 * Step between the splash and the grid: it starts allwallpaper and finishes at once, so back from
 * the grid does not return here.
 */
package com.velteno.shinchanwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens the wallpaper grid and finishes.
 */
public class MainActivity extends AppCompatActivity {

    public static int checked=0;
    public static int singleop=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(MainActivity.this, allwallpaper.class));
        finish();
    }
}
