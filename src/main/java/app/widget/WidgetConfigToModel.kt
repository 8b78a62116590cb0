/*
 * Flattens a WidgetConfig into the stored WidgetConfigEntity. It keeps only the entry's id and
 * body and converts colors through WidgetConfigMapper.toSpec.
 */
package app.widget

import app.entity.WidgetConfigEntity

object WidgetConfigToModel : (WidgetConfig) -> WidgetConfigEntity{

    override fun invoke(widget: WidgetConfig) = WidgetConfigEntity(
        id = widget.id,
        priraRixId = widget.priraRix.id,
        body = widget.priraRix.body,
        foreground = WidgetConfigMapper.toSpec(widget.foreground),
        background = WidgetConfigMapper.toSpec(widget.background)
    )
}
