package app.transform

import app.suspender.Suspender

interface Transform<T : Any, V : Any> {


    /**
     * Converts value to a V; the suspender is passed along to each conversion.
     */
    fun transform(value: T, suspender: Suspender<*>): V
}
