package com.google.android.gms.crypto;

/**
 * Sets the words w1, w2, ... from the arguments (decimal or 0x hex), runs one transform and prints
 * all 160 words after it.
 */
final class TransformExample {
    public static void main(String[] args) throws ReflectiveOperationException {
        CipherState state = new CipherState();
        for (int i = 0; i < args.length; i++) {
            String text = args[i];
            int word = text.startsWith("0x")
                    ? Integer.parseUnsignedInt(text.substring(2), 16)
                    : Integer.parseInt(text);
            CipherState.class.getDeclaredField("w" + (i + 1)).setInt(state, word);
        }
        BlockTransform transform = new StateUpdater(state);
        transform.transform(null, null);
        for (int i = 1; i <= 160; i++) {
            int word = CipherState.class.getDeclaredField("w" + i).getInt(state);
            System.out.println("w" + i + " = " + word);
        }
    }
}
