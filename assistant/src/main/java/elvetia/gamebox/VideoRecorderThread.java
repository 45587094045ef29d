/*
 * Queues raw preview frames from the camera callback thread and encodes them one at a time on its
 * own thread. It uses a VideoEncoder that the constructor creates and starts. run waits on
 * waitLock until the encoder reports ready, checks the queue every 10 ms while it is empty, and
 * trims a backlog before taking the oldest frame. release sets stopped, drops the queue, stops the
 * encoder and wakes the loop so that it can exit.
 */
package elvetia.gamebox;

import java.util.Vector;

public class VideoRecorderThread extends Thread {
    private VideoEncoder encoder;
    private Vector<byte[]> frames;
    /**
     * A zero-length array that serves only as the monitor for waiting on, and signalling, encoder
     * readiness.
     */
    private final Object[] waitLock = new Object[0];
    private volatile boolean encoderReady = false;
    private volatile boolean stopped = false;

    VideoRecorderThread(int width, int height, int frameRate, FrameCallback listener) {
        super.setName("VideoRecorderThread" + "#" + hashCode());
        frames = new Vector<>();
        encoder = new VideoEncoder(this, width, height, frameRate);
        encoder.setListener(listener);
        encoder.start();
    }

    synchronized void setEncoderReady(boolean isReady) {
        encoderReady = isReady;
    }

    synchronized boolean isReady() {
        return encoderReady;
    }

    void release() {
        stopped = true;
        frames.clear();
        frames = null;
        encoder.stop();

        synchronized (waitLock) {
            waitLock.notifyAll();
        }
        encoder = null;
    }

    void wakeEncoder() {
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    @Override
    public void run() {
        super.run();
        byte[] encodeData = null;
        while (!stopped) {
            // Changes camera state 2 to 3 on every loop pass while the loop runs.
            if (2 == CameraState.getCameraState()) {
                CameraState.setCameraState(3);
            }

            if (!encoderReady) {
                synchronized (waitLock) {
                    try {
                        // The flags are checked again under waitLock, and wakeEncoder and release
                        // notify under the same lock, so a wake-up between the outer check and
                        // wait is not lost.
                        if (!encoderReady && !stopped) {
                            waitLock.wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
                continue;
            }

            // Copied to a local because release sets frames to null from another thread.
            Vector<byte[]> queue = frames;
            if (queue == null || queue.isEmpty()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    CameraStreamer.logMessage("VideoEncoder" + " VideoRecorder sleep exception" + e.getMessage());
                }
                continue;
            }

            byte[] data;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    continue;
                }
                // Drop the oldest frames when the queue falls too far behind
                int size = queue.size();
                // When more than 40 frames are queued, the oldest are removed until 15 remain. For
                // example, with 41 frames, 26 are removed and the next one is taken, which leaves
                // 14.
                if (size > 40) {
                    while (size > 15) {
                        queue.remove(0);
                        size = queue.size();
                    }
                }

                data = queue.remove(0);
            }
            if (data != null && data.length > 0) {
                // Allocated once, from the length of the first frame, and reused for every later
                // frame.
                if (encodeData == null) encodeData = new byte[data.length];
                if (encoder != null) {
                    try {
                        encoder.convertAndEncode(data, encodeData);
                        encoder.encodeFrame(encodeData);
                    } catch (Exception exception) {
                        CameraStreamer.logMessage("VideoEncoder" + " VideoRecorder exception" + exception.getMessage());
                    }
                }
            }
        }
    }

    void clearFrames() {
        if (frames != null) {
            frames.clear();
        }
    }

    void addFrame(byte[] data) {
        // Frames are dropped after release or once stopped is set.
        if (frames == null || stopped) {
            return;
        }
        CameraStreamer.logVerbose("VideoEncoder" + " addFrame frameBytes.size():" + frames.size());
        frames.add(data);
    }
}
