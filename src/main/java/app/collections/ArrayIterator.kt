/*
 * Walks an array front to back; calling next past the end throws NoSuchElementException and leaves
 * the position unchanged.
 */
package app.collections

class ArrayIterator<T>(
    private val array: Array<T>
) : Iterator<T> {
    private var index = 0

    override fun next(): T {
        try {
            return array[index++]
        } catch (ex: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(ex.message)
        }
    }

    override fun hasNext(): Boolean {
        return index < array.size
    }
}
