/*
 * Reads whether a permission name was flagged as asked in the private permission_pref preferences,
 * returning false when it is absent.
 */
package app.permissions

import android.content.Context

interface PreferenceChecker {
    fun hasStoredPermission(context: Context, key: String): Boolean {
        val sharedPreferences = context.getSharedPreferences("permission_pref", Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(key, false)
    }
}
