package calreria.shwallpapers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds: the network, the image loader and Palette work on
 * real threads and post their results to it.
 */
public final class Idle {

    public static void until(BooleanSupplier condition) {
        // Gives up after 20 s, so the test fails instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs main looper tasks due within the next 20 ms. The sleep below then gives
            // background threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked after each idle pass, so even a condition that already holds costs one pass.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
