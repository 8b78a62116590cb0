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
import app.velsavia.DecodeImageCoroutine;
import app.velsavia.QrScanFragment;
import app.velsavia.VelsaViaFragment;
import ui.ToolbarController;
import app.tracking.AnalyticsProvider;
import com.android.billingclient.api.SkuDetails;
import debug.DebugFragment;
import debug.SaveImageLambda;
import i3.l_2;
import kotlinx.coroutines.BuildersKt;
import org.slf4j.Logger;
import ru.pritario.qr.presentation.widgetconstructor.QrWidgetConfigurationActivity;

import java.util.List;
import java.util.Map;

/**
 * Each constructor stores one target type and a kind number. Each callback casts target to the
 * type it needs. That means an instance may only be used for the callback that matches its
 * constructor: 0 refreshPurchases, 1 menu clicks, 3 purchase results, 4 fragment results, and 2, 5
 * or 6 activity results. Any other use throws ClassCastException.
 */
public final class CallbackHandler implements Toolbar.OnMenuItemClickListener, ActivityResultCallback, PurchasesListener, FragmentResultListener {

    public final int kind;
    public final Object target;

    public CallbackHandler(ToolbarController controller) {
        kind = 1;
        target = controller;
    }

    public CallbackHandler(l_2 callback) {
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

    @Override
    public final void onPurchasesResult(BillingResult result, List list) {
        // Requires kind 3.
        EvneRelFragment fragment = (EvneRelFragment) target;
        l.a_2.g(fragment, "this$0");
        l.a_2.g(result, "result");
        // Purchases are acknowledged whenever a list arrives, whatever the result code.
        if (list != null) {
            BuildersKt.a(fragment.getDispatcherProvider().getScope(), null, null, new AcknowledgePurchasesJob(list, fragment, null), 3, null);
        }

        // Code 0 means success. Any other code is logged as a failure event together with its
        // response code.
        if (result.code == 0) {
            Context context = fragment.requireContext();
            l.a_2.f(context, "requireContext()");
            // The duration value 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, (CharSequence) "\uD83C\uDF89\uD83C\uDF89\uD83C\uDF89", 1).show();
            fragment.getViewModel().acknowledge(fragment.getBillingClient());
            SkuDetails details = fragment.skuDetails;
            // The analytics event is skipped when no SkuDetails were loaded.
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
                int responseCode = result.code;
                ParamsLogger paramsLogger = new ParamsLogger(5, null);

                String productId = details.a();
                paramsLogger.put("productId", productId, true);
                Sum sum = SkuDetailsMapper.toSum(details);
                paramsLogger.put("response", responseCode, true);
                tracker.trackEvent(new Event("open_pro_screen_billing_failed", sum, (Map) paramsLogger.params));
            }
        }

        // The trace runs on both the success and failure paths.
        Logger logger = InAppLog.LOG;
        String message = androidx.activity.a_2.a("result=").append(result.code).append('|').append(result.message)
                .append(" purchases [").append(list != null ? Sku.fromPurchases(list) : null).append("] \n=> ")
                .append(list).append(' ').toString();
        ((LoggerWrapper) logger).delegate.trace(message);
    }

    /**
     * Requires kind 0. The SKUs are persisted before reloadSkus is called.
     */
    public final void refreshPurchases(BillingResult result, List purchases) {
        PlayBillingStore store = (PlayBillingStore) target;
        l.a_2.g(store, "this$0");
        l.a_2.g(result, "result");
        l.a_2.g(purchases, "purchases");
        Logger logger = InAppLog.LOG;
        String message = "queryPurchases result=>" + result + ", \n" +
                "purchases=>" + purchases;
        ((LoggerWrapper) logger).delegate.trace(message);
        String message2 = l.a_2.q("atualize: ", Sku.fromPurchases(purchases));
        ((LoggerWrapper) logger).delegate.trace(message2);
        store.persistSkus.invoke(Sku.fromPurchases(purchases));
        store.reloadSkus();
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The default branch expects kind 6, because it casts target to
        // QrWidgetConfigurationActivity.
        switch (kind) {
            case 2 -> {
                DebugFragment fragment = (DebugFragment) target;
                Uri uri = (Uri) obj;
                l.a_2.g(fragment, "this$0");
                // A null Uri is ignored.
                if (uri != null) {
                    fragment.logger.trace(l.a_2.q("parse uri: ", uri));
                    BuildersKt.a(fragment.scopeProvider.getScope(), null, null, new SaveImageLambda(fragment, uri, null), 3, null);
                }
            }
            case 5 -> {
                VelsaViaFragment fragment = (VelsaViaFragment) target;
                Uri uri = (Uri) obj;
                l.a_2.g(fragment, "this$0");
                if (uri != null) {
                    // Unlike the other branches, this one passes the fragment's exception handler
                    // and the value 2 instead of 3.
                    BuildersKt.a(fragment.getScope().getScope(), fragment.exceptionHandler, null, new DecodeImageCoroutine(fragment, uri, null), 2, null);
                }
            }
            default -> {
                QrWidgetConfigurationActivity activity = (QrWidgetConfigurationActivity) target;
                Uri uri = (Uri) obj;
                l.a_2.g(activity, "this$0");
                if (uri != null) {
                    activity.logger.trace(l.a_2.q("parse uri: ", uri));
                    BuildersKt.a(activity.getScope().getScope(), null, null, new ImageSelectedCoroutine(activity, uri, null), 3, null);
                }
            }
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // Requires kind 4.
        l_2 callback = (l_2) target;
        l.a_2.g(callback, "$callback");
        l.a_2.g(requestKey, "$noName_0");
        l.a_2.g(bundle, "result");

        Object extracted = ((QrScanFragment.BodyExtractor) QrScanFragment.bodyReader).invoke(bundle);
        // An empty body is passed on as null.
        callback.invoke((((String) extracted).length() > 0 ? extracted : null));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Requires kind 1.
        ToolbarController controller = (ToolbarController) this.target;
        l.a_2.g(controller, "this$0");
        l_2<MenuItem, x2.l_2> callback = controller.menuItemClick;
        l.a_2.f(menuItem, "item");
        callback.invoke(menuItem);
        // Returning true reports the click as handled to the Toolbar.
        return true;
    }
}
