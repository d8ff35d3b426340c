// Part of the API stand-in: sends the app's requests for the *.example hosts to the stand-in on this machine,
// keeping the app's URLs as written; other hosts go out unchanged.
package apistub;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class HostRouter {

    private static boolean installed;
    private static boolean picassoRouted;

    /** Routes the .example hosts to 127.0.0.1:port; the factory is set once per JVM, the port may change. */
    public static synchronized void route(int port) throws IOException {
        System.setProperty("apistub.port", String.valueOf(port));
        if (installed) {
            return;
        }
        // made before the factory is set, so URLs made against them keep the JDK's own handlers
        final URL local = new URL("http://127.0.0.1/");
        final URL http = new URL("http://localhost/");
        final URL https = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (u.getHost().endsWith(".example")) {
                        URL base = new URL(local, "http://127.0.0.1:" + System.getProperty("apistub.port") + "/");
                        return new URL(base, u.getFile()).openConnection();
                    }
                    return new URL(protocol.equals("https") ? https : http, u.toString()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // another class loader of this JVM set it; it reads the same port property
        }
        installed = true;
    }

    /** Picasso fetches images with OkHttp, which the URL handlers don't reach: its client is routed the same way. */
    public static synchronized void routePicasso(Context context) {
        if (picassoRouted) {
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            return chain.proceed(!url.host().endsWith(".example") ? chain.request() : chain.request().newBuilder()
                    .url(url.newBuilder().scheme("http").host("127.0.0.1").port(Integer.getInteger("apistub.port")).build()).build());
        }).build();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).downloader(new OkHttp3Downloader(client)).build());
        } catch (IllegalStateException alreadySet) {
            // Picasso.get() ran first in this class loader; its own client stays
        }
        picassoRouted = true;
    }
}
