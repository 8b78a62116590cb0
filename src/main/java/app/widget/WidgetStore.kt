/*
 * Declares storage for widget configurations and click records: bulk save and load, upsert by id,
 * and clearing.
 */
package app.widget

interface WidgetStore {
    fun saveWidgets(widgets: List<WidgetConfig>)
    fun loadWidgets(): List<WidgetConfig>
    fun recordClick(click: ClickAction)
    fun loadClicks(): List<ClickAction>
    fun upsertWidget(widget: WidgetConfig)
    fun clearWidgets()
}
