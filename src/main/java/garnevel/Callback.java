/*
 * Receives one request's outcome: a response or an exception.
 */
package garnevel;

public interface Callback<T> {

    void onResponse(Response<T> response) throws Exception;

    void onErrorResponse(Exception e);

}
