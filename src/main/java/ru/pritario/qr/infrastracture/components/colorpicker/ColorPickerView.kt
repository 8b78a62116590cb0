package ru.pritario.qr.infrastracture.components.colorpicker

import android.content.Context
import android.util.AttributeSet
import android.view.View

// Named only by the dialog_color_picker layout and its binding; no code calls its members
class ColorPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs)
