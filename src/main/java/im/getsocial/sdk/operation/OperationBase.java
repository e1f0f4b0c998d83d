package im.getsocial.sdk.operation;

import im.getsocial.sdk.observers.OperationObserver;

/**
 * Work that OperationHandler runs off the main thread; its observer hears how it ended.
 */
public abstract class OperationBase
{
    private OperationObserver observer;

    public void setObserver(OperationObserver observer)
    {
        this.observer = observer;
    }

    /**
     * The work itself. An exception ends the operation in the observer's onFailure.
     */
    protected abstract void execute() throws Exception;

    void run()
    {
        boolean success;
        try
        {
            execute();
            success = true;
        }
        catch(Exception e)
        {
            success = false;
        }

        if(observer != null)
        {
            observer.onComplete(this, success);
        }
    }
}
