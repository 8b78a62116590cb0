/*
 * A parameterless action whose invocation does nothing and returns Unit.
 */
package app.configtab

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
