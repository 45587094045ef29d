/*
 * Holds a session's connection flags as volatile fields that the engine's threads read and write
 * without locks. isConnected combines three of them: not disconnected, not stopped, and a
 * ConnectState of STATE_CONNECTED. Several accessors share one flag: isFinished and isInputEnabled
 * follow stopped, and isDecodeSuspended follows paused, so setting one flag changes all of them.
 */
package elvetia.gamebox;

/**
 * A play session's connection as the player engine sees it: its connect state (reconnecting,
 * connected), whether it was stopped, paused, finished or disconnected and with which code, and
 * the switches the manager sets (input, rendering, rotation lock, decode suspension, cloud type).
 */
public class StreamTask {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /** The connection's state, which the data source's events set. */
    public static class ConnectState implements NetworkCallback {
        /**
         * Starts at STATE_IDLE, so isConnected is false until a source reports STATE_CONNECTED.
         */
        private volatile int state = STATE_IDLE;

        @Override
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /** How a disconnect is reported: flag 1 keeps it quiet (the session is being ended on purpose). */
    public static class Config {
        private volatile int disconnectFlag;

        public int getDisconnectFlag() {
            return disconnectFlag;
        }

        public void setDisconnectFlag(int flag) {
            disconnectFlag = flag;
        }
    }

    private final ConnectState connectState = new ConnectState();
    private final Config config = new Config();
    private final int cloudType;
    private volatile boolean stopped;
    private volatile boolean paused;
    private volatile boolean disconnected;
    /**
     * True by default, so video is drawn until the manager turns it off.
     */
    private volatile boolean rendererEnabled = true;
    private volatile boolean rotationLocked;
    private volatile boolean evaLogEnabled;
    private volatile int errorCode;
    /**
     * -1 until setReconnectStartTime is called.
     */
    private volatile long reconnectStartTime = -1L;

    public StreamTask(int cloudType) {
        this.cloudType = cloudType;
    }

    public ConnectState getConnectState() {
        return connectState;
    }

    public ConnectState getConnection() {
        // Returns the same object as getConnectState.
        return connectState;
    }

    public Config getConfig() {
        return config;
    }

    public int getCloudType() {
        return cloudType;
    }

    public boolean isConnected() {
        // Any of the three conditions failing makes this false, and nothing in this class undoes
        // disconnect or stop.
        return !disconnected && !stopped && connectState.getState() == STATE_CONNECTED;
    }

    /** Ends the connection with the code (10006: no video came). */
    public void disconnect(int code) {
        // Sets both fields; disconnected stays true, since nothing here clears it.
        disconnected = true;
        errorCode = code;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    /** An error seen by a display or player (10006: no video): the connection counts as lost. */
    public void onError(int code) {
        errorCode = code;
        // During STATE_RECONNECTING only the code is kept, so an error in the middle of a
        // reconnect does not end the session; in any other state it is marked disconnected.
        if (connectState.getState() != STATE_RECONNECTING) {
            disconnected = true;
        }
    }

    public void setErrorCode(int code) {
        errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setReconnectStartTime(long time) {
        reconnectStartTime = time;
    }

    public long getReconnectStartTime() {
        return reconnectStartTime;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** The session was stopped: nothing more is decoded or played. */
    public void stop() {
        // One-way: nothing here resets stopped.
        stopped = true;
    }

    public boolean isFinished() {
        // Same flag as isStopped.
        return stopped;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** Touches and keys go to the device until the session is stopped. */
    public boolean isInputEnabled() {
        // Tied only to stopped; pausing does not block input.
        return !stopped;
    }

    public boolean isRendererEnabled() {
        return rendererEnabled;
    }

    public void setRendererEnabled(boolean enabled) {
        rendererEnabled = enabled;
    }

    public boolean isRotationLocked() {
        return rotationLocked;
    }

    public void setRotationLocked(boolean locked) {
        rotationLocked = locked;
    }

    /** Decoding waits while the session is paused. */
    public boolean isDecodeSuspended() {
        // Same flag as isPaused, so setPaused(true) also suspends decoding.
        return paused;
    }

    public boolean isEvaLogEnabled() {
        return evaLogEnabled;
    }

    public void setEvaLogEnabled(boolean enabled) {
        evaLogEnabled = enabled;
    }
}
