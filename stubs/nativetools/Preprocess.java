/*
 * Stand-in for the bundled native tool libpreproces.so: `<tool> <input.png> <output.png>` keeps
 * the chunks that make up the pixels and drops the ancillary ones (text, time, colour profiles).
 */
package nativetools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Preprocess {

    private static final List<String> KEPT = Arrays.asList("IHDR", "PLTE", "tRNS", "IDAT", "IEND");

    private Preprocess() {
    }

    public static void main(String[] args) {
        PngChunks.run(chunks -> {
            List<Object[]> kept = new ArrayList<>();
            for (Object[] chunk : chunks) {
                if (KEPT.contains((String) chunk[0])) {
                    kept.add(chunk);
                }
            }
            return kept;
        }, args);
    }
}
