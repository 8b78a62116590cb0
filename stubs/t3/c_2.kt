// Stand-in for OkHttp's internal Util under its obfuscated name: forwards to okhttp3.internal.
package t3

import java.io.Closeable
import java.nio.charset.Charset
import okhttp3.internal.closeQuietly
import okhttp3.internal.readBomAsCharset
import okio.BufferedSource

object c_2 {
    fun c(closeable: Closeable) = closeable.closeQuietly()

    fun q(source: BufferedSource, default: Charset): Charset = source.readBomAsCharset(default)
}
