/*
 * Handle for one request that can run asynchronously with a callback, run synchronously, or be
 * cancelled.
 */
package garnevel;

public interface Call<T> {

    /**
     * 提交Request，内部走ExecutorDelivery线程池。
     */
    void queue(Callback<T> callback);

    /**
     * 同步调用。
     */
    Response<T> execute() throws Exception;

    Request<T> request();

    /**
     * 取消Request。
     */
    void cancel();

    boolean isCancel();

}
