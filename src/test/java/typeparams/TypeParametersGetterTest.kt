/*
 * Checks that TypeParametersGetter lists a class's declared type variables, K and V for Map, and
 * that it fails with ClassCastException when given a ParameterizedType such as HashMap's generic
 * superclass.
 */
package typeparams

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TypeParametersGetterTest {
    @Test
    fun readsTypeParametersAndRejectsOtherClassifiers() {
        assertEquals(listOf("K", "V"), TypeParametersGetter(Map::class.java).map { it.name })
        assertThrows(ClassCastException::class.java) { TypeParametersGetter(HashMap::class.java.genericSuperclass) }
    }
}
