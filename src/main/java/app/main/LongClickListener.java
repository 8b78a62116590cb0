/*
 * Long-press handler shared by two fragments, with kind fixed by the constructor used: kind 0
 * (MainFragment) pushes the Debug screen on the router, and kind 1 (EvneRelFragment) starts the
 * PREMIUM purchase through the view model.
 */
package app.main;

import android.view.View;

import app.billing.MiscKt;
import app.billing2.SkuId;
import app.evnerel.EvneRelFragment;
import ru.pritario.qr.presentation.Screens;
import kotlin.jvm.internal.Intrinsics;

public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object targetFragment;

    public LongClickListener(MainFragment mainFragment) {
        this.kind = 0;
        this.targetFragment = mainFragment;
    }

    public LongClickListener(EvneRelFragment evneRelFragment) {
        this.kind = 1;
        this.targetFragment = evneRelFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Any kind other than 0 takes the purchase branch; both branches return true, so the long
        // press counts as consumed.
        switch (this.kind) {
            case 0:
                MainFragment mainFragment = (MainFragment) this.targetFragment;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                MiscKt.pushScreens(mainFragment.getRouter(), new Screens.Debug());
                return true;
            default:
                EvneRelFragment evneRelFragment = (EvneRelFragment) this.targetFragment;
                Intrinsics.checkNotNullParameter(evneRelFragment, "this$0");
                evneRelFragment.getViewModel().purchase(SkuId.PremiumSku.PREMIUM);
                return true;
        }
    }
}
