/*
 * Runs one of two deferred actions, chosen by the constructor that set mode. Mode 0 hands a
 * BillingResult, with no purchase list, to the listener of a PurchaseReceiver reached through the
 * client. Mode 1 acts as a timeout guard: if the future has not finished, it cancels it with
 * interruption, logs a warning and then runs the callback, if one is present.
 */
package app.billing;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Future;

import playbilling.BillingHelper;

public final class TaskRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final Object callback;

    public TaskRunnable(BillingClientImpl client, BillingResult callback) {
        this.mode = 0;
        this.target = client;
        this.callback = callback;
    }

    public TaskRunnable(Future future, Runnable callback) {
        this.mode = 1;
        this.target = future;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                BillingClientImpl client = (BillingClientImpl) this.target;
                BillingResult result = (BillingResult) this.callback;
                ((PurchaseReceiver) client.d.data).listener.onPurchasesResult(result, null);
                break;
            }
            default: {
                Future future = (Future) this.target;
                Runnable callback = (Runnable) this.callback;
                // A finished or cancelled future is left alone and its callback is not run, so the
                // callback fires only when this guard cancels the task.
                if (future.isDone() || future.isCancelled()) break;
                future.cancel(true);
                BillingHelper.logWarning("BillingClient", "Async task is taking too long, cancel it!");
                if (callback == null) break;
                callback.run();
                break;
            }
        }
    }
}
