package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * What a Koin-made ViewModel is asked for with: its class (null: the class the provider asks for),
 * qualifier and parameters, and the owners it is kept by.
 */
class ViewModelParameter(
    val clazz: KClass<out ViewModel>?,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val registryOwner: SavedStateRegistryOwner?
)
