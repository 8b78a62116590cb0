package s3

import d4.g_2
import java.io.Closeable
import java.io.IOException
import java.nio.charset.Charset

abstract class d0_2 : Closeable {
    abstract fun e(): g_2
    abstract fun d(): v_2?
    abstract fun a(): Long

    override fun close() {
        t3.c_2.c(e())
    }

    /**
     * Reads the whole body as a string. UTF-8 is the default charset when [d] is absent or
     * gives no usable charset.
     */
    @Throws(IOException::class)
    fun k(): String = e().use {
        val charset = d()?.run {
            // Charset.forName throws IllegalArgumentException subclasses for bad or unsupported
            // names. Those fall back to UTF-8 instead of failing the read.
            try {
                parameter("charset")?.run {
                    Charset.forName(this)
                }
            } catch (ignored: IllegalArgumentException) {
                null
            }
        } ?: Charsets.UTF_8

        it.readString(t3.c_2.q(it, charset))
    }

}
