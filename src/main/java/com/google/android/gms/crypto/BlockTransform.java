package com.google.android.gms.crypto;

/**
 * A transform run over one block, from an input buffer into an output buffer.
 */
interface BlockTransform {
    void transform(byte input[], byte output[]);
}
