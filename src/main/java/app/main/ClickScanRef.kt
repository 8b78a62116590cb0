package app.main

// Method reference to MainFragment.clickScan
internal class ClickScanRef(private val receiver: MainFragment) : () -> Unit {
    override fun invoke() {
        // Calls clickScan directly with no catalog check; RequestScanAction adds that check
        // through checkCatalogThenRun.
        receiver.launchCameraScan()
    }
}
