package app.types

interface Matcher<T> : Classifier {
    /**
     * Takes Any? rather than T, so any value can be passed.
     */
    fun test(t: Any?): Boolean
}
