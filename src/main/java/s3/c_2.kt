package s3

import java.io.IOException

interface c_2 {
    @Throws(IOException::class)
    fun a(request: e0_2, options: b0_2): z_2?

    companion object {
        // @JvmField exposes a as a static field to Java. It holds b_2, which always returns null.
        @JvmField
        val a: c_2 = b_2()
    }
}
