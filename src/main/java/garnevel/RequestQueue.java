/*
 * Holds what every request shares: a blocking queue of pending requests, a single-thread executor
 * for delivery, the HTTP stack, and a dispatcher thread that is started on construction and
 * interrupted by stop.
 */
package garnevel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class RequestQueue {

    private final BlockingQueue<Request<?>> networkQueue = new LinkedBlockingQueue<>();

    /**
     * With one thread, delivery tasks run one at a time in the order they were submitted.
     */
    private final ExecutorService executorDelivery = Executors.newSingleThreadExecutor();

    /**
     * Built with this while field initializers run, which happens before the constructor body.
     */
    private final RequestDispatcher dispatcher = new RequestDispatcher(this);

    private final HttpStack stack;

    public RequestQueue(HttpStack stack) {
        this.stack = stack;
        // Started only after stack is assigned, so the dispatcher never sees it null.
        dispatcher.start();
    }

    public BlockingQueue<Request<?>> networkQueue() {
        return networkQueue;
    }

    public HttpStack stack() {
        return stack;
    }

    public ExecutorService executorDelivery() {
        return executorDelivery;
    }

    public void stop() {
        dispatcher.interrupt();
        // Tasks already submitted still run, but new submissions are refused.
        executorDelivery.shutdown();
    }

}
