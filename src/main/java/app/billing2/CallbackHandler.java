/*
 * Routes toolbar clicks, activity results, fragment results and billing callbacks to whichever
 * object was passed to the constructor, so one class can serve several listener interfaces. Each
 * constructor stores its argument in target and a distinct number in kind. Only onActivityResult
 * reads kind. Every other callback casts target directly to the one type it serves, so an instance
 * must be registered only for the callback matching its constructor, or the cast throws
 * ClassCastException.
 */
package app.billing2;

import analytics.Analytics;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentResultListener;
import app.analytics.Event;
import app.analytics.Sum;
import app.billing.BillingResult;
import app.billing.ParamsLogger;
import app.billing.PurchasesListener;
import app.billing.SkuDetailsMapper;
import app.configtab.ImageSelectedCoroutine;
import app.logback.LoggerWrapper;
import app.evnerel.AcknowledgePurchasesJob;
import app.evnerel.EvneRelFragment;
import app.velsavia.QrScanFragment;
import app.velsavia.VelsaViaFragment;
import ui.ToolbarController;
import app.tracking.AnalyticsProvider;
import com.android.billingclient.api.SkuDetails;
import debug.DebugFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import org.slf4j.Logger;
import ru.pritario.qr.presentation.widgetconstructor.QrWidgetConfigurationActivity;

import java.util.List;
import java.util.Map;

public final class CallbackHandler implements Toolbar.OnMenuItemClickListener, ActivityResultCallback<Uri>, PurchasesListener, app.billing.PurchasesQueryListener, FragmentResultListener {

    /**
     * Records which constructor ran: 0 PlayBillingStore, 1 ToolbarController, 2 DebugFragment, 3
     * EvneRelFragment, 4 Function1, 5 VelsaViaFragment, 6 QrWidgetConfigurationActivity;
     * onActivityResult handles 2 and 5 explicitly and treats every other value as the activity.
     */
    public final int kind;
    public final Object target;

    public CallbackHandler(ToolbarController controller) {
        kind = 1;
        target = controller;
    }

    public CallbackHandler(Function1 callback) {
        kind = 4;
        target = callback;
    }

    public CallbackHandler(PlayBillingStore store) {
        kind = 0;
        target = store;
    }

    public CallbackHandler(DebugFragment fragment) {
        kind = 2;
        target = fragment;
    }

    public CallbackHandler(QrWidgetConfigurationActivity activity) {
        kind = 6;
        target = activity;
    }

    public CallbackHandler(EvneRelFragment fragment) {
        kind = 3;
        target = fragment;
    }

    public CallbackHandler(VelsaViaFragment fragment) {
        kind = 5;
        target = fragment;
    }

