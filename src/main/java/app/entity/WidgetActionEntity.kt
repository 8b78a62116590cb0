/*
 * Holds an id and a click time as a value: two instances are equal only when both fields match,
 * and hashCode combines the same two fields.
 */
package app.entity

class WidgetActionEntity(
    val id: Int,
    val clickTime: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetActionEntity) return false

        if (id != other.id) return false
        if (clickTime != other.clickTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + clickTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "WidgetActionEntity(id=$id, clickTime=$clickTime)"
    }


}
