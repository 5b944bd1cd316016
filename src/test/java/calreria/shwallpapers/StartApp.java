/*
 * Boots MainActivity under Robolectric with native graphics on a 360x640dp xhdpi screen, waits for
 * the grid to fill from the API that ApiStandIn serves, then renders the window to a PNG and
 * prints its visible texts. ApiStandIn.start() has to run before the activity is built so the
 * app's first request has a server to reach. Nothing is asserted beyond the wait: the run fails
 * only if the grid stays empty past Idle's timeout or the picture cannot be written.
 */
package calreria.shwallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import calreria.shwallpapers.activities.MainActivity;

/**
 * README's start command: the app as its users start it, against the API stand-in. Saves a
 * picture of the window to target/start.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in at " + ApiStandIn.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // Waits on the adapter count rather than on images, since the list arrives before any
        // thumbnail; Idle fails the test after 20 seconds.
        Idle.until(() -> grid.getAdapter().getItemCount() > 0);
        // Let the thumbnails arrive and fade in.
        long end = System.currentTimeMillis() + 3000;
        // A fixed three-second window instead of a condition: the main looper advances in 100 ms
        // steps with short real sleeps between them, so the loader threads get time to post their
        // results.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view's laid-out size, so setup() must already have run layout; a
        // zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the target folder must
        // exist or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png; texts on the screen:");
        printTexts(root);
    }

    /**
     * Depth-first walk that drops any subtree whose root is not VISIBLE, so texts inside GONE or
     * INVISIBLE containers are skipped, and empty texts are never printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
