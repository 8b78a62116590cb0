/*
 * Wraps a private SharedPreferences file with the given name; savePreference writes one string and
 * commits it with apply, and g_2 runs once at construction.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import o1.g_2

class PreferenceStore(
    private val context: Context,
    private val prefName: String
) {

    init {
        g_2()
    }


    fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    fun savePreference(key: String, value: String) {
        getPreferences().edit().putString(key, value).apply()
    }
}
