package app.main

// Lambda that triggers clickScanFromImage through checkCatalogThenRun
internal class RequestScanFromImageAction(private val mainFragment: MainFragment) : () -> Unit {
    override fun invoke() {
        // Gallery scanning is passed to checkCatalogThenRun as the action to run.
        mainFragment.checkCatalogThenRun(ClickScanFromImageRef(mainFragment))
    }
}
