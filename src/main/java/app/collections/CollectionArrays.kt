/*
 * Copies a collection's elements into an object array, using the reported size only as a first
 * guess. If the iterator yields fewer elements, the result is trimmed; if it yields more, the
 * buffer grows by about half each time it fills. toObjectArrayInto fills the caller's array when
 * it is big enough and marks the end with null; otherwise it allocates a new array with the same
 * component type.
 */
package app.collections

object CollectionArrays {
    private val EMPTY_ARRAY = emptyArray<Any?>()

    fun toObjectArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // A collection that reports size zero, or whose iterator is empty at once, gets the one
        // shared empty array.
        if (size == 0) {
            return EMPTY_ARRAY
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            return EMPTY_ARRAY
        }
        var result = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i < result.size) {
                if (iterator.hasNext()) {
                    continue
                } else {
                    // Fewer elements than the reported size: trim to those read, e.g. size 5 with
                    // 3 elements gives length 3.
                    return result.copyOf(i)
                }
            } else {
                if (!iterator.hasNext()) {
                    return result
                } else {
                    val oldSize = result.size
                    // Grows by about 1.5x, e.g. a length of 4 becomes (13 ushr 1) = 6; if the
                    // product overflows, the shifted value is not larger, so the cap branch runs.
                    val newSize = (oldSize * 3 + 1) ushr 1
                    val final = if (newSize > oldSize) {
                        newSize
                    } else {
                        // When growth stalls, the buffer jumps to the fixed cap; a buffer already
                        // at the cap throws instead.
                        if (oldSize >= 2_147_483_645) {
                            throw OutOfMemoryError()
                        }
                        2_147_483_645
                    }
                    result = result.copyOf(final)
                }
            }
        }
    }

    fun toObjectArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        val iterator = collection.iterator()
        if (size == 0) {
            // With no elements, a null in slot 0 of the caller's array marks that nothing was
            // written.
            if (array.size > 0) {
                array[0] = null
            }
            return array
        } else if (!iterator.hasNext()) {
            if (array.size > 0) {
                array[0] = null
            }
            return array
        } else {
            // A caller array at least size long is filled in place; otherwise a new one of the
            // same element type is made.
            var result = if (size <= array.size) {
                array
            } else {
                (java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>)
            }
            var i = 0

            while (true) {
                result[i++] = iterator.next()
                if (i < result.size) {
                    if (iterator.hasNext()) {
                        continue
                    } else {
                        if (result === array) {
                            // Filling ended early in the caller's array, so a null after the last
                            // element marks where data stops.
                            array[i] = null
                            return array
                        } else {
                            return result.copyOf(i)
                        }
                    }
                } else {
                    if (!iterator.hasNext()) {
                        return result
                    } else {
                        val oldSize = result.size
                        val newSize = (oldSize * 3 + 1) ushr 1
                        val final = if (newSize > oldSize) {
                            newSize
                        } else {
                            if (oldSize >= 2_147_483_645) {
                                throw OutOfMemoryError()
                            }
                            2_147_483_645
                        }
                        result = result.copyOf(final)
                    }

                }
            }
        }
    }
}
