/*
 * Hands an operation's result to onSuccess or onFailure. The call is either posted to the main
 * looper, so UI code can run there, or made at once on whichever thread finished the operation.
 */
package im.getsocial.sdk.observers;

import android.os.Handler;
import android.os.Looper;

import im.getsocial.sdk.operation.OperationBase;

/**
 * Hears how an operation ended: on the main thread when made with true, else on the operation's
 * own thread.
 */
public abstract class OperationObserver
{
    private final boolean onMainThread;

    public OperationObserver(boolean onMainThread)
    {
        this.onMainThread = onMainThread;
    }

    protected abstract void onSuccess(OperationBase operation);

    protected abstract void onFailure(OperationBase operation);

    public void onComplete(final OperationBase operation, final boolean success)
    {
        // Wraps the choice of callback, so the same code runs on either path.
        Runnable report = new Runnable()
        {
            @Override
            public void run()
            {
                if(success)
                {
                    onSuccess(operation);
                }
                else
                {
                    onFailure(operation);
                }
            }
        };

        if(onMainThread)
        {
            // The call is posted, so it runs only after onComplete has returned and once the main
            // looper reaches it in its queue.
            new Handler(Looper.getMainLooper()).post(report);
        }
        else
        {
            report.run();
        }
    }
}
