/*
 * A reflective ViewBinding delegate that caches one binding per view.
 */
package app.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The binding of the fragment's current view, made by the binding class's static bind(View) and kept per view. */
class ViewBindingProperty<T : ViewBinding>(private val type: Class<T>, fragment: Fragment) :
    ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        // The cached binding is reused only while its root is the current view; a recreated view
        // gets a new binding.
        binding?.takeIf { it.root === view }?.let { return it }
        // Throws if the class has no static bind(View), and requireView throws when the fragment
        // has no view.
        return type.cast(type.getMethod("bind", View::class.java).invoke(null, view))!!.also { binding = it }
    }
}
