/*
 * Plays a session's audio track. start() reads the stream format from the PlaySession, configures
 * the decoder and PCM track, and launches DecodeThread. That thread pulls encoded packets with
 * session.readInput and queues them to the decoder, which hands decoded PCM back through the
 * AudioOutput callback for writing to the track. The volatile playing flag gates both queuing and
 * writing, so pause() and resume() only flip it and leave the thread running. release() stops the
 * thread, which in turn stops the decoder, and then releases the track and drops the session.
 */
package com.nortetec.play;

import com.baidu.armvm.log.SWLog;

import java.nio.ByteBuffer;

import elvetia.gamebox.AudioConfig;
import elvetia.gamebox.AudioOutput;
import elvetia.gamebox.AudioStreamDecoder;
import elvetia.gamebox.PcmAudioTrack;

public class AudioPlayer {
    /**
     * read by the decode thread and the decoder's output callback while callers write it, hence
     * volatile.
     */
    public volatile boolean playing = false;
    protected PlaySession session;
    private DecodeThread decodeThread;
    /**
     * decoder fed by DecodeThread; created in start and stopped and cleared by
     * DecodeThread.stopThread.
     */
    private AudioStreamDecoder audioOutput;
    private PcmAudioTrack pcmWriter;

    public void resume() {
        playing = true;
    }

    /**
     * the thread is stopped first: stopThread waits up to 2000 ms for the loop to exit and stops
     * the decoder before the PCM track is released here.
     */
    public void release() {
        if (decodeThread != null) {
            decodeThread.stopThread();
            decodeThread = null;
        }
        if (pcmWriter != null) {
            pcmWriter.release();
            pcmWriter = null;
        }

        playing = false;
        session = null;
    }

    /**
     * returns -1 early when the session or its stream info is null, or when the session's video
     * decoder reports stopped; decoder and track objects are assigned before the stream-info
     * check, so release() still frees them after an early return.
     */
    public int start(PlaySession session) {
        if (null == session) {
            return -1;
        }

        this.session = session;
        this.audioOutput = new AudioStreamDecoder();
        this.pcmWriter = new PcmAudioTrack();
        final FrameInfo streamInfo = session.getStreamInfo();
        if (null == streamInfo) {
            return -1;
        }

        // a session without a videoDecoder is allowed through; only an existing decoder that
        // reports stopped blocks audio.
        if (session != null
                && session.videoDecoder != null
                && session.videoDecoder.isStopped()) {
            return -1;
        }

        AudioConfig audioConfig = new AudioConfig(
                streamInfo.codec, streamInfo.channels, streamInfo.sampleRate, streamInfo.bitRate);
        if (audioOutput != null) {
            audioOutput.configure(audioConfig);
        }
        if (pcmWriter != null) {
            pcmWriter.init(streamInfo.sampleRate, streamInfo.channels);
        }

        if (audioOutput != null) {
            // decoded PCM is written only while playing, so data that arrives while paused is
            // dropped rather than held back; write exceptions are logged so the callback keeps
            // working.
            audioOutput.setOutput(new AudioOutput() {
                @Override
                public void onPcmData(ByteBuffer data) {
                    if (pcmWriter != null && data != null && playing) {
                        try {
                            pcmWriter.write(data);
                        } catch (Exception e) {
                            SWLog.error("audioPlay.writePcmData", e);
                        }
                    }
                }
            });
            // playback is enabled here, so audio flows right after start without a resume() call.
            playing = true;
        }
        if (audioOutput != null) {
            audioOutput.start();
            // the decoder is started before the feeding thread, so the first queueInput reaches a
            // running decoder.
            decodeThread = new DecodeThread("tcpAudioDecode");
            decodeThread.start();
        }

        return -1;
    }

    public void pause() {
        playing = false;
    }

    public void setVolume(int volume) {
    }

    private class DecodeThread extends Thread {
        private volatile boolean running = true;

        public DecodeThread(String threadName) {
            super(threadName);
        }

        /**
         * clears the loop flag and waits at most 2 seconds, then stops the decoder even if the
         * thread is still running; if stop() throws, the exception is swallowed and audioOutput
         * keeps its reference.
         */
        public void stopThread() {
            running = false;

            try {
                this.join(2000);
            } catch (InterruptedException e) {
            }

            if (audioOutput != null) {
                try {
                    audioOutput.stop();
                    audioOutput = null;
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void run() {
            if (audioOutput == null || pcmWriter == null) {
                return;
            }
            if (pcmWriter != null) {
                // the thread ends without decoding unless the track's play state equals 1 and
                // play() succeeds.
                if (1 != pcmWriter.getPlayState()) {
                    return;
                }

                try {
                    pcmWriter.play();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            // tempBuffer keeps a packet the decoder rejected so it is retried before any new input
            // is read; buffer is the packet worked on in each pass.
            DecoderInputBuffer tempBuffer = new DecoderInputBuffer(null);
            DecoderInputBuffer buffer = new DecoderInputBuffer(null);
            int readResult = 0;
            boolean queueResult = false;
            boolean needSleep = false;
            while (running) {
                needSleep = false;
                readResult = 0;
                // a pending packet counts as a successful read (readResult 1), so it goes through
                // the same queue path as fresh input.
                if (tempBuffer.haveData()) {
                    buffer.copyFrom(tempBuffer);
                    tempBuffer.reset();
                    readResult = 1;
                } else {
                    if (session != null) {
                        // with no session readResult stays 0, which leads to the 5 ms back-off
                        // below.
                        readResult = session.readInput(buffer, 20);
                    }
                }

                if (audioOutput != null) {
                    // packets are queued only while the session's video decoder exists and is not
                    // stopped; a packet read in any other case is dropped, not saved for retry.
                    if (readResult > 0
                            && session != null
                            && session.videoDecoder != null
                            && !session.videoDecoder.isStopped()) {
                        // queueResult starts true so packets that are skipped (one byte or
                        // shorter, or read while paused) count as consumed and are not retried; a
                        // 1-byte packet is simply discarded.
                        queueResult = true;
                        final byte[] audioData = buffer.data;
                        if (audioData != null && audioData.length > 1 && playing) {
                            try {
                                // the timestamp is wall-clock milliseconds; if queueInput throws,
                                // queueResult stays true and the packet is dropped.
                                queueResult = audioOutput.queueInput(audioData,
                                        System.currentTimeMillis());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                         }
                        // on rejection the packet is parked in tempBuffer and the loop sleeps 5
                        // ms, so the next pass re-queues it before reading anything new.
                        if (!queueResult) {
                            tempBuffer.copyFrom(buffer);
                            needSleep = true;
                        }
                    } else {
                        needSleep = true;
                    }
                } else {
                    // once stopThread has cleared the decoder, the loop only polls every 30 ms
                    // until running turns false.
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                if (needSleep) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
