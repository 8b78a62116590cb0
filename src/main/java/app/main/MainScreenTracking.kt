package app.main

import app.base.ScreenKey as ScreenTag

// Analytics constants of the main screen
internal class MainScreenTracking {
    companion object {
        /**
         * One tag for the main screen, created once with the companion object.
         */
        val screenId = ScreenTag("main_screen")
    }
}
