package typeparams

import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

internal object TypeParametersGetter : Function1<Type, List<TypeVariable<*>>> {

    override fun invoke(classifier: Type): List<TypeVariable<*>> {
        // Callers must pass a GenericDeclaration, such as a class; any other type throws here.
        return (classifier as GenericDeclaration).getTypeParameters().toList()
    }
}
