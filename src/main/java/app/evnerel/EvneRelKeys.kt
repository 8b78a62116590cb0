package app.evnerel

import app.base.ScreenKey

object EvneRelKeys {

    /**
     * EvneRelFragment passes this key to BindingFragment when it is constructed.
     */
    val openProScreenEvent = ScreenKey("open_pro_screen")

}
