/*
 * Builds, once at class initialisation, an insertion-ordered set of ClassKey values from six
 * KnownNames entries, plus a separate default ClassKey; both are static and shared by every
 * reader.
 */
package app.types;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import common.Helpers;

import naming.ClassKey;
import naming.QualifiedName;

import registry.KnownNames;

public abstract class ImageFormats {

    public static final LinkedHashSet supportedTypes;

    public static final ClassKey defaultType;

    static {
        Iterable names = (Iterable) Helpers.iterableOf(new QualifiedName[]{KnownNames.FIRST_SUPPORTED, KnownNames.SECOND_SUPPORTED, KnownNames.THIRD_SUPPORTED, KnownNames.FOURTH_SUPPORTED, KnownNames.FIFTH_SUPPORTED, KnownNames.SIXTH_SUPPORTED});
        // A LinkedHashSet keeps the order in which the six names are listed and collapses any
        // duplicate keys into one entry.
        Collection destination = new LinkedHashSet();

        Iterator iterator = names.iterator();
        while (iterator.hasNext()) {
            QualifiedName name = (QualifiedName) iterator.next();
            ClassKey classKey = ClassKey.of(name);
            destination.add(classKey);
        }

        supportedTypes = (LinkedHashSet) destination;
        defaultType = ClassKey.of(KnownNames.DEFAULT_NAME);
    }
}
