/*
 * Adds an integer arity property to Kotlin's Function type.
 */
package app.collections

interface FunctionWithArity<R> : Function<R> {
    val arity: Int
}
