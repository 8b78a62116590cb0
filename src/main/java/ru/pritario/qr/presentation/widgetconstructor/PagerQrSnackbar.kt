/*
 * Shows a long Snackbar with the pager title message, anchored to the activity's info image, and
 * ignores the config passed in. Its view is centred horizontally, wraps its content and sits below
 * a top margin.
 */
package ru.pritario.qr.presentation.widgetconstructor

import android.content.res.Resources
import android.view.Gravity
import android.widget.FrameLayout
import app.configtab.QrConfigVO
import com.google.android.material.snackbar.Snackbar
import ru.pritario.qr.R
import kotlin.math.floor

class PagerQrSnackbar(
    private val activity: QrWidgetConfigurationActivity
) : (QrConfigVO) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") config: QrConfigVO) {
        Snackbar.make(activity.getInfoImage(), R.string.qr_configuration_pager_qr_title, Snackbar.LENGTH_LONG).apply {
            (view.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                width = FrameLayout.LayoutParams.WRAP_CONTENT
                // The margin is 24 dp floored to pixels, so density 1.5 gives 36.
                setMargins(0, floor((24f * Resources.getSystem().displayMetrics.density).toDouble()).toInt(), 0, 0)
            }
        }.show()
    }
}
