/*
 * Shows string resources as toasts: short for messages and long for errors, so errors stay visible
 * longer.
 */
package app.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastHelper {
    fun show(context: Context, @StringRes res: Int) = Toast.makeText(context, res, Toast.LENGTH_SHORT).show()

    fun showError(context: Context, @StringRes res: Int) = Toast.makeText(context, res, Toast.LENGTH_LONG).show()
}
