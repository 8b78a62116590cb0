package app.flow

import kotlinx.coroutines.flow.Flow

/** Typed entry to MappedFlow: each upstream value is transformed before it is emitted. */
@Suppress("UNCHECKED_CAST")
fun <T, R> Flow<T>.mapFlow(transform: (T) -> R): Flow<R> =
    MappedFlow(this) { transform(it as T) } as Flow<R>
