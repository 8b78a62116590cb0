/*
 * One LiveData observer class serving four screens, with kind fixed by the constructor used. Kind
 * 0 refreshes the main sheet's QR cache and its collection label. Kind 1 calls updatePremiumAndFab
 * on MainFragment. Kind 2 adds an empty action to EvneRelFragment's settings navigator when
 * PREMIUM is open. Kind 3 refreshes the VelsaVia history adapter.
 */
package app.main;

import androidx.lifecycle.Observer;

import java.util.List;

import app.adapter.AdapterList;
import app.billing.MiscKt;
import app.billing2.SkuId;
import app.evnerel.EvneRelFragment;
import app.velsavia.VelsaViaHistoryFragment;
import navigation.Navigator;
import ru.pritario.qr.R;
import kotlin.jvm.internal.Intrinsics;

public final class MultiObserver implements Observer {
    public final int kind;
    public final Object target;

    public MultiObserver(MainFragment mainFragment) {
        this.kind = 1;
        this.target = mainFragment;
    }

    public MultiObserver(MainSheetController mainSheetController) {
        this.kind = 0;
        this.target = mainSheetController;
    }

    public MultiObserver(EvneRelFragment evneRelFragment) {
        this.kind = 2;
        this.target = evneRelFragment;
    }

    public MultiObserver(VelsaViaHistoryFragment velsaViaHistoryFragment) {
        this.kind = 3;
        this.target = velsaViaHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                MainSheetController mainSheetController = (MainSheetController) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(mainSheetController, "this$0");
                // The cache is cleared before addAll so that it holds exactly the new list rather
                // than appending to the previous one.
                mainSheetController.getQrCache().reset();
                AdapterList adapter = mainSheetController.getQrCache();
                Intrinsics.checkNotNullExpressionValue(list, "data");
                adapter.addAll(list);
                // For an empty list the label is the qr_collection string alone; otherwise that
                // string is followed by ": " and the size, so 4 items read "<qr_collection>: 4".
                mainSheetController.getBinding().collection.setText(Intrinsics.stringPlus(
                        mainSheetController.getContext().getString(R.string.qr_collection),
                        list.isEmpty() ? "" : Intrinsics.stringPlus(": ", Integer.valueOf(list.size()))));
                return;
            case 1:
                List it = (List) obj;
                // The emitted list is not read; any change just triggers the update.
                Intrinsics.checkNotNullParameter((MainFragment) this.target, "this$0");
                ((MainFragment) this.target).updatePremiumAndFab();
                return;
            case 2:
                Object obj2 = (List) obj;
                Intrinsics.checkNotNullParameter((EvneRelFragment) this.target, "this$0");
                // obj2 is nulled when the PREMIUM sku is not open, so the action is added only
                // when the sku is open and the emitted value is non-null.
                if (!((EvneRelFragment) this.target).getViewModel().isSkuOpen(SkuId.PremiumSku.PREMIUM)) {
                    obj2 = null;
                }
                if (obj2 != null) {
                    MiscKt.addEmptyAction((Navigator) ((EvneRelFragment) this.target).settingsLazy.getValue());
                    return;
                }
                return;
            // Kind 3 lands here, as would any other value; the adapter is reset and then refilled
            // the same way as in case 0.
            default:
                VelsaViaHistoryFragment velsaViaHistoryFragment = (VelsaViaHistoryFragment) this.target;
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(velsaViaHistoryFragment, "this$0");
                velsaViaHistoryFragment.adapterItems.reset();
                AdapterList adapterItems = velsaViaHistoryFragment.adapterItems;
                Intrinsics.checkNotNullExpressionValue(list2, "data");
                adapterItems.addAll(list2);
                return;
        }
    }
}
