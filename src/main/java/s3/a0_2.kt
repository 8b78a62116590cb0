package s3

import d4.f_2
import java.io.IOException

/**
 * Implementations may throw IOException from a and c, and b may return null.
 */
abstract class a0_2 {
    abstract fun b(): v_2?

    @Throws(IOException::class)
    abstract fun a(): Long

    @Throws(IOException::class)
    abstract fun c(sink: f_2)

}
