/*
 * Hashes strings or byte arrays to 64 bits. hash64(String) passes the string's bytes to
 * hash64(byte[], int), which mixes each 8-byte block, folds in the trailing bytes, then scrambles
 * the result.
 */
package utils;

/**
 * MurmurHash64A with a fixed seed.
 */
public class MHash {

    private static final int seed = 0xe17a1465;
    private static final long m = 0xc6a4a7935bd1e995L;
    private static final int r = 47;

    public static long hash64(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        byte[] bytes = str.getBytes();
        return hash64(bytes, bytes.length);
    }

    public static long hash64(byte[] data, int length) {

        // Null, empty or zero-length input returns 0 without any mixing. length must not exceed
        // data.length.
        if (data == null || data.length == 0 || length == 0)
            return 0;

        long h = (seed & 0xffffffffl) ^ (length * m);

        // Rounds down to a multiple of 8. For length 13, length8 is 8, giving one block and a
        // 5-byte tail.
        int length8 = length & 0xfffffff8;
        int i = 0;
        while (i < length8) {
            // Bytes form the block little-endian. The top byte needs no mask, since shifting by 56
            // drops its sign bits.
            long k = (long) data[i + 7] << 56;
            k += ((long) data[i + 6] & 255) << 48;
            k += ((long) data[i + 5] & 255) << 40;
            k += ((long) data[i + 4] & 255) << 32;
            k += ((long) data[i + 3] & 255) << 24;
            k += ((long) data[i + 2] & 255) << 16;
            k += ((long) data[i + 1] & 255) << 8;
            k += ((long) data[i] & 255);

            k *= m;
            k ^= k >>> r;
            k *= m;

            h ^= k;
            h *= m;

            i += 8;
        }

        // Cases fall through: a 5-byte tail folds bytes i+4 down to i. Only case 1 multiplies, and
        // a tail of 0 skips this step.
        switch (length & 0x7) {
            case 7:
                h ^= ((long) data[i + 6] & 255) << 48;
            case 6:
                h ^= ((long) data[i + 5] & 255) << 40;
            case 5:
                h ^= ((long) data[i + 4] & 255) << 32;
            case 4:
                h ^= ((long) data[i + 3] & 255) << 24;
            case 3:
                h ^= ((data[i + 2] & 255) << 16);
            case 2:
                h ^= ((data[i + 1] & 255) << 8);
            case 1:
                h ^= (data[i] & 255);
                h *= m;
        }

        h ^= h >>> r;
        h *= m;
        h ^= h >>> r;

        return h;

    }

}
