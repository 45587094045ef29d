// Stand-in (not rebuilt here): the vendor's repackaged WebRTC library (no registry serves it). Its peer
// connection runs in the library's native code (jingle_peerconnection_mci_so), which is the device's
// and is not here: PeerConnectionFactory.initialize loads it, and no factory is made without it.
package com.baidu.armvm.mciwebrtc;

import android.content.Context;

/** Makes peer connections once initialize has loaded the native library. */
public class PeerConnectionFactory {
    public static final String NATIVE_LIBRARY = "jingle_peerconnection_mci_so";
    private static volatile boolean initialized;

    public static class InitializationOptions {
        final Context context;

        InitializationOptions(Context context) {
            this.context = context;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;

            Builder(Context context) {
                this.context = context;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(context);
            }
        }
    }

    public static class Options {
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
        public int networkIgnoreMask;
    }

    public static class Builder {
        private DefaultVideoEncoderFactory videoEncoderFactory;
        private DefaultVideoDecoderFactory videoDecoderFactory;
        private Options options;

        Builder() {
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) {
            videoEncoderFactory = factory;
            return this;
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) {
            videoDecoderFactory = factory;
            return this;
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        /**
         * Both audio codec factory setters ignore their argument; WebRTC's builder keeps it for
         * the native factory.
         */
        public Builder setAudioEncoderFactoryFactory(BuiltinAudioEncoderFactoryFactory factory) {
            return this;
        }

        public Builder setAudioDecoderFactoryFactory(BuiltinAudioDecoderFactoryFactory factory) {
            return this;
        }

        /** The factory; without the native library (initialize not done) there is none. */
        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
            }
            return new PeerConnectionFactory(options);
        }
    }

    private final Options options;

    private PeerConnectionFactory(Options options) {
        this.options = options;
    }

    /** Loads the native library; its UnsatisfiedLinkError goes to the caller. */
    public static void initialize(InitializationOptions options) {
        System.loadLibrary(NATIVE_LIBRARY);
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Always returns a new connection that never calls the observer; WebRTC's returns null when
     * native creation fails and reports events through it.
     */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration,
                                               PeerConnection.Observer observer) {
        return new PeerConnection(configuration, observer);
    }

    /**
     * Empty here; WebRTC's dispose frees the native factory.
     */
    public void dispose() {
    }
}
