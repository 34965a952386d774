package typeparams

internal object TypeParametersGetter : Function1<Classifier, List<TypeParameter>> {

    override fun invoke(classifier: Classifier): List<TypeParameter> {
        // Callers must pass a ClassifierWithTypeParameters; any other classifier throws here.
        return (classifier as ClassifierWithTypeParameters).getTypeParameters().toList()
    }
}
