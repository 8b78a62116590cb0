/*
 * Hook that gets the route and a response and returns a follow-up request, or null for none. NONE
 * always returns null.
 */
package s3

import java.io.IOException
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

interface Authenticator {
    @Throws(IOException::class)
    fun authenticate(route: Route, response: Response): Request?

    companion object {
        // @JvmField exposes NONE as a static field to Java. It holds AuthenticatorNone, which
        // always returns null.
        @JvmField
        val NONE: Authenticator = AuthenticatorNone()
    }
}
