/*
 * Adapts an Object array to a raw java.util.Iterator by passing hasNext and next through to an
 * ElementIterator from KotlinHelpers.arrayIterator. The iterator is read-only, so remove always
 * throws UnsupportedOperationException.
 */
package app.iterators;

import java.util.Iterator;

import iteration.ElementIterator;

import markers.MappedMarker;

import support.KotlinHelpers;

public final class ArrayIterator implements Iterator, MappedMarker {

    public final ElementIterator iterator;

    public ArrayIterator(Object[] array) {
        super();
        this.iterator = KotlinHelpers.arrayIterator(array);
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
