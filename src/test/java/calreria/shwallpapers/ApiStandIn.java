package calreria.shwallpapers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

import wallpaperapi.WallpaperApiServer;

/**
 * Runs the stand-in wallpaper API once per JVM and points ApiClient at it. Robolectric loads this
 * class again in every sandbox, so the server's on/off switch lives in the system properties, as a
 * JDK type that all sandboxes share.
 */
public class ApiStandIn {

    /**
     * System property names, shared by the copy of this class in every sandbox.
     */
    private static final String URL = "calreria.shwallpapers.api_url";
    private static final String SWITCH = "calreria.shwallpapers.api_switch";

    /**
     * Start the server unless it already runs, and return its base URL
     */
    public static synchronized String start() throws IOException {
        // Null only on the first call in the JVM. Later calls from any sandbox just return the
        // stored URL.
        if (System.getProperties().get(SWITCH) == null) {
            WallpaperApiServer server = new WallpaperApiServer("stubs/wallpaperapi/wallpapers.tsv");
            // Port 0 picks a free port. The port is kept so restart reuses it and the stored URL
            // stays valid.
            int port = server.start(0);
            // The lambda's class comes from the first sandbox, but Consumer is a JDK type, so
            // every sandbox can cast it.
            Consumer<Boolean> power = on -> {
                try {
                    if (on) {
                        server.start(port);
                    } else {
                        server.stop();
                    }
                } catch (IOException e) {
                    // Wrapped because Consumer.accept cannot throw checked exceptions.
                    throw new UncheckedIOException(e);
                }
            };
            // Uses put rather than setProperty because the value is an object, not a string.
            System.getProperties().put(SWITCH, power);
            System.setProperty(URL, server.baseUrl());
        }
        return System.getProperty(URL);
    }

    /**
     * Take the API away; ApiClient's calls then fail
     */
    public static void stop() {
        // Throws NullPointerException if start has not run in this JVM.
        power(false);
    }

    /**
     * Bring the API back on the same port
     */
    public static void restart() {
        power(true);
    }

    @SuppressWarnings("unchecked")
    private static void power(boolean on) {
        ((Consumer<Boolean>) System.getProperties().get(SWITCH)).accept(on);
    }
}
