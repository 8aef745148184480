/*
 * Runs a Callable on whichever thread executes this Runnable, then posts the result to the
 * Handler's thread, where the callback receives it.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public class CallbackRunner implements Runnable
{
    public final Callable callable;
    public final Handler handler;
    public final SerialBackgroundExecutor.ResultCallback callback;

    @Override
    public void run()
    {
        // If call() throws, result stays null and the callback still runs, receiving null.
        Object result = null;
        try
        {
            result = callable.call();
        }
        catch (Exception e)
        {
        }

        final Object value = result;
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onResult(value);
            }
        });
    }

    public CallbackRunner(SerialBackgroundExecutor executor, Callable callable, Handler handler, SerialBackgroundExecutor.ResultCallback callback)
    {
        this.callable = callable;
        this.handler = handler;
        this.callback = callback;
    }
}
