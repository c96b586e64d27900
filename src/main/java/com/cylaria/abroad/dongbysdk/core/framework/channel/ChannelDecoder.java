package com.cylaria.abroad.dongbysdk.core.framework.channel;

import java.io.IOException;

/**
 * The decoder of the encoded channel asset (assets/2.bin). It is not part of this tree and is not
 * rewritten here: decoding always fails, so ChannelReader falls back to the channel kept in the
 * cache (ChannelReader.saveChannel), and to "" without one.
 */
final class ChannelDecoder {
    private ChannelDecoder() {
    }

    static byte[] decode(String text) throws IOException {
        throw new IOException("the channel asset decoder is not in this build");
    }
}
