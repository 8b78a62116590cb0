/*
 * Keeps widget configurations and click records in one private SharedPreferences file, each as a
 * set of JSON strings under its own key. Writes turn models into entities, then into JSON; reads
 * go back through JSONObject and ModelToWidgetConfig. upsertWidget and recordClick read the whole
 * set, drop the entry with the same id, append the new one and write the set back. Because a Set
 * is stored, loaded lists come back in no fixed order.
 */
package app.widget

import android.content.Context
import android.content.SharedPreferences
import app.entity.WidgetActionEntity
import app.entity.WidgetConfigEntity
import app.entity.WidgetConfigEntity.QrMaskConfigEntity
import org.json.JSONObject

class PrefsWidgetStore(context: Context) : WidgetStore {

    /**
     * Widgets live under "qr_configs_key" and clicks under "qr_actions_key" in this one file.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("qrbox", Context.MODE_PRIVATE)

    /**
     * Replaces the whole stored set. Widgets sharing an id are kept side by side, but identical
     * JSON strings collapse into one element.
     */
    override fun saveWidgets(widgets: List<WidgetConfig>) {
        val json = widgets.map { widget ->
            WidgetConfigEntity(
                id = widget.id,
                priraRixId = widget.priraRix.id,
                body = widget.priraRix.body,
                foreground = WidgetConfigMapper.toSpec(widget.foreground),
                background = WidgetConfigMapper.toSpec(widget.background)
            )
        }.map(WidgetConfigEntity::toJson).toSet()
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // load already sees the new set.
        prefs.edit().putStringSet("qr_configs_key", json).apply()
    }

    override fun loadWidgets(): List<WidgetConfig> {
        // A missing key yields an empty set and so an empty list.
        val data = prefs.getStringSet("qr_configs_key", emptySet())
        // Foreground and background are JSON strings nested inside each widget's JSON, so each
        // field parses them again.
        return data?.map { content ->
            val obj = JSONObject(content)
            // A missing id, foreground, background or alpha throws JSONException; priraRixId
            // defaults to 0 and body to empty.
            WidgetConfigEntity(
                obj.getInt("id"),
                obj.optLong("priraRixId"),
                obj.optString("body"),
                QrMaskConfigEntity(
                    obj.getString("foreground").let {
                        JSONObject(it)
                    }.let {
                        it.optString("color", "")
                    },
                    obj.getString("foreground").let {
                        JSONObject(it)
                    }.let {
                        it.optString("res", "")
                    },
                    obj.getString("foreground").let {
                        JSONObject(it)
                    }.let {
                        // Only alpha is required here; an empty color and res make fromSpec use
                        // the fallback color.
                        it.getInt("alpha")
                    }
                ),
                QrMaskConfigEntity(
                    obj.getString("background").let {
                        JSONObject(it)
                    }.let {
                        it.optString("color", "")
                    },
                    obj.getString("background").let {
                        JSONObject(it)
                    }.let {
                        it.optString("res", "")
                    },
                    obj.getString("background").let {
                        JSONObject(it)
                    }.let {
                        it.getInt("alpha")
                    }
                ),
            )
        }?.map(ModelToWidgetConfig::invoke) ?: emptyList()
    }


    /**
     * Keeps at most one click per id, the latest. For example, stored {1 at 100, 2 at 200} plus a
     * click of 1 at 300 gives {2 at 200, 1 at 300}.
     */
    override fun recordClick(click: ClickAction) {
        val updated = loadClicks()
            .filterNot { it.id == click.id }
            .plus(click)
        val json = updated.map { action ->
            WidgetActionEntity(
                id = action.id,
                clickTime = action.clickTime
            )
        }.map { entity ->
            JSONObject(
                """{"id":"${entity.id}", "click_time": "${entity.clickTime}"}"""
            ).toString()

        }.toSet()
        prefs.edit().putStringSet("qr_actions_key", json).apply()
    }

    /**
     * A stored string without an integer id or a long click_time makes this throw JSONException.
     */
    override fun loadClicks(): List<ClickAction> {
        val data = prefs.getStringSet("qr_actions_key", emptySet())
        return data?.map { content ->
            val obj = JSONObject(content)
            WidgetActionEntity(
                id = obj.getInt("id"),
                clickTime = obj.getLong("click_time")
            )
        }?.map { entity ->
            ClickAction(entity.id, entity.clickTime)
        } ?: emptyList()
    }

    /**
     * Adds the widget, or replaces the one with the same id. The new widget goes last in the list,
     * but the Set that is written does not keep that order.
     */
    override fun upsertWidget(widget: WidgetConfig) {
        val widgets = loadWidgets().asSequence()
            .filterNot { it.id == widget.id }
            .plus(widget)
            .map { widget ->
                WidgetConfigEntity(
                    id = widget.id,
                    priraRixId = widget.priraRix.id,
                    body = widget.priraRix.body,
                    foreground = WidgetConfigMapper.toSpec(widget.foreground),
                    background = WidgetConfigMapper.toSpec(widget.background)
                )
            }
            .map(WidgetConfigEntity::toJson)
            .toSet()
        prefs.edit().putStringSet("qr_configs_key", widgets).apply()
    }

    /**
     * Stores an empty set rather than removing the key, and leaves the click records untouched.
     */
    override fun clearWidgets() {
        prefs.edit().putStringSet("qr_configs_key", emptySet()).apply()
    }

}
