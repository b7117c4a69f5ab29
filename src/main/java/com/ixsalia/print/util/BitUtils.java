/*
 * Static helpers that read, set and exchange single bits of an int, and take an int's low byte.
 */
package com.ixsalia.print.util;

/**
 * 功能：位操作
 */
public class BitUtils {

    public static byte lowByte(int value) {
        return (byte)(value & 0xFF);
    }

    public static int bitMask(int bit) {
        return 1 << bit;
    }

    public static int setBit(int state, int bit, boolean value) {
        int mask = bitMask(bit);
        // For true, -1 is all ones, so the masked bit becomes the inverse of the state bit and the
        // XOR sets it. For false, the masked bit equals the state bit and the XOR clears it.
        // Example: state 0b0101, bit 1, true gives 0b0111.
        return state ^ (mask & (-(value ? 1 : 0) ^ state));
    }

    public static int andBit(int a, int b) {
        return a & bitMask(b);
    }

    public static boolean testBit(int a, int b) {
        return andBit(a, b) != 0;
    }

    /**
     * Exchanges the two bits: a = 0b01, bit1 = 0, bit2 = 1 gives 0b10.
     */
    public static int copyBit(int a, int bit1, int bit2) {
        boolean value = testBit(a, bit1);
        a = setBit(a, bit1, testBit(a, bit2));
        a = setBit(a, bit2, value);
        return a;
    }
}
