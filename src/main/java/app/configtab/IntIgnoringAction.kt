/*
 * An Int-taking action that ignores its value and does nothing.
 */
package app.configtab

internal object IntIgnoringAction : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
