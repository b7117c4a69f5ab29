// Stand-in for the trade SDK's HTTP client (app.net.http.client.SdkHttpClient), which no registry
// serves. It has the shape of Android's AndroidHttpClient (newInstance with a user agent, execute,
// close); the served Apache httpclient does the work, with the JVM's proxy settings.
package app.net.http.client;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public final class SdkHttpClient {
    /** Whether the SDK's debug log is written. */
    public static boolean DEBUG = false;

    private final CloseableHttpClient client;

    private SdkHttpClient(String userAgent) {
        client = HttpClients.custom().useSystemProperties().setUserAgent(userAgent).build();
    }

    public static SdkHttpClient newInstance(String userAgent) {
        return new SdkHttpClient(userAgent);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        try {
            client.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
