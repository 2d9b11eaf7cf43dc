/*
 * Lets ViewModelProvider obtain ViewModels from Koin: each create call resolves a definition in
 * the given scope.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.scope.Scope
import viewmodel.ViewModelParameter

/** Makes ViewModels by resolving them from a Koin scope with the parameter's qualifier and parameters. */
class ViewModelFactory(
    private val scope: Scope,
    private val parameter: ViewModelParameter
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A non-null parameter.clazz wins over the requested class, and the result is returned as
        // T without a check against modelClass.
        return scope.get(parameter.clazz ?: modelClass.kotlin, parameter.qualifier, parameter.parameters)
    }
}
