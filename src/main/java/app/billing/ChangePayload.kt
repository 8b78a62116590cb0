package app.billing

/** The change payload handed to ItemAdapter.notifyChanged (a partial rebind marker). */
fun u(value: String): Any = value
