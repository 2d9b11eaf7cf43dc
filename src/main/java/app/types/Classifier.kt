package app.types

typealias Classifier = kotlin.reflect.KClassifier
