/*
 * Request body that reports its content type and length and writes its bytes, each for a given
 * charset.
 */
package garnevel;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public interface RequestBody {

    String contentType(Charset charset) throws IOException;

    long contentLength(Charset charset) throws IOException;

    void writeTo(OutputStream out, Charset charset) throws IOException;

}
