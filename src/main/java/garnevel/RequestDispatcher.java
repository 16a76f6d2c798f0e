/*
 * Worker thread that takes requests from the queue's network queue, runs each on the queue's HTTP
 * stack, and hands the parsed result or exception to the delivery executor, with the request
 * itself as the callback. Stopping is done by interrupt, which sets the quit flag first.
 */
package garnevel;

public class RequestDispatcher extends Thread {

    private final RequestQueue queue;

    /**
     * Read after an interrupted take, to tell a shutdown from a stray interrupt.
     */
    private volatile boolean quit = false;

    public RequestDispatcher(RequestQueue queue) {
        this.queue = queue;
        setPriority(MIN_PRIORITY);
    }

    @Override
    public void interrupt() {
        // Set before waking the thread, so the woken loop sees quit as true.
        quit = true;
        super.interrupt();
    }

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                request = queue.networkQueue().take();
            } catch (InterruptedException ex) {
                // We may have been interrupted because it was time to quit.
                if (quit) {
                    return;
                }
                continue;
            }
            try {
                // If the request was cancelled already, do not perform the
                // Network request.
                if (request.isCancel()) {
                    continue;
                }
                Response response = queue.stack().execute(request);
                // Checked again because cancel may happen during the stack call; the response is
                // then closed and dropped.
                if (request.isCancel()) {
                    response.close();
                    continue;
                }
                onResponse(request, response.parseRequest(request));
            } catch (Exception e) {
                onErrorResponse(request, e);
            }
        }
    }


    public void onResponse(final Callback callback, final Response response) {
        queue.executorDelivery().execute(new Runnable() {
            @Override
            public void run() {
                // An exception thrown by onResponse is passed to onErrorResponse instead.
                try {
                    callback.onResponse(response);
                } catch (Exception error) {
                    callback.onErrorResponse(error);
                }
            }
        });
    }

    public void onErrorResponse(final Callback<?> callback, final Exception error) {
        queue.executorDelivery().execute(new Runnable() {
            @Override
            public void run() {
                callback.onErrorResponse(error);
            }
        });
    }

}
