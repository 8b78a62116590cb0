// Stand-in for the modo navigation library (not served): renders the router's stack into fragments of one
// container, saves and restores the stack.
package navigationhost

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.github.terrakok.modo.android.AppScreen
import navigation.Navigator

/**
 * The top screen's fragment is shown in the container; the screens below keep their fragments detached
 * (state kept, view dropped). An empty stack runs [exit].
 */
open class FragmentHost(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val exit: () -> Unit
) {
    /** The stack this host shows last; null before its first render. */
    var rendered: List<AppScreen>? = null
        private set
    private var pending: List<AppScreen>? = null

    /** Makes the fragment of a screen. */
    open fun createFragment(item: AppScreen): Fragment = item.createFragment()

    fun render(stack: List<AppScreen>) {
        // A navigation call made from a fragment callback during our own commit is applied right after it.
        val busy = pending != null
        pending = stack
        if (busy) return
        try {
            while (true) {
                val next = pending ?: break
                show(next)
                if (pending === next) pending = null
            }
        } finally {
            pending = null
        }
    }

    private fun show(stack: List<AppScreen>) {
        val tags = tagsOf(stack)
        // First render (maybe after recreation): what the restored container holds.
        val shown = rendered?.let(::tagsOf)
            ?: fragmentManager.fragments.filter { it.id == containerId }.mapNotNull { it.tag }
        rendered = stack
        val transaction = fragmentManager.beginTransaction()
        (shown - tags).forEach { tag -> fragmentManager.findFragmentByTag(tag)?.let(transaction::remove) }
        tags.dropLast(1).forEach { tag ->
            fragmentManager.findFragmentByTag(tag)?.takeIf { !it.isDetached }?.let(transaction::detach)
        }
        if (stack.isNotEmpty()) {
            val top = fragmentManager.findFragmentByTag(tags.last())
            when {
                top == null -> transaction.add(containerId, createFragment(stack.last()), tags.last())
                top.isDetached -> transaction.attach(top)
            }
        }
        transaction.commitNow()
        if (stack.isEmpty()) exit()
    }

    private fun tagsOf(stack: List<AppScreen>) = stack.mapIndexed { index, screen -> "$index ${screen.id}" }
}

/** The host's exit action: finishes the activity. */
class ScreenFragmentFactory(private val activity: Activity) : () -> Unit {
    override fun invoke() = activity.finish()
}

private const val STACK_KEY = "navigation_stack"

/** A new stack of [first], or the stack saved in [savedInstanceState]. */
fun initScreen(navigator: Navigator, savedInstanceState: Bundle?, first: AppScreen) {
    val saved = savedInstanceState?.getParcelableArrayList<AppScreen>(STACK_KEY)
    if (saved == null) navigator.newStack(first) else navigator.newStack(*saved.toTypedArray())
}

fun Navigator.saveState(outState: Bundle) = outState.putParcelableArrayList(STACK_KEY, ArrayList(stack))
