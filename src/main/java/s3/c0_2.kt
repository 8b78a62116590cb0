package s3

import d4.g_2

/**
 * Returns the constructor values f, g and h unchanged from e, d and a.
 */
class c0_2(
    private val f: g_2,
    private val g: v_2?,
    private val h: Long
) : d0_2() {

    override fun a(): Long {
        return h
    }

    override fun d(): v_2? {
        return g
    }

    override fun e(): g_2 {
        return f
    }

}
