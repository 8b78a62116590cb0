/*
 * Coroutine exception handler for the scan screen: any failure in a coroutine started with it
 * shows a generic QR-not-found toast.
 */
package app.velsavia

import app.toast.ToastHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import ru.pritario.qr.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class VelsaViaExceptionHandler(private val fragment: VelsaViaFragment) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * The exception itself is ignored, and requireContext throws if the fragment is no longer
     * attached.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ToastHelper.show(fragment.requireContext(), R.string.error_find_qr)
    }
}
