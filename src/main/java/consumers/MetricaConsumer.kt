package consumers

import analytics.EventFilterMode
import analytics.FilteredConsumer
import e.d_2

/** Hands every event to the analytics client. */
class MetricaConsumer(val client: d_2) : FilteredConsumer(EventFilterMode.ALL)
