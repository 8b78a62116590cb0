/*
 * LiveData observer that copies a list of PriraRixEntry items into the fragment's QR list and
 * picks one to show. A non-empty list replaces the QR list, and then the entry whose id matches
 * the chosen id is shown, falling back to the first entry; an empty list turns scan mode on
 * instead.
 */
package app.main;

import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import prirarix.PriraRixEntry;
import kotlin.jvm.internal.Intrinsics;

public final class ListObserver implements Observer {
    public final MainFragment screen;
    public final Long selectedId;

    public ListObserver(MainFragment mainFragment, Long l) {
        this.screen = mainFragment;
        this.selectedId = l;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        List list = (List) obj;
        MainFragment mainFragment = this.screen;
        Long l = this.selectedId;
        Intrinsics.checkNotNullParameter(mainFragment, "this$0");
        Long l2 = mainFragment.getPriraRixService().getPreferredId();
        Intrinsics.checkNotNullExpressionValue(list, "it");
        Unit unit = null;
        // An empty list is nulled so that it skips the refresh below and ends in scan mode; the QR
        // list keeps its old contents in that case.
        if (list.isEmpty()) {
            list = null;
        }
        if (list != null) {
            mainFragment.getQrList().reset();
            mainFragment.getQrList().addAll(list);
            // -1 means no explicit selection
            if (l != null && l.longValue() == -1) {
                l = null;
            }
            if (l != null) {
                // An explicit selection overrides the service's preferred id. With ids [3, 5, 7]
                // and selectedId 5, entry 5 is shown. With selectedId -1 and preferred id 7, entry
                // 7 is shown. If the preferred id is 9, nothing matches and the first entry, 3, is
                // shown.
                l2 = l;
            }
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                } else {
                    obj = it.next();
                    if (l2 != null && ((PriraRixEntry) obj).getId() == l2.longValue()) {
                        break;
                    }
                }
            }
            PriraRixEntry priraRixEntry = (PriraRixEntry) obj;
            if (priraRixEntry != null) {
                mainFragment.showQr(priraRixEntry, false);
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                mainFragment.showQr((PriraRixEntry) CollectionsKt.first(list), false);
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            mainFragment.setScanMode(true);
        }
    }
}
