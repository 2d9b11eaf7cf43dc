package app.types

typealias Callable<R> = kotlin.reflect.KCallable<R>
