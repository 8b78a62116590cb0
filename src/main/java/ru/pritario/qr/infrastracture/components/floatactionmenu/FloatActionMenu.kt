/*
 * A floating action button menu that expands to show three hidden actions: camera, gallery and
 * create. Tapping the main button toggles `expanded` and runs the matching open or close
 * animation. Tapping an item calls its callback and then collapses the menu. Items are faded,
 * moved by translationY and switched between enabled and disabled together, so a hidden item also
 * stops taking clicks.
 */
package ru.pritario.qr.infrastracture.components.floatactionmenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import click.PostRunnable
import app.click.setDebouncedClickListener
import ru.pritario.qr.databinding.FragmentMainFamBinding

class FloatActionMenu(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * The layout is inflated with no parent, so it only becomes visible once init passes its root
     * to addView.
     */
    var binding: FragmentMainFamBinding = FragmentMainFamBinding
        .inflate(LayoutInflater.from(context))

    var onCameraClick: () -> Unit = {}
    var onGalleryClick: () -> Unit = {}
    var onCreateClick: () -> Unit = {}

    /**
     * Only the main button's click handler and collapse change this, so outside code can read the
     * state but can't desync it from the animations.
     */
    var expanded = false; private set

    /**
     * This must stay below binding, because property initializers run in order and it reads
     * binding's views.
     */
    private var selectorViews = listOf(
        binding.cameraSelector,
        binding.galleryActionPanel,
        binding.create
    )

    /**
     * The downward offset, in pixels, that items slide to when hidden; opening slides them back to
     * 0.
     */
    private val hideDistance = 100f

    private val interpolator = OvershootInterpolator()

    init {
        addView(binding.root)

        // Hands PostRunnable to this view's message queue, so it runs after construction and not
        // inside it.
        post(PostRunnable(this))

        with(binding) {

            fabMain.setDebouncedClickListener {
                // A tap while open closes the menu. Otherwise it rotates the main button by 45
                // degrees and slides and fades each item back into place, re-enabling it.
                if (expanded) {
                    collapse()
                } else {

                    expanded = true
                    fabMain.animate().setInterpolator(interpolator).rotation(45f).setDuration(300).start() // setup open animation
                    selectorViews.forEach {
                        it.animate().translationY(0f).alpha(1f).setInterpolator(interpolator).setDuration(300).start()
                        setItemEnabled(it, true)
                    }
                }
            }

            // Each item runs its callback before collapsing. A callback that throws therefore
            // leaves the menu open.
            create.setDebouncedClickListener {
                onCreateClick()
                collapse()
            }

            galleryActionPanel.setDebouncedClickListener {
                onGalleryClick()
                collapse()
            }

            cameraSelector.setDebouncedClickListener {
                onCameraClick()
                collapse()
            }

            // Items start fully transparent at translationY 0; after the first collapse they sit
            // at hideDistance.
            cameraSelector.setAlpha(0f)
            create.setAlpha(0f)
            galleryActionPanel.setAlpha(0f)
        }
    }

    /**
     * The early return makes repeated calls harmless and avoids restarting the close animation.
     */
    fun collapse() {
        if (!expanded) return
        expanded = false
        binding.fabMain.animate().setInterpolator(interpolator).rotation(0f).setDuration(300).start()
        selectorViews.forEach {
            it.animate().translationY(hideDistance).alpha(0f).setInterpolator(interpolator).setDuration(300).start()
            setItemEnabled(it, false)
        }
    }


    /**
     * Clickable and focusable follow enabled, so hidden items neither take taps nor receive focus.
     */
    fun setItemEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.isClickable = enabled
        view.isFocusable = enabled
    }

    companion object {

        const val INIT_COUNT: Int = 0
    }
}
