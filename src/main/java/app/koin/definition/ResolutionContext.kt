package app.koin.definition

import app.koin.parameter.Parameters
import org.koin.core.Koin
import org.koin.core.scope.Scope

class ResolutionContext {
    val koin: Koin
    val scope: Scope
    val parameters: Parameters?

    constructor(koin: Koin, scope: Scope) {
        this.koin = koin
        this.scope = scope
        this.parameters = null
    }

    constructor(
            koin: Koin,
            scope: Scope,
            parameters: Parameters?
    ) {
        this.koin = koin
        this.scope = scope
        this.parameters = parameters
    }
}
