/*
 * Sets the floating menu's three items to their start state: each is shifted 100 px down and
 * disabled through the menu.
 */
package click

import ru.pritario.qr.infrastracture.components.floatactionmenu.FloatActionMenu

// The floating menu's collapsed start state: items moved down, not enabled nor clickable
class PostRunnable(private val menu: FloatActionMenu) : Runnable {
    override fun run() = with(menu.binding) {
        listOf(cameraSelector, galleryActionPanel, create).forEach {
            it.translationY = 100f
            menu.setItemEnabled(it, false)
        }
    }
}
