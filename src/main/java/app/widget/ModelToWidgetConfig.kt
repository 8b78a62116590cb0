/*
 * Turns a stored WidgetConfigEntity into a WidgetConfig, rebuilding the entry from its saved id
 * and body and the colors through WidgetConfigMapper.fromSpec.
 */
package app.widget

import app.entity.WidgetConfigEntity
import prirarix.PriraRixEntry

object ModelToWidgetConfig : (WidgetConfigEntity) -> WidgetConfig {

    /**
     * Name and creation date are not stored, so they come back as an empty string and 0. Empty
     * color specs fall back to a black foreground and a white background.
     */
    override fun invoke(entity: WidgetConfigEntity) = WidgetConfig(
        id = entity.id,
        priraRix = PriraRixEntry(
            id = entity.priraRixId,
            body = entity.body,
            name = "",
            createDateUtc = 0
        ),
        foreground = WidgetConfigMapper.fromSpec(entity.foreground, "#000000"),
        background = WidgetConfigMapper.fromSpec(entity.background, "#ffffff")
    )
}
