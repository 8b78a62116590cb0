// Stand-in for the Play Billing library's internal helper (logging and response Bundle reading).
package playbilling

import android.os.Bundle
import android.util.Log

object BillingHelper {
    @JvmField val CONSTANT_VALUE = Runtime.getRuntime().availableProcessors()

    @JvmStatic fun logWarning(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic fun getResponseCode(bundle: Bundle?, tag: String): Int {
        val code = bundle?.get("RESPONSE_CODE")
        if (code !is Int) logWarning(tag, "Unexpected type for bundle response code: $code")
        // A missing code gives 6 here, while the Play Billing library assumes OK (0) for it.
        return code as? Int ?: 6
    }

    @JvmStatic fun getDebugMessage(bundle: Bundle?, tag: String): String {
        return bundle?.getString("DEBUG_MESSAGE") ?: "".also { logWarning(tag, "No debug message in the bundle") }
    }
}
