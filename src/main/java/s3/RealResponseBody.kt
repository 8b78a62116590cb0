/*
 * Response body with fixed values around an already open source. Every call to source() returns
 * that same object, so all reads share one position.
 */
package s3

import okhttp3.MediaType
import okio.BufferedSource

/**
 * Returns the constructor values unchanged from source, contentType and contentLength.
 */
class RealResponseBody(
    private val source: BufferedSource,
    private val contentType: MediaType?,
    private val contentLength: Long
) : ResponseBody() {

    override fun contentLength(): Long {
        return contentLength
    }

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun source(): BufferedSource {
        return source
    }

}
