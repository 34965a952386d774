/*
 * Stand-in for the bundled native tool libimg2svg.so: `<tool> <input.png> <output.png>` inflates
 * the image data and deflates it again at the highest level into one IDAT chunk, keeping the
 * original data when that is not smaller.
 */
package nativetools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class Recompress {

    private Recompress() {
    }

    public static void main(String[] args) {
        PngChunks.run(Recompress::recompress, args);
    }

    private static List<Object[]> recompress(List<Object[]> chunks) throws IOException {
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        for (Object[] chunk : chunks) {
            if (chunk[0].equals("IDAT")) {
                compressed.write((byte[]) chunk[1]);
            }
        }
        byte[] packed = deflate(inflate(compressed.toByteArray()));
        if (packed.length >= compressed.size()) {
            return chunks;
        }
        List<Object[]> result = new ArrayList<>();
        for (Object[] chunk : chunks) {
            if (!chunk[0].equals("IDAT")) {
                result.add(chunk);
            } else if (result.stream().noneMatch(kept -> kept[0].equals("IDAT"))) {
                result.add(new Object[]{"IDAT", packed});
            }
        }
        return result;
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("truncated image data");
                }
                out.write(buffer, 0, count);
            }
        } catch (java.util.zip.DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }
}
