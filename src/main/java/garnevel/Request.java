/*
 * Describes one HTTP call whose raw bytes a subclass turns into T through parse. It runs either
 * synchronously through execute on the caller's thread or asynchronously through queue, which
 * stores the callback and hands the request to the shared network queue. It is also its own
 * Callback and forwards results to the stored one.
 */
package garnevel;

public abstract class Request<T> implements Call<T>, Callback<T> {

    private final RequestQueue queue;

    final String url;

    final RequestBody body;

    /**
     * Volatile because cancel may be set on one thread and read on another.
     */
    private volatile boolean cancel;

    private Callback<T> callback;

    public Request(RequestQueue queue, String url, RequestBody body) {
        this.queue = queue;
        this.url = url;
        this.body = body;
    }

    protected abstract T parse(byte[] data) throws Exception;

    @Override
    public void queue(Callback<T> callback) {
        // Set before add so a consumer that takes the request from the blocking queue sees the
        // callback.
        this.callback = callback;
        queue.networkQueue().add(this);
    }

    @Override
    public Response<T> execute() throws Exception {
        // Uses the shared stack directly, so it never waits in the network queue and never reads
        // the cancel flag.
        return queue.stack().execute(this).parseRequest(this);
    }

    @Override
    public Request<T> request() {
        return this;
    }

    @Override
    public void cancel() {
        cancel = true;
    }

    @Override
    public boolean isCancel() {
        return cancel;
    }

    @Override
    public void onResponse(Response<T> response) throws Exception {
        callback.onResponse(response);
    }

    @Override
    public void onErrorResponse(Exception e) {
        callback.onErrorResponse(e);
    }

}
