package typeparams

import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

/** A type, such as a class or a parameterized type. */
typealias Classifier = Type

/** Whatever declares type parameters, such as a class. */
typealias ClassifierWithTypeParameters = GenericDeclaration

typealias TypeParameter = TypeVariable<*>
