/*
 * Answers every get by calling the inherited create with the given resolution context, keeping no
 * state of its own.
 */
package app.koin.definition

import org.koin.core.definition.BeanDefinition

class DefinitionFactory<T>(
        beanDefinition: BeanDefinition<T>
) : app.koin.definition.InstanceFactory<T>(beanDefinition) {
    override fun get(context: ResolutionContext): T = create(context)
}
