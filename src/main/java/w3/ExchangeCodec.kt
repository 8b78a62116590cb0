/*
 * Internal contract for one HTTP exchange. The request side writes headers, opens a body sink,
 * flushes and finishes. The response side reads headers, the reported length and the body source,
 * all on the RealConnection returned by connection.
 */
package w3

import okio.Sink
import okio.Source
import okhttp3.Response
import okhttp3.Request
import okhttp3.internal.connection.RealConnection
import java.io.IOException

internal interface ExchangeCodec {

    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    /**
     * cancel declares no IOException, unlike the other calls.
     */
    fun cancel()

    @Throws(IOException::class)
    fun createRequestBody(request: Request, contentLength: Long): Sink

    @Throws(IOException::class)
    fun reportedContentLength(response: Response): Long

    /**
     * The result may be null, so callers must handle a missing builder.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    @Throws(IOException::class)
    fun openResponseBodySource(response: Response): Source

    /**
     * Declares no IOException.
     */
    fun connection(): RealConnection
}
