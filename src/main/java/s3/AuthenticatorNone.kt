/*
 * The implementation behind Authenticator.NONE; it never produces a follow-up request.
 */
package s3

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class AuthenticatorNone : Authenticator {
    /**
     * Ignores both arguments, always returns null and never throws.
     */
    override fun authenticate(route: Route, response: Response): Request? {
        return null
    }

}
