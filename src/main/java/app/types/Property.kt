package app.types

typealias Property<V> = kotlin.reflect.KProperty<V>
