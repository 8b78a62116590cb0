/*
 * Runnable that nudges the main fragment's QR recycler along x so that the item at a given adapter
 * position lands on the snap helper's target.
 */
package app.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollRunnable implements Runnable {
    public final MainFragment screen;
    public final int scrollPosition;

    public ScrollRunnable(MainFragment mainFragment, int i) {
        this.screen = mainFragment;
        this.scrollPosition = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Integer distance;
        MainFragment mainFragment = this.screen;
        int i = this.scrollPosition;
        Intrinsics.checkNotNullParameter(mainFragment, "this$0");
        // Without a fragment view the binding is never touched, and the runnable does nothing.
        RecyclerView.LayoutManager layoutManager = mainFragment.getView() == null ? null : mainFragment.getBinding().qrRecycler.getLayoutManager();
        if (layoutManager != null) {
            // findViewByPosition returns null when that position is not laid out, and that also
            // cancels the scroll.
            View findViewByPosition = layoutManager.findViewByPosition(i);
            if (findViewByPosition != null) {
                int[] calculateDistanceToFinalSnap = mainFragment.getSnapHelper().calculateDistanceToFinalSnap(layoutManager, findViewByPosition);
                if (calculateDistanceToFinalSnap != null) {
                    int[] iArr = calculateDistanceToFinalSnap;
                    Intrinsics.checkNotNullParameter(iArr, "<this>");
                    // Only the x distance, element 0 of the snap result, is used; an empty array
                    // counts as no distance.
                    distance = iArr.length - 1 >= 0 ? Integer.valueOf(calculateDistanceToFinalSnap[0]) : null;
                } else {
                    distance = null;
                }
            } else {
                distance = null;
            }
            if (distance != null) {
                int intValue = distance.intValue();
                // A zero distance means the item is already snapped, so it is dropped. For
                // example, a result of [40, 0] scrolls by 40 pixels along x and logs that value.
                distance = intValue != 0 ? Integer.valueOf(intValue) : null;
                if (distance != null) {
                    int intValue2 = distance.intValue();
                    mainFragment.getBinding().qrRecycler.scrollBy(intValue2, 0);
                    mainFragment.getLogger().trace("postScroll for x " + intValue2 + " ");
                }
            }
        }
    }
}
