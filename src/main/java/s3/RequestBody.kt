/*
 * Abstract request body: callers query contentType and contentLength and have writeTo write the
 * bytes into a sink.
 */
package s3

import java.io.IOException
import okhttp3.MediaType
import okio.BufferedSink

/**
 * Implementations may throw IOException from contentLength and writeTo, and contentType may return
 * null.
 */
abstract class RequestBody {
    abstract fun contentType(): MediaType?

    @Throws(IOException::class)
    abstract fun contentLength(): Long

    @Throws(IOException::class)
    abstract fun writeTo(sink: BufferedSink)

}
