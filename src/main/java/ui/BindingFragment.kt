/*
 * Base fragment that inflates its layout through the Fragment constructor, then in onViewCreated
 * sets up the layout's toolbar and logs a screen event. The menu comes from getMenuResId, which
 * returns providerMenuResId unless a subclass overrides it. The toolbar is looked up on each
 * access, so it is null before the view exists and after it is destroyed.
 */
package ui

import analytics.Analytics
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.analytics.Event
import app.base.ScreenKey
import app.billing2.CallbackHandler
import ru.pritario.qr.R

/**
 * A screen whose view is [layoutId] itself, with the optional toolbar (id `toolbar`) of that layout as its
 * [ToolbarController]. Each time its view is made, its [screen] key is sent to analytics.
 */
abstract class BindingFragment(@LayoutRes layoutId: Int, private val screen: ScreenKey) :
    Fragment(layoutId), ToolbarController {

    open val providerMenuResId: Int? = null

    open fun getMenuResId(): Int? = providerMenuResId

    /**
     * host, titleProvider and toolbarTarget all return this same fragment.
     */
    fun host(): ToolbarController = this

    fun titleProvider() = host()

    fun toolbarTarget() = host()

    override val toolbar: Toolbar? get() = view?.findViewById(R.id.toolbar)

    /**
     * Forwards toolbar menu clicks to the standard onOptionsItemSelected.
     */
    override val menuItemClick: (MenuItem) -> Unit = { onOptionsItemSelected(it) }

    override fun initToolbar() {
        // A layout without a toolbar skips the whole setup.
        val toolbar = toolbar ?: return
        // The menu is cleared first, so calling initToolbar again does not duplicate the items.
        toolbar.menu.clear()
        getMenuResId()?.let(toolbar::inflateMenu)
        toolbar.setOnMenuItemClickListener(CallbackHandler(this))
    }

    override fun setupNavigation() {
        // Progress 1 draws the drawer drawable in its arrow shape.
        toolbar?.navigationIcon = DrawerArrowDrawable(requireContext()).apply { progress = 1f }
        // Navigation clicks go to the activity's Back handling.
        toolbar?.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    override fun setTitle(title: CharSequence) {
        toolbar?.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        Analytics.tracker().trackEvent(Event(screen.name, null, emptyMap()))
    }
}
