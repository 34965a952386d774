/*
 * Stand-in for the app's two bundled native tools (libpreproces.so, libimg2svg.so), which can't be
 * had here. What they share: reading and writing PNG chunks.
 */
package nativetools;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

final class PngChunks {

    static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private PngChunks() {
    }

    /** The chunks of a PNG file as (type, data) pairs; throws on anything that is not a PNG. */
    static List<Object[]> read(String path) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] signature = new byte[8];
            in.readFully(signature);
            if (!Arrays.equals(signature, SIGNATURE)) {
                throw new IOException(path + " is not a PNG");
            }
            List<Object[]> chunks = new ArrayList<>();
            String type;
            do {
                byte[] data = new byte[in.readInt()];
                byte[] name = new byte[4];
                in.readFully(name);
                in.readFully(data);
                CRC32 crc = new CRC32();
                crc.update(name);
                crc.update(data);
                if ((int) crc.getValue() != in.readInt()) {
                    throw new IOException(path + ": bad CRC");
                }
                type = new String(name, "US-ASCII");
                chunks.add(new Object[]{type, data});
            } while (!type.equals("IEND"));
            return chunks;
        }
    }

    static void write(String path, List<Object[]> chunks) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.write(SIGNATURE);
        for (Object[] chunk : chunks) {
            byte[] name = ((String) chunk[0]).getBytes("US-ASCII");
            byte[] data = (byte[]) chunk[1];
            CRC32 crc = new CRC32();
            crc.update(name);
            crc.update(data);
            out.writeInt(data.length);
            out.write(name);
            out.write(data);
            out.writeInt((int) crc.getValue());
        }
        try (FileOutputStream file = new FileOutputStream(path)) {
            buffer.writeTo(file);
        }
    }

    /** Runs a tool as a program: exit 0 on success, 1 with the message otherwise. */
    static void run(Tool tool, String[] args) {
        try {
            write(args[1], tool.apply(read(args[0])));
        } catch (Exception e) {
            System.err.println(e);
            System.exit(1);
        }
    }

    interface Tool {
        List<Object[]> apply(List<Object[]> chunks) throws IOException;
    }
}
