/*
 * A SwitchCompat with a typed change listener and an optional animation when the state is set.
 */
package ru.pritario.qr.infrastracture.components.switchbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

// The main screen's night-mode switch; checked means the light theme
class SwitchButton(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs) {

    interface Listener {
        fun onCheckedChanged(view: SwitchButton, isChecked: Boolean)
    }

    fun setChecked(checked: Boolean, animate: Boolean) {
        isChecked = checked
        // Skips the thumb and track animation by jumping the drawables to the new state.
        if (!animate) jumpDrawablesToCurrentState()
    }

    fun setOnCheckedChangeListener(listener: Listener) {
        // Replaces any earlier listener; programmatic changes made through isChecked reach it too.
        super.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, checked ->
            listener.onCheckedChanged(this, checked)
        })
    }
}
