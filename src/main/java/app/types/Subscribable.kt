package app.types

import kotlin.reflect.KCallable

/**
 * Only combines KCallable and Function; it declares no members itself.
 */
interface Subscribable<R> : KCallable<R>, Function<R>
