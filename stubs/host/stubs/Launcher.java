// The launcher: the phone's part that Robolectric leaves out. Run in an app module
// (mvn exec:exec@start), it starts the API replacement, then the manifest's launcher activity and
// each activity that a screen starts, lets time and the network run, and prints what each screen
// shows: the activity, its texts, the grid's cells and their images, the drawer's menu, the banner.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) throws Exception {
        ApiServer.start();
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Activity activity = start(intent);
            runFor(2500);
            print(activity);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static Activity current;

    /** Starts the activity that the intent names, as the phone does, and waits for its network. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Takes the activity through setup to the resumed, visible state and keeps it as the
        // screen that frame() draws.
        current = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return current;
    }

    /** Lets the network and the main thread run for 1.5 s of real time. */
    public static void settle() throws InterruptedException {
        // 30 rounds of 50 ms sleep give 1.5 s of real time; idle() runs only work already due, so
        // the paused clock does not move.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            frame();
            Thread.sleep(50);
        }
    }

    /** Lets the clock move on, with a frame drawn every 16 ms as the phone's screen does. */
    public static void runFor(long millis) {
        // Advances the clock in 16 ms steps: 1000 ms is 62 full steps and a last step of 8 ms.
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - time)));
            frame();
        }
    }

    static void frame() {
        View decor = current.getWindow().getDecorView();
        if (decor.getWidth() > 0 && !current.isDestroyed()) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Ads") || item.tag.startsWith("SplashActivity")) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        ShadowLog.clear();
        print(activity.getWindow().getDecorView(), "  ");
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE && !(view instanceof AdView) && !(view instanceof NavigationView)) {
            return;
        }
        if (view instanceof AdView) {
            System.out.println(indent + "banner " + (view.getVisibility() == View.VISIBLE ? "shown: " + ((TextView) view).getText() : "hidden"));
        } else if (view instanceof TextView) {
            System.out.println(indent + "text \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView) {
            System.out.println(indent + "image " + describe(((ImageView) view).getDrawable()));
        } else if (view instanceof RecyclerView) {
            System.out.println(indent + "grid of " + ((RecyclerView) view).getAdapter().getItemCount() + " cells");
        } else if (view instanceof NavigationView) {
            System.out.println(indent + "drawer " + (view.getVisibility() == View.VISIBLE ? "open" : "closed"));
            print(((NavigationView) view).getMenu(), indent + "  ");
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (view instanceof RecyclerView ? "  cell: " : ""));
            }
        }
    }

    static void print(Menu menu, String indent) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println(indent + item.getTitle() + (item.getIcon() != null ? " [icon " + describe(item.getIcon()) + "]" : ""));
            if (item.hasSubMenu()) {
                print(item.getSubMenu(), indent + "  ");
            }
        }
    }

    static String describe(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap.getWidth() + "x" + bitmap.getHeight() + String.format(" #%06X", bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF);
        }
        return drawable == null ? "none" : drawable.getClass().getSimpleName();
    }
}
