/*
 * Each invocation calls launchGalleryScan on the held fragment.
 */
package app.main

// Method reference to MainFragment.clickScanFromImage
internal class ClickScanFromImageRef(private val receiver: MainFragment) : () -> Unit {
    override fun invoke() {
        receiver.launchGalleryScan()
    }
}
