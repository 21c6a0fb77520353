/*
 * Tests drive StateUpdater only through BlockTransform: the helper writes the CipherState fields
 * w1 to w160 by reflection, runs one transform with null buffers and reads all 160 words back. The
 * cases check fixed outputs for a known input, that a one-bit input change reaches only that bit
 * position, and that buffers are untouched while a null state fails only when transforming.
 */
package com.google.android.gms.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Random;
import org.junit.Test;

/**
 * Runs StateUpdater through BlockTransform, as a caller in its package does.
 */
public class StateUpdaterTest {
    /**
     * Field names are 1-based and array indexes 0-based, so words[i] goes to w(i+1); a missing
     * field throws NoSuchFieldException, which the throws clause covers.
     */
    private static int[] transformed(int[] words) throws ReflectiveOperationException {
        CipherState state = new CipherState();
        for (int i = 0; i < words.length; i++) {
            CipherState.class.getDeclaredField("w" + (i + 1)).setInt(state, words[i]);
        }
        BlockTransform transform = new StateUpdater(state);
        // Null buffers work here because the result is read from the state, not from output.
        transform.transform(null, null);
        int[] result = new int[160];
        for (int i = 0; i < 160; i++) {
            result[i] = CipherState.class.getDeclaredField("w" + (i + 1)).getInt(state);
        }
        return result;
    }

    @Test
    public void transformRewritesTheWordsInPlace() throws ReflectiveOperationException {
        int[] words = new int[160];
        for (int i = 0; i < 160; i++) {
            words[i] = i + 1;
        }
        int[] result = transformed(words);
        assertEquals(239, result[0]);
        assertEquals(255, result[1]);
        assertEquals(148, result[79]);
        assertEquals(133, result[159]);
    }

    @Test
    public void flippingOneInputBitChangesOnlyThatBitPosition() throws ReflectiveOperationException {
        // Seed 7 makes the random words repeatable across runs.
        Random random = new Random(7);
        int[] words = new int[160];
        for (int i = 0; i < 160; i++) {
            words[i] = random.nextInt();
        }
        int[] base = transformed(words);
        for (int i = 0; i < 160; i++) {
            // For i = 33 this flips bit 1 of w34; masking the difference with ~bit then requires
            // every other bit position to match base in all 160 words.
            int bit = 1 << (i % 32);
            words[i] ^= bit;
            int[] flipped = transformed(words);
            // Restoring the bit keeps each flip measured against the same base.
            words[i] ^= bit;
            for (int j = 0; j < 160; j++) {
                assertEquals("w" + (j + 1) + " after flipping w" + (i + 1),
                        0, (base[j] ^ flipped[j]) & ~bit);
            }
        }
    }

    @Test
    public void buffersAreLeftAloneAndANullStateFailsAtTransform() {
        byte[] input = {1, 2, 3};
        byte[] output = {4, 5};
        new StateUpdater(new CipherState()).transform(input, output);
        assertArrayEquals(new byte[] {1, 2, 3}, input);
        assertArrayEquals(new byte[] {4, 5}, output);

        // Construction with null succeeds; the exception is expected only once transform runs.
        BlockTransform transform = new StateUpdater(null);
        assertThrows(NullPointerException.class, () -> transform.transform(null, null));
    }
}
