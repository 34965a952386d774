/*
 * Checks that ArrayIterator yields an array's elements in order, reports no element after the last
 * one, and rejects remove with UnsupportedOperationException.
 */
package app.iterators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ArrayIteratorTest {
    @Test
    public void iteratesReadOnly() {
        ArrayIterator iterator = new ArrayIterator(new Object[]{"a", "b"});
        assertEquals("a", iterator.next());
        assertEquals("b", iterator.next());
        assertFalse(iterator.hasNext());
        assertThrows(UnsupportedOperationException.class, iterator::remove);
    }
}
