package tv.ixratra.android;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;
import tv.ixratra.android.activity.MainActivity;
import tv.ixratra.android.activity.SplashActivity;
import tv.ixratra.android.core.Core;

import static org.robolectric.Shadows.shadowOf;

/** Points the app at the news API stand-in and runs it as a user starts it. */
public class TestSupport {

    private static NewsApiServer server;

    /**
     * Starts the stand-in once and sends HttpURLConnection's requests to it; Core gets the
     * application's context as SplashActivity gives it.
     */
    public static void useNewsApi() throws IOException {
        if (server == null) {
            server = new NewsApiServer(Paths.get("stubs/newsapi"), 0);
        }
        proxyTo(server.getPort());
        Core.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    /** Sends the requests to a port where nothing answers, so that each one fails. */
    public static void useDeadNewsApi() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            proxyTo(socket.getLocalPort());
        }
    }

    /** Sends the requests to a second stand-in, on a copy of its data where no news is breaking. */
    public static void useNewsApiWithoutBreakingNews() throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/newsapi/news.json"))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement news : data.getAsJsonArray("news")) {
            news.getAsJsonObject().addProperty("breaking", false);
        }
        Path dir = Files.createTempDirectory("newsapi");
        Files.write(dir.resolve("news.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        proxyTo(new NewsApiServer(dir, 0).getPort());
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Runs the main looper while the AsyncTasks and Picasso work on their threads, until the
     * condition holds. The simulated clock moves on with real time, as Picasso hands on its images
     * with a delayed message.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** Launches SplashActivity with the intent and follows it to MainActivity. */
    public static MainActivity startApp(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
