package app.view

/** The edge treatment that always counts as a placeholder (see [ViewUtilsBase.isPlaceholder]). */
open class PlaceholderViewUtils : ViewUtilsBase()
