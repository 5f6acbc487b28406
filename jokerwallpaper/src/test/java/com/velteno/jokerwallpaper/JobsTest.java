/*
 * Robolectric tests that drive the wallpaper app through its screens. The splash picks ad ids and
 * hands over through MainActivity to the grid. The grid fills its cells and drawer, the popup and
 * drawer open store and share intents, and a cell opens the single viewer. Helpers start
 * activities through Launcher, read menus back as title strings, and build JSON replies so
 * get_my_data can be fed lists directly. SplashActivity and the grid keep state in static fields,
 * so each test first resets them, and emptied clears what a normal start already loaded.
 */
package com.velteno.jokerwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.Launcher;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * OWN is this app's package; STORE followed by a package gives the store page URL that rateus,
     * shareapp and the drawer build.
     */
    static final String OWN = "com.velteno.jokerwallpaper", STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Static ad state carries from one test to the next, so the flag is cleared to let the next
     * parse pick ids again, and the ids go back to empty.
     */
    @Before
    public void freshProcess() {
        SplashActivity.MobileAdsinitialize = 0;
        SplashActivity.var_application_id = SplashActivity.var_banner_id = SplashActivity.var_inser_id = "";
    }

    static Activity start(Class<?> type) throws Exception {
        return Launcher.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Tests that start the grid this way have a banner id set; the grid test that starts without
     * one sees the banner hidden.
     */
    static allwallpaper grid() throws Exception {
        SplashActivity.var_banner_id = "banner-joker-1";
        return (allwallpaper) start(allwallpaper.class);
    }

    static Menu drawer(Activity grid) {
        return ((NavigationView) grid.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * Joins each item's title with a marker for whether it has an icon, e.g. "Rate us five star
     * (icon); Share app (icon); ".
     */
    static String titles(Menu menu) {
        String titles = "";
        for (int i = 0; i < menu.size(); i++) {
            titles += menu.getItem(i).getTitle() + (menu.getItem(i).getIcon() == null ? "; " : " (icon); ");
        }
        return titles;
    }

    static String adIds() {
        return SplashActivity.var_application_id + " " + SplashActivity.var_banner_id + " " + SplashActivity.var_inser_id;
    }

    @Test
    public void startPicksOwnAdIdsThenOpensTheGridThroughMainActivity() throws Exception {
        // The launch intent for this package resolves to SplashActivity.
        Activity splash = Launcher.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(OWN));
        assertTrue(splash instanceof SplashActivity);
        assertEquals("app-joker-1 banner-joker-1 inter-joker-1", adIds());
        assertTrue(Method.mInterstitialAd.isLoaded());
        // 1984 + 16 = 2000, the splash's delay: nothing is started after the first wait, and
        // MainActivity is started once the second wait ends it.
        Launcher.runFor(1984);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Launcher.runFor(16);
        Activity main = Launcher.start(shadowOf(splash).getNextStartedActivity());
        // MainActivity finishes in onCreate right after starting the grid.
        assertTrue(main.isFinishing());
        allwallpaper grid = (allwallpaper) Launcher.start(shadowOf(main).getNextStartedActivity());
        // The grid shows the interstitial in onCreate, after which the ad no longer reports
        // loaded.
        assertFalse("shown and used up", Method.mInterstitialAd.isLoaded());
        assertEquals(View.VISIBLE, grid.mAdView.getVisibility());
    }

    @Test
    public void gridShowsTheFourWallpapersAndHidesABannerThatFails() throws Exception {
        allwallpaper grid = (allwallpaper) start(allwallpaper.class);
        RecyclerView cells = grid.findViewById(R.id.recycler_view);
        // The resource array yields four wallpaper ids, one cell each.
        assertEquals(4, cells.getChildCount());
        assertNotNull(((ImageView) cells.getChildAt(3)).getDrawable());
        // A second adapter made with an empty list must leave the grid's count at four, since each
        // adapter holds its own list reference.
        new wallpaperadpter(new ArrayList<Integer>(), grid);
        assertEquals("each grid keeps its own list", 4, cells.getAdapter().getItemCount());
        // No banner id was set here, so the banner fails to load and its listener hides it.
        assertEquals(View.GONE, grid.mAdView.getVisibility());
        assertTrue(grid.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
    }

    @Test
    public void drawerListsFiveOtherAppsWithIconsAndOpensTheirStorePage() throws Exception {
        allwallpaper grid = grid();
        grid.findViewById(R.id.rl_sidebar_left).performClick();
        Launcher.runFor(1000);
        assertTrue(((DrawerLayout) grid.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        Menu menu = drawer(grid);
        // The two submenus appear in the order get_my_data adds them.
        assertEquals("Try Our Applications; Communicate; ", titles(menu));
        assertEquals("Harley Wallpaper (icon); Shinchan Wallpaper (icon); Winnie Wallpaper (icon); "
                + "Flower Wallpaper (icon); Car Wallpaper (icon); ", titles(menu.getItem(0).getSubMenu()));
        assertEquals("Rate us five star (icon); Share app (icon); ", titles(menu.getItem(1).getSubMenu()));
        // Item ids in the apps group are indexes into app_logo_list, so id 4 is the fifth listed
        // app.
        menu.getItem(0).getSubMenu().performIdentifierAction(4, 0);
        assertEquals(STORE + "com.example.carwallpaper", shadowOf(grid).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateUsFromPopupAndDrawerOpensThisAppsStorePage() throws Exception {
        allwallpaper grid = grid();
        grid.findViewById(R.id.rl_right_menu).performClick();
        // Rating is reached once from the popup and once through drawer item 999; both intents are
        // then read back in the order they were started.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.right_five_star, 0);
        drawer(grid).performIdentifierAction(999, 0);
        for (int i = 0; i < 2; i++) {
            Intent rate = shadowOf(grid).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + STORE + OWN, rate.getAction() + " " + rate.getDataString());
        }
    }

    @Test
    public void shareFromPopupAndDrawerOffersTheStoreLink() throws Exception {
        allwallpaper grid = grid();
        grid.findViewById(R.id.rl_right_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.right_share_app, 0);
        // Drawer item 1000 is the share entry, so two choosers are expected, one per route.
        drawer(grid).performIdentifierAction(1000, 0);
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(grid).getNextStartedActivity();
            assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND + " text/plain Joker Wallpapers", send.getAction() + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("This App has a Large Collection of Joker Wallpapers...\n\n" + STORE + OWN,
                    send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    /**
     * Clicks a button of the single view and returns the drawable resource now shown.
     */
    static int shown(Activity single, int button) {
        single.findViewById(button).performClick();
        return shadowOf(((ImageView) single.findViewById(R.id.img_single_wallpaper)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cellOpensItsWallpaperThatStepsWithinTheListAndBecomesTheWallpaper() throws Exception {
        // The third cell is index 2, so its position is sent as the string "2".
        allwallpaper grid = grid();
        ((RecyclerView) grid.findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("wallpaper_position"));
        Activity single = Launcher.start(open);
        // From index 2, next shows index 3; a second next stays at 3, the last index of four, so
        // wallpaper_four shows both times.
        assertEquals(R.drawable.wallpaper_four, shown(single, R.id.btn_next));
        assertEquals(R.drawable.wallpaper_four, shown(single, R.id.btn_next));
        // Three steps back go from 3 to 2, 1 and 0; a fourth stays at 0 and shows wallpaper_one,
        // which the set button then makes the device wallpaper.
        for (int i = 0; i < 3; i++) {
            shown(single, R.id.btn_previous);
        }
        assertEquals(R.drawable.wallpaper_one, shown(single, R.id.btn_previous));
        single.findViewById(R.id.btn_set_wallpaper).performClick();
        assertTrue(WallpaperManager.getInstance(single).hasResourceWallpaper(R.drawable.wallpaper_one));
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() throws Exception {
        allwallpaper grid = grid();
        grid.findViewById(R.id.rl_sidebar_left).performClick();
        Launcher.runFor(1000);
        // With the drawer open, back only closes it; once the close has settled, a second back
        // leaves the screen.
        grid.onBackPressed();
        assertFalse(grid.isFinishing());
        Launcher.runFor(1000);
        assertFalse(((DrawerLayout) grid.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
    }

    /**
     * Wraps entries in a JSON object under key, e.g. list("hotapp", a, b) gives {"hotapp":[a,b]}.
     */
    static JSONObject list(String key, String... entries) throws Exception {
        return new JSONObject("{\"" + key + "\":[" + String.join(",", entries) + "]}");
    }

    /**
     * Builds an ad-id entry whose ids are the id prefixed with app, banner and inter, so id 2
     * gives app2, banner2 and inter2.
     */
    static String ad(String id, String packageName) {
        return "{\"id\":\"" + id + "\",\"application_id\":\"app" + id + "\",\"banner_id\":\"banner" + id
                + "\",\"inser_id\":\"inter" + id + "\",\"package_name\":\"" + packageName + "\"}";
    }

    /**
     * Builds a listed-app entry titled App plus the id, with caption com.example.app plus the id.
     */
    static String app(String id, String icon) {
        return "{\"id\":\"" + id + "\",\"title\":\"App" + id + "\",\"url\":\"https://apps.example/icons/" + icon
                + ".png\",\"caption\":\"com.example.app" + id + "\"}";
    }

    /** The screen after the server's answer, emptied for the lists built here. */
    static Activity emptied(Class<?> type) throws Exception {
        // Starting the screen sends its request. The static flag, ids and list are then reset, and
        // for the grid also the drawer, app list and counter, so the test's own get_my_data call
        // starts from nothing.
        Activity activity = start(type);
        new JobsTest().freshProcess();
        SplashActivity.adids_list.clear();
        if (activity instanceof allwallpaper) {
            drawer(activity).clear();
            ((allwallpaper) activity).app_logo_list.clear();
            // Counter back to 1 so up to five apps can be listed again.
            allwallpaper.hotcounter = 1;
        }
        return activity;
    }

    @Test
    public void splashTakesTheFirstEntryOfItsOwnPackageOnly() throws Exception {
        ((SplashActivity) emptied(SplashActivity.class)).get_my_data(list("keyadids", ad("1", "com.example.other"),
                ad("2", OWN), ad("3", OWN)));
        // The entry of another package is skipped; both own entries are kept, but only the first,
        // id 2, supplies the ids.
        assertEquals(2, SplashActivity.adids_list.size());
        assertEquals("app2 banner2 inter2", adIds());
    }

    @Test
    public void splashEntryWithAMissingFieldStopsTheListButStillRequestsTheInterstitial() throws Exception {
        ((SplashActivity) emptied(SplashActivity.class)).get_my_data(list("keyadids",
                "{\"id\":\"1\",\"package_name\":\"com.velteno.jokerwallpaper\"}", ad("2", OWN)));
        // The first entry lacks application_id, so getString throws and ends parsing before
        // anything is added. The ids stay empty, which reads as two separating spaces, and the
        // interstitial, requested with an empty id, does not load.
        assertEquals("  ", adIds());
        assertFalse(Method.mInterstitialAd.isLoaded());
    }

    @Test
    public void hotAppWithAMissingFieldLeavesTheDrawerEmpty() throws Exception {
        allwallpaper grid = (allwallpaper) emptied(allwallpaper.class);
        // The second app lacks a title, so the exception ends parsing before either submenu is
        // added, even though the first app was read.
        grid.get_my_data(list("hotapp", app("1", "car"), "{\"id\":\"2\"}"));
        assertEquals(0, drawer(grid).size());
    }

    @Test
    public void iconThatCannotBeFetchedLeavesOutOnlyItsApp() throws Exception {
        allwallpaper grid = (allwallpaper) emptied(allwallpaper.class);
        grid.get_my_data(list("hotapp", app("1", "car"), app("2", "missing"), app("3", "ocean")));
        Menu apps = drawer(grid).getItem(0).getSubMenu();
        // Icons are fetched on a worker thread and each item is then added on the main thread, so
        // the submenu is empty until pending work has run.
        assertEquals("no download on the main thread", 0, apps.size());
        Launcher.settle();
        // App2's icon cannot be fetched and is skipped; the others keep their list indexes 0 and 2
        // as item ids, so id 2 opens App3's store page.
        assertEquals("App1 (icon); App3 (icon); ", titles(apps));
        apps.performIdentifierAction(2, 0);
        assertEquals(STORE + "com.example.app3", shadowOf(grid).getNextStartedActivity().getDataString());
    }
}
