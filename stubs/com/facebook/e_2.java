/*
 * Stand-in for the Facebook SDK's sample encoder (the SDK is not rebuilt). m encodes a sample as
 * its duration (a long), its item count (an int), then each item as modified UTF-8, big-endian as
 * java.io.DataOutputStream writes them.
 */
package com.facebook;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

public class e_2 {

    public static byte[] m(long durationUs, List<String> items) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(durationUs);
            out.writeInt(items.size());
            for (String item : items) {
                out.writeUTF(item);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
