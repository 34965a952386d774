/*
 * Checks that ImageFormats.supportedTypes iterates six MIME types in a fixed order and that
 * defaultType is PNG, comparing by toString because the keys are typed as Object.
 */
package app.types;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ImageFormatsTest {
    @Test
    public void holdsSixTypesInOrderAndDefault() {
        List<String> names = new ArrayList<>();
        for (Object key : ImageFormats.supportedTypes) {
            names.add(key.toString());
        }
        assertEquals(Arrays.asList("image/png", "image/jpeg", "image/webp", "image/gif", "image/bmp", "image/heif"), names);
        assertEquals("image/png", ImageFormats.defaultType.toString());
    }
}
