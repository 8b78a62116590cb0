/*
 * Base response body that gets its bytes from source(). close and string both end by closing that
 * source, so the body can be read only once.
 */
package s3

import java.io.Closeable
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.internal.closeQuietly
import okhttp3.internal.readBomAsCharset
import okio.BufferedSource

abstract class ResponseBody : Closeable {
    abstract fun source(): BufferedSource
    abstract fun contentType(): MediaType?
    abstract fun contentLength(): Long

    override fun close() {
        // Closes quietly, so an error during close is swallowed and not thrown.
        source().closeQuietly()
    }

    /**
     * Reads the whole body as a string. UTF-8 is the default charset when [contentType] is absent
     * or gives no usable charset.
     */
    @Throws(IOException::class)
    fun string(): String = source().use {
        val charset = contentType()?.run {
            // Charset.forName throws IllegalArgumentException subclasses for bad or unsupported
            // names. Those fall back to UTF-8 instead of failing the read.
            try {
                // A content type without a charset parameter gives null here, which also ends in
                // UTF-8.
                parameter("charset")?.run {
                    Charset.forName(this)
                }
            } catch (ignored: IllegalArgumentException) {
                null
            }
        } ?: Charsets.UTF_8

        // A byte order mark at the start of the body overrides the chosen charset: a UTF-16 mark
        // wins over a charset=utf-8 header.
        it.readString(it.readBomAsCharset(charset))
    }

}
