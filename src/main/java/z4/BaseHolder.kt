package z4

typealias BaseHolder = app.adapter.ItemViewHolder<Any>
