/*
 * Plain state holder for one tab, changed by ConfigurationTabView. The shown step and the
 * selection are tracked separately: switching steps keeps the selection, and selectedIndex hides
 * it on the other steps.
 */
package ru.pritario.qr.presentation.widgetconstructor

import masks.ColorItem
import masks.ColorSource
import masks.ImageItem
import ru.pritario.qr.R

/**
 * One tab's lists (0 colours, 1 gradients, 2 pictures: user images first), the shown step, the
 * selection (step + index in that step's list) and the chosen mask with its alpha.
 */
class TabState(var mask: ColorSource) {
    /**
     * ConfigurationTabView.bind puts the user images in front of the key 2 list.
     */
    val masks: MutableMap<Int, List<ColorSource>> = mutableMapOf(
        0 to listOf(
            "#000000", "#ffffff", "#f44336", "#e91e63", "#9c27b0", "#3f51b5",
            "#2196f3", "#009688", "#4caf50", "#ffeb3b", "#ff9800", "#795548"
        ).map { ColorItem(it) },
        1 to listOf(R.drawable.mask_gradient_1, R.drawable.mask_gradient_2, R.drawable.mask_gradient_3, R.drawable.mask_gradient_4)
            .map { ImageItem(it) },
        2 to listOf(R.drawable.mask_picture_1, R.drawable.mask_picture_2, R.drawable.mask_picture_3, R.drawable.mask_picture_4)
            .map { ImageItem(it) },
    )
    private var shown = 0
    private var selectedStep = 0
    /**
     * -1 means nothing is selected, and selectedMask then falls back to mask.
     */
    private var selected = -1

    val step: Int get() = shown

    /**
     * Changes only what is shown: with the selection at step 1, index 3, setStep(0) makes
     * selectedIndex -1 and setStep(1) gives 3 again.
     */
    fun setStep(step: Int) {
        shown = step
    }

    fun stepIndex() = shown

    /** Index of the selection in the shown step's list, -1 when it is on another step or none. */
    fun selectedIndex() = if (selectedStep == shown) selected else -1

    fun select(index: Int) {
        selectedStep = shown
        selected = index
    }

    /** The selected list entry (alpha as listed); the current mask when nothing is selected. */
    fun selectedMask(): ColorSource = masks[selectedStep]?.getOrNull(selected) ?: mask

    /** Selects the entry that matches mask apart from alpha and shows its step. */
    fun selectMatching(mask: ColorSource) {
        // Alpha is set to 100 before comparing, so a saved red at alpha 40 still matches
        // ColorItem("#f44336") at step 0, index 2.
        val plain = ColumnCountUpdater(100)(mask)
        // The map keeps insertion order 0, 1, 2, so if several entries match the last one wins; if
        // none matches, the selection and the step stay as they were.
        masks.forEach { (step, list) ->
            list.indexOf(plain).takeIf { it >= 0 }?.let {
                selectedStep = step
                selected = it
                shown = step
            }
        }
    }

    /**
     * Returns the same instance, not a snapshot.
     */
    fun stateValue() = this
}
