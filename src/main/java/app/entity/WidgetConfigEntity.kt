/*
 * Models a widget configuration made of an id, a Long priraRixId, a text body and two mask
 * settings, and serializes it to JSON. Equality and hashing cover all five fields, comparing the
 * masks by value through the nested class's own equals. toJson builds the outer object and embeds
 * each mask's JSON as a nested object.
 */
package app.entity

import org.json.JSONObject

class WidgetConfigEntity(
    val id: Int,
    val priraRixId: Long,
    val body: String,
    val foreground: QrMaskConfigEntity,
    val background: QrMaskConfigEntity
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetConfigEntity) return false

        if (id != other.id) return false
        if (priraRixId != other.priraRixId) return false
        if (body != other.body) return false
        if (foreground != other.foreground) return false
        if (background != other.background) return false

        return true
    }

    /**
     * Uses the 31-multiplier combination over the same five fields as equals, so equal objects
     * always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + priraRixId.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + foreground.hashCode()
        result = 31 * result + background.hashCode()
        return result
    }

    override fun toString(): String {
        return "WidgetConfigEntity(id=$id, priraRixId=$priraRixId, body=$body, foreground=$foreground, background=$background)"
    }

    fun toJson(): String {
        // id and priraRixId are written as strings, so a reader must parse them from text.
        // Re-parsing each mask's JSON nests it as an object, not an escaped string.
        return JSONObject()
            .put("id", id.toString())
            .put("priraRixId", priraRixId.toString())
            .put("body", body)
            .put("foreground", JSONObject(foreground.toJson()))
            .put("background", JSONObject(background.toJson()))
            .toString()
    }

    /**
     * Mask settings that default to empty color and res strings and alpha 100; equality and hash
     * cover all three fields.
     */
    class QrMaskConfigEntity(
        val color: String = "",
        val res: String = "",
        val alpha: Int = 100
    ) {


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QrMaskConfigEntity) return false

            if (color != other.color) return false
            if (res != other.res) return false
            if (alpha != other.alpha) return false

            return true
        }

        override fun hashCode(): Int {
            var result = color.hashCode()
            result = 31 * result + res.hashCode()
            result = 31 * result + alpha
            return result
        }

        override fun toString(): String {
            return "QrMaskConfigEntity(color=$color, res=$res, alpha=$alpha)"
        }

        /**
         * alpha is written as a string, so 100 becomes "100" in the output, the same way the outer
         * ids are stored as text.
         */
        fun toJson(): String {
            return JSONObject().put("color", color).put("res", res).put("alpha", alpha.toString()).toString()
        }

    }


}
