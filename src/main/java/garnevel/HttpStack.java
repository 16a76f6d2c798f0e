/*
 * Transport that sends a request over HTTP and returns its response.
 */
package garnevel;

import java.io.IOException;

public interface HttpStack {

    /**
     * 创建一个http连接，执行Request并等待服务器的响应。
     */
    <T> Response<T> execute(Request<T> request) throws IOException;

}
