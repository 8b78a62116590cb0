package w3

import d4.w_2
import d4.y_2
import okhttp3.Response as b0_2
import app.net.z_2
import v3.h_2
import java.io.IOException

internal interface d_2 {

    @Throws(IOException::class)
    fun a(request: z_2)

    @Throws(IOException::class)
    fun b()

    @Throws(IOException::class)
    fun c()

    /**
     * cancel declares no IOException, unlike the other calls.
     */
    fun cancel()

    @Throws(IOException::class)
    fun d(request: z_2, contentLength: Long): w_2

    @Throws(IOException::class)
    fun e(response: b0_2): Long

    @Throws(IOException::class)
    fun g(expectContinue: Boolean): b0_2.Builder?

    @Throws(IOException::class)
    fun f(response: b0_2): y_2

    fun h(): h_2
}
