/*
 * Runs operations on one shared pool of four threads, so at most four run at once and the rest
 * wait in the queue. Each operation reports through its own observer when it finishes.
 */
package im.getsocial.sdk.operation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OperationHandler
{
    private static final OperationHandler instance = new OperationHandler();

    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static OperationHandler getInstance()
    {
        return instance;
    }

    /**
     * Runs the operation off the main thread, then calls its observer.
     */
    public void sendOperation(final OperationBase operation)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // OperationBase.run catches exceptions from execute, so a failing operation
                // reports failure rather than ending the worker thread.
                operation.run();
            }
        });
    }
}
