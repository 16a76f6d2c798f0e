/*
 * Holds the response stream until parseRequest reads all of it, passes the bytes to the request's
 * parse, keeps the result as body and closes the stream.
 */
package garnevel;

import java.io.IOException;
import java.io.InputStream;

public class Response<T> {

    private final InputStream stream;

    private T body;

    public Response(InputStream stream) {
        this.stream = stream;
    }

    public Response<T> parseRequest(Request<T> request) throws Exception {
        body = request.parse(stream.readAllBytes());
        close();
        return this;
    }

    /**
     * Null until parseRequest has finished.
     */
    public T body() {
        return body;
    }

    public void close() throws IOException {
        stream.close();
    }

}
