package app.view

/** The path of a shape's edge, as material's ShapePath builds it. */
typealias PathBuilder = com.google.android.material.shape.ShapePath
