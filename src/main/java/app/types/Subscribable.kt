package app.types

/**
 * Only combines Callable and Function; it declares no members itself.
 */
interface Subscribable<R> : Callable<R>, Function<R>
