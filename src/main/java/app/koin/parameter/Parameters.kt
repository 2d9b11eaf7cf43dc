package app.koin.parameter

typealias Parameters = org.koin.core.parameter.ParametersHolder
