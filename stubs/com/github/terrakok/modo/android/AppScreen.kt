// Stand-in for the modo navigation library (com.github.terrakok:modo-android, not served): a screen is an id
// plus the factory of its fragment; Parcelable so the stack survives recreation.
package com.github.terrakok.modo.android

import android.os.Parcelable
import androidx.fragment.app.Fragment

abstract class AppScreen(val id: String) : Parcelable {
    abstract fun createFragment(): Fragment
}
