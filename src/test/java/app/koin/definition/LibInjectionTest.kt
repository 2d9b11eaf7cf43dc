/*
 * Exercises Koin bean definitions, the app's Koin logger and its view-model factories through app
 * helpers. Koin internals are reached by opting into its internal API and suppressing visibility
 * checks. The first test registers a factory definition under an added type, resolves it through a
 * Koin application, then checks the instance key format and log-level filtering. The second builds
 * view models both from class-keyed initializers and from Koin definitions with parameters and
 * qualifiers.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.koin.definition

import androidx.lifecycle.*
import androidx.lifecycle.viewmodel.CreationExtras
import app.logging.Logger
import app.viewmodel.*
import org.junit.*
import org.junit.Assert.*
import org.koin.core.definition.*
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.parameter.*
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.*

/** Dependency injection and view model pieces on the served Koin. */
class LibInjectionTest {
    interface Greeter { val n: Int }
    class Impl(override val n: Int) : Greeter
    class Model(val n: Int) : ViewModel()
    class Other : ViewModel()

    @Test
    fun definitionsResolveThroughKoinAnewEachTime() {
        /**
         * The factory reads an optional Int parameter and falls back to 0, so a get with no
         * parameters still builds an Impl.
         */
        val build: Scope.(ParametersHolder) -> Impl = { p -> Impl(p.getOrNull<Int>() ?: 0) }
        val definition = BeanDefinition(named("_root_"), Impl::class, null, build, Kind.Factory, emptyList())
        val (module, factory) = Module() to DefinitionFactory(definition)
        // registered under Koin's own key for the added type
        app.util.ViewUtils.addBeanDefinition(module to factory, Greeter::class)
        /**
         * The key joins the class name, the qualifier value and the scope with colons, and a null
         * scope is written out as null.
         */
        assertEquals(Greeter::class.java.name + ":q:null", app.util.AppHelpers.createInstanceKey(Greeter::class, named("q"), null))
        val koin = koinApplication { modules(module) }.koin
        val first = koin.get<Greeter>(Greeter::class, null) { parametersOf(7) }
        /**
         * A Factory kind builds on every get, so two resolutions of the same type return different
         * objects.
         */
        assertTrue(first.n == 7 && first !== koin.get<Greeter>(Greeter::class, null))

        val shown = ArrayList<String>()
        /**
         * Only messages at or above the logger's INFO level reach display. The DEBUG lambda must
         * never be evaluated, which is why it calls fail.
         */
        val logger = object : Logger(Level.INFO) {
            override fun display(level: Level, msg: String) { shown += msg }
        }
        logger.apply { debug("d"); info("i"); log(Level.DEBUG) { fail("built"); "x" }; log(Level.ERROR) { "e" } }
        assertEquals(listOf("i", "e"), shown)
    }

    @Test
    fun viewModelsComeFromTheirInitializerOrFromKoin() {
        val key = object : CreationExtras.Key<Int> {}
        // The app's MutableCreationExtras wraps the AndroidX one, carrying 5 under key for an
        // initializer to read.
        val extras = MutableCreationExtras(androidx.lifecycle.viewmodel.MutableCreationExtras().apply { this[key] = 5 })
        // the last initializer of a class wins; a subclass or a call without extras finds none
        val factory = InitializerViewModelFactory(
            ViewModelInitializer(Model::class.java) { Model(-1) },
            ViewModelInitializer(Other::class.java) { Other() },
            ViewModelInitializer(Model::class.java) { Model(this[key]!!) }
        )
        // Model resolves to the last of its two initializers, which reads 5 from the extras.
        assertEquals(5, ViewModelProvider(ViewModelStore(), factory, extras)[Model::class.java].n)
        // The two failures differ by exception type: IllegalArgumentException for a class with no
        // initializer, and UnsupportedOperationException for create without extras.
        assertThrows(IllegalArgumentException::class.java) { factory.create(ViewModel::class.java, extras) }
        assertThrows(UnsupportedOperationException::class.java) { factory.create(Other::class.java) }

        val scope = koinApplication {
            modules(module { factory { (n: Int) -> Model(n) }; factory(named("o")) { Other() } })
        }.koin.scopeRegistry.rootScope
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        // With no class given, the factory looks up the requested class in Koin's root scope and
        // passes the parameters lambda along, so Model receives 9.
        val made = app.ui.util.ViewUtils.createViewModelFactory(owner, null, null, { parametersOf(9) }, scope)
        assertEquals(9, ViewModelProvider(owner, made)[Model::class.java].n)
        // With a class and the qualifier o, the factory resolves the named Other definition.
        val named = app.ui.util.ViewUtils.createViewModelFactory(owner, Other::class, named("o"), null, scope)
        assertNotNull(ViewModelProvider(ViewModelStore(), named)[Other::class.java])
    }
}
