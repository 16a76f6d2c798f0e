/*
 * Checks RequestQueue against an in-process HTTP server, with the test acting as the callback that
 * gathers each delivered body or exception in a blocking queue.
 */
package garnevel;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.util.concurrent.*;
import org.junit.Test;

public class RequestQueueTest implements Callback<String> {

    /**
     * Holds a String body or an Exception, and take blocks until a delivery arrives.
     */
    private final BlockingQueue<Object> delivered = new LinkedBlockingQueue<>();

    @Override
    public void onResponse(Response<String> response) {
        delivered.add(response.body());
    }

    @Override
    public void onErrorResponse(Exception e) {
        delivered.add(e);
    }

    private Request<String> request(RequestQueue queue, String url) {
        return new Request<String>(queue, url, null) {
            @Override
            protected String parse(byte[] data) {
                return new String(data);
            }
        };
    }

    /**
     * The timeout ends the test if take waits forever.
     */
    @Test(timeout = 5000)
    public void queuesExecutesCancelsAndStops() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ok", exchange -> {
            // The length of 2 matches the two bytes written for "ok".
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort();
        RequestQueue queue = new RequestQueue(new HurlStack());
        Request<String> cancelled = request(queue, url + "/missing");
        // Cancelled before being queued, so the cancel flag is already set when the request enters
        // the network queue.
        cancelled.cancel();
        cancelled.queue(this);
        request(queue, url + "/ok").queue(this);
        // The first delivery must be the "ok" body, so the cancelled request must not deliver
        // ahead of it.
        assertEquals("ok", delivered.take());
        // Runs on the test thread with no callback.
        assertEquals("ok", request(queue, url + "/ok").execute().body());
        queue.stop();
        // Returns true only once shutdown has happened and all pending delivery tasks have
        // finished.
        assertTrue(queue.executorDelivery().awaitTermination(1, TimeUnit.SECONDS));
        server.stop(0);
    }

}
