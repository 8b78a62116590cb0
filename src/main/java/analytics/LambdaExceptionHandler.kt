/*
 * Coroutine exception handler that registers under the given key and forwards only the throwable
 * to the lambda, ignoring the coroutine context.
 */
package analytics

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class LambdaExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val handler: (Throwable) -> Unit
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) = handler(exception)
}
