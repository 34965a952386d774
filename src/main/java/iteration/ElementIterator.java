/*
 * Array cursor: index starts at zero and advances past each element that next returns.
 */
package iteration;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the elements of an array in order.
 */
public final class ElementIterator implements Iterator {

    private final Object[] array;
    private int index;

    public ElementIterator(Object[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public Object next() {
        // Past the end, the exception message is the index, so a two-element array fails with "2".
        if (index >= array.length) {
            throw new NoSuchElementException(String.valueOf(index));
        }
        return array[index++];
    }
}