    /**
     * Handles a purchase-flow result for an EvneRelFragment. A non-null purchase list goes to
     * AcknowledgePurchasesJob in a coroutine on the fragment's scope, whatever the response code.
     * Code 0 counts as success: a long toast is shown, purchases are queried again and a success
     * event is sent. Any other code sends a failure event instead; both events are sent only while
     * skuDetails is set.
     */
    @Override
    public final void onPurchasesResult(BillingResult result, List list) {
        EvneRelFragment fragment = (EvneRelFragment) target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        // An empty list still launches the acknowledgement coroutine; only null skips it.
        if (list != null) {
            BuildersKt.launch(fragment.getDispatcherProvider().getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AcknowledgePurchasesJob.acknowledgePurchases(fragment, list, c));
        }

        if (result.responseCode == 0) {
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            Toast.makeText(context, (CharSequence) "\uD83C\uDF89\uD83C\uDF89\uD83C\uDF89", 1).show();
            fragment.getViewModel().queryPurchases(fragment.getBillingClient());
            SkuDetails details = fragment.skuDetails;
            if (details != null) {
                Analytics tracker = AnalyticsProvider.getInstance();
                ParamsLogger paramsLogger = new ParamsLogger(5, null);
                String name = details.a();
                paramsLogger.put("productId", name, true);
                Sum sum = SkuDetailsMapper.toSum(details);
                tracker.trackEvent(new Event("open_pro_screen_billing_success", sum, (Map) paramsLogger.params));
            }
        } else {
            SkuDetails details = fragment.skuDetails;
            if (details != null) {
                Analytics tracker = AnalyticsProvider.getInstance();
                int responseCode = result.responseCode;
                ParamsLogger paramsLogger = new ParamsLogger(5, null);

                String productId = details.a();
                paramsLogger.put("productId", productId, true);
                Sum sum = SkuDetailsMapper.toSum(details);
                // The failure event also carries the raw response code under "response", so
                // different failure codes stay distinguishable.
                paramsLogger.put("response", responseCode, true);
                tracker.trackEvent(new Event("open_pro_screen_billing_failed", sum, (Map) paramsLogger.params));
            }
        }

        Logger logger = InAppLog.LOG;
        // Written on both paths; SkuId.fromPurchases runs only for a non-null list, so a missing
        // list prints "null" inside the brackets.
        String message = new StringBuilder("result=").append(result.responseCode).append('|').append(result.debugMessage)
                .append(" purchases [").append(list != null ? SkuId.fromPurchases(list) : null).append("] \n=> ")
                .append(list).append(' ').toString();
        ((LoggerWrapper) logger).getDelegate().trace(message);
    }

    /**
     * Purchase-query callback for a PlayBillingStore: logs the result and the ids from
     * SkuId.fromPurchases, passes those ids to persistSkus, then calls reloadSkus. The result code
     * is never inspected, so ids are persisted for any code, and a null purchases list fails the
     * parameter check with NullPointerException.
     */
    public final void refreshPurchases(BillingResult result, List purchases) {
        PlayBillingStore store = (PlayBillingStore) target;
        Intrinsics.checkNotNullParameter(store, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        Logger logger = InAppLog.LOG;
        String message = "queryPurchases result=>" + result + ", \n" +
                "purchases=>" + purchases;
        ((LoggerWrapper) logger).getDelegate().trace(message);
        String message2 = Intrinsics.stringPlus("atualize: ", SkuId.fromPurchases(purchases));
        ((LoggerWrapper) logger).getDelegate().trace(message2);
        store.persistSkus.invoke(SkuId.fromPurchases(purchases));
        store.reloadSkus();
    }

    @Override
    public final void onActivityResult(Uri obj) {
        switch (kind) {
            case 2 -> {
                DebugFragment fragment = (DebugFragment) target;
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (uri != null) {
                    fragment.getLogger().trace(Intrinsics.stringPlus("parse uri: ", uri));
                    BuildersKt.launch(fragment.getScopeProvider().getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> fragment.getImageRepository().saveImage(uri, c));
                }
            }
            case 5 -> {
                VelsaViaFragment fragment = (VelsaViaFragment) target;
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (uri != null) {
                    fragment.decodeImage(uri);
                }
            }
            default -> {
                QrWidgetConfigurationActivity activity = (QrWidgetConfigurationActivity) target;
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (uri != null) {
                    activity.logger.trace(Intrinsics.stringPlus("parse uri: ", uri));
                    activity.onImagePicked(uri);
                }
            }
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        Function1 callback = (Function1) target;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(requestKey, "$noName_0");
        Intrinsics.checkNotNullParameter(bundle, "result");

        Object extracted = ((QrScanFragment.BodyExtractor) QrScanFragment.bodyReader).invoke(bundle);
        callback.invoke((((String) extracted).length() > 0 ? extracted : null));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ToolbarController controller = (ToolbarController) this.target;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Function1<MenuItem, kotlin.Unit> callback = controller.getMenuItemClick();
        Intrinsics.checkNotNullExpressionValue(menuItem, "item");
        callback.invoke(menuItem);
        return true;
    }
}
