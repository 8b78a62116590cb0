// Stand-in for the modo navigation library (not served): the app-wide router. It holds the screen stack and
// hands every change to the attached FragmentHost (attached between onResume and onPause).
package navigation

import com.github.terrakok.modo.android.AppScreen
import navigationhost.FragmentHost

typealias Router = Navigator

class Navigator {
    var stack: List<AppScreen> = emptyList()
        private set
    private var host: FragmentHost? = null
    /** The stack changed while no host was attached (onCreate, onNewIntent, results): that change wins. */
    private var changedDetached = false

    /**
     * Both activities share this router: a host that has rendered before takes back its own stack unless the
     * stack was changed while no host was attached.
     */
    fun setAdapter(host: FragmentHost?) {
        this.host = host
        if (host == null) return
        if (!changedDetached) host.rendered?.let { stack = it }
        changedDetached = false
        host.render(stack)
    }

    fun forward(vararg screens: AppScreen) = update(stack + screens)

    fun replace(vararg screens: AppScreen) = update(stack.dropLast(1) + screens)

    fun newStack(vararg screens: AppScreen) = update(screens.toList())

    fun pop() = update(stack.dropLast(1))

    private fun update(screens: List<AppScreen>) {
        stack = screens
        host?.render(screens) ?: run { changedDetached = true }
    }
}
