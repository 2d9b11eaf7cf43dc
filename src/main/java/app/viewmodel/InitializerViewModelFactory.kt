/*
 * A ViewModelProvider.Factory that builds view models from class-keyed initializers, and works
 * only through the overload that takes CreationExtras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    private    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The one-argument overload always throws, because initializers need the extras.
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // Every initializer whose clazz equals modelClass runs, and the last match wins. If as? T
        // gives null, require fails with the class name.
        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = (it as ViewModelInitializer<ViewModel>).initializer(extras) as? T
            }
        }
        require(viewModel != null) { "No initializer set for given class ${modelClass.name}" }
        return viewModel as T
    }
}
