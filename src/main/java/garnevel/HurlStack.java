/*
 * Sends one request through HttpURLConnection and returns the still-unread response stream wrapped
 * in a Response, leaving parsing to the caller.
 */
package garnevel;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HurlStack implements HttpStack {

    @Override
    public <T> Response<T> execute(Request<T> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        RequestBody body = request.body;
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", body.contentType(UTF_8));
            // Fixed-length streaming needs the declared length to equal the bytes written, so
            // length, content type and writeTo all use the same UTF-8 charset.
            connection.setFixedLengthStreamingMode(body.contentLength(UTF_8));
            body.writeTo(connection.getOutputStream(), UTF_8);
        }
        // For error status codes HttpURLConnection throws here instead of returning a stream.
        return new Response<>(connection.getInputStream());
    }

}
