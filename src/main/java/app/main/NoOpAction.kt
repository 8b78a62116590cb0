package app.main

// Synthetic class for lambda {}
internal object NoOpAction : () -> Unit {
    /**
     * Shared singleton for places that need a no-argument callback but should do nothing.
     */
    override fun invoke() {}
}
