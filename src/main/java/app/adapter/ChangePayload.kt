package app.adapter

/** The change payload handed to ItemAdapter.notifyChanged (a partial rebind marker). */
fun changePayload(value: String): Any = value
