// Stand-in (not rebuilt here): the vendor's hardware video decoder, whose package no registry serves.
// The outcome of handing one frame to the decoder.
package com.baidu.armvm.videodecoder;

public enum DecodeResult {
    OK,
    /** The decoder is paused: the frame was not taken. */
    PAUSE,
    /** No input buffer was free, or the decoder is not configured: the frame was not taken. */
    BUSY,
    ERROR
}
