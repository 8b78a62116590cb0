/*
 * Saves a picked image, then resets the currently selected tab to step 0 and redraws it. Position
 * 0 means the QR tab.
 */
package app.configtab

import android.net.Uri
import ru.pritario.qr.presentation.widgetconstructor.QrWidgetConfigurationActivity

object ImageSelectedCoroutine {
    suspend fun imageSelected(activity: QrWidgetConfigurationActivity, uri: Uri) {
        activity.imageRepository.saveImage(uri)
        val tabView = if (activity.tabLayout.value.selectedTabPosition == 0) activity.qrTabView
        else activity.backgroundTabView
        tabView.logger.trace("setFirst")
        tabView.currentState.setStep(0)
        tabView.refresh(false)
        // Runs after setStep(0), so the reported state value reflects the reset step.
        tabView.onStateChanged(tabView.currentState.stateValue())
    }
}
