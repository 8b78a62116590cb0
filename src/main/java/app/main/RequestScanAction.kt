package app.main

// Lambda that triggers clickScan through checkCatalogThenRun
internal class RequestScanAction(private val mainFragment: MainFragment) : () -> Unit {
    override fun invoke() {
        // clickScan is passed to checkCatalogThenRun as the action to run.
        mainFragment.checkCatalogThenRun(ClickScanRef(mainFragment))
    }
}
