/*
 * Adapts Koin's instance factory to ResolutionContext. Koin calls get with an InstanceContext,
 * which is rewrapped as a ResolutionContext from the scope's Koin, the scope and the parameters,
 * and then handed to the abstract get. create goes the other way: it rebuilds an InstanceContext
 * with the Koin logger so that Koin's own creation runs.
 */
package app.koin.definition

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceContext
import org.koin.core.scope.Scope

/**
 * Koin instance factory that resolves through a [ResolutionContext]. Koin's own lookups reach
 * [get] through the InstanceContext override, and [create] hands on to Koin's creation.
 */
abstract class InstanceFactory<T>(beanDefinition: BeanDefinition<T>) :
    org.koin.core.instance.InstanceFactory<T>(beanDefinition) {

    abstract fun get(context: ResolutionContext): T

    @OptIn(KoinInternalApi::class)
    open fun create(context: ResolutionContext): T =
        create(InstanceContext(context.koin.logger, context.scope, context.parameters))

    override fun get(context: InstanceContext): T =
        get(ResolutionContext(context.scope.getKoin(), context.scope, context.parameters))

    // Nothing is kept between resolutions, so there is nothing to report or drop.
    override fun isCreated(context: InstanceContext?): Boolean = false

    override fun drop(scope: Scope?) {
    }

    override fun dropAll() {
    }
}
