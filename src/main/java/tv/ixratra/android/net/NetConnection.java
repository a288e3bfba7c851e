/*
 * Performs a blocking HTTP GET after checking connectivity through the context that Core holds, so
 * Core must have its context before the first call. The result pairs a body, or null, with a
 * status. Callers tell a missing network apart from an HTTP failure by that status alone.
 */
package tv.ixratra.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

import tv.ixratra.android.core.AppService;
import tv.ixratra.android.core.Core;

public class NetConnection {

    /**
     * GETs url and returns its body with the HTTP status; the body is read only when the status is
     * the expected one. Without a network connection it returns no body and
     * AppService.STATUS_INTERNET_NOT_CONNECTED.
     */
    public Pair<String, Integer> getRequest(String url, int expectedStatus) throws URISyntaxException, IOException {
        ConnectivityManager connectivityManager = (ConnectivityManager) Core.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network it returns at once, without opening a connection.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return new Pair<>(null, AppService.STATUS_INTERNET_NOT_CONNECTED);
        }

        HttpURLConnection connection = (HttpURLConnection) new URI(url).toURL().openConnection();
        try {
            // getResponseCode sends the request. For example, if 200 is expected and the server
            // replies 404, the method returns (null, 404) without reading the body.
            int status = connection.getResponseCode();
            if (status != expectedStatus) {
                return new Pair<>(null, status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8 KB chunks until read returns -1 at end of stream. It collects raw bytes, so
            // a UTF-8 character split across two chunks is still decoded whole.
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            in.close();
            return new Pair<>(body.toString("UTF-8"), status);
        } finally {
            // Runs on both returns and when an exception escapes, so the connection is released
            // every time.
            connection.disconnect();
        }
    }
}
