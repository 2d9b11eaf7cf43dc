/*
 * Carries the Koin instance, the scope and optional parameters for one resolution; the two
 * constructors differ only in whether parameters are passed, and the shorter one leaves them null.
 */
package app.koin.definition

import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResolutionContext {
    val koin: Koin
    val scope: Scope
    val parameters: ParametersHolder?

    constructor(koin: Koin, scope: Scope) {
        this.koin = koin
        this.scope = scope
        this.parameters = null
    }

    constructor(
            koin: Koin,
            scope: Scope,
            parameters: ParametersHolder?
    ) {
        this.koin = koin
        this.scope = scope
        this.parameters = parameters
    }
}
