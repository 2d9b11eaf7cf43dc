package attrs

import android.content.Context
import android.util.TypedValue
import com.google.android.material.resources.MaterialAttributes

/** Resolves theme attributes through material's MaterialAttributes. */
object AttrResolver {
    /**
     * The attribute's value in the context's theme; throws naming the component that needs the
     * attribute when the theme does not set it.
     */
    @JvmStatic
    fun resolveOrThrow(context: Context, attr: Int, componentName: String?): TypedValue =
        MaterialAttributes.resolve(context, attr) ?: throw IllegalArgumentException(
            "$componentName requires a value for the " +
                "${runCatching { context.resources.getResourceName(attr) }.getOrDefault(attr.toString())} " +
                "attribute to be set in your app theme."
        )
}
