/*
 * Recognises a QR code from an image URI through the fragment's recognition service, saves it with
 * the "gallery" source, then asks QrWidgetProvider to update widgets.
 */
package app.main

import android.net.Uri
import ru.pritario.qr.presentation.widget.QrWidgetProvider

class GalleryImportCoroutine(
    private val fragment: MainFragment,
    private val uri: Uri
) {

    suspend fun importFromGallery() {
        fragment.recognitionService.recognition(uri).let { qr ->

            with(fragment) {
                saveQr(qr, "gallery")
            }

            QrWidgetProvider.updateAllWidgets(
                context = fragment.requireContext()
            )
        }
    }
}
