/*
 * An abstract View.OnClickListener; subclasses supply onClick, which the clicked view calls.
 */
package app.configtab

import android.view.View

abstract class BaseClickListener : View.OnClickListener
