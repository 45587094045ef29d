/*
 * Plays a session's video through a hardware decoder and its audio through an AudioPlayer, with
 * all work done on one handler thread that start creates. Session callbacks post messages to that
 * thread. The status-detail callback posts a stream-start message, which builds the decoder once
 * the display has a surface and begins a decode loop that reschedules itself. The ready callback
 * creates the audio player. A watchdog message disconnects and stops the session if no frame data
 * arrives within the configured timeout before the first video is received. Callers must call
 * setDataSource and setDisplay before start; the shared lock and started flag guard the lifecycle.
 */
package com.nortetec.play;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.armvm.log.SWLog;
import com.baidu.armvm.videodecoder.DecodeResult;
import com.baidu.armvm.videodecoder.DecoderCallback;
import com.baidu.armvm.videodecoder.HardVideoDecoder;
import com.nortetec.base.EventReporter;
import com.nortetec.base.ScreenRotator;
import com.nortetec.base.SWDataSourceListener;
import com.nortetec.base.upload.ErrorReporter;

import elvetia.gamebox.GlVideoRenderer;
import elvetia.gamebox.HandlerUtils;
import elvetia.gamebox.SessionTimer;
import elvetia.gamebox.StatsRecorder;
import elvetia.gamebox.StreamTask;
import elvetia.gamebox.VideoRenderer;

public class HardDecodePlayer extends PlayerBase {
	private static final String TAG = "SWPlayerHardImpl-j";
	
	//缓存着一帧待解码数据。
	private DecoderInputBuffer pendingBuffer = new DecoderInputBuffer(null);
	//当前送入解码器的数据，就是pendingBuffer或者缓存区的下一帧。
	private DecoderInputBuffer inputBuffer = new DecoderInputBuffer(null);
	private AudioPlayer audioPlayer = null;
	private HardVideoDecoder videoDecoder = null;
	private DataSourceCallback callbacks = new DataSourceCallback();
	private HandlerThread decodeThread = null;
	private Handler handler = null;
	/**
	 * Ensures the first-frame listener fires only once, whether the decoder callback or message 30
	 * clears it; while it is true, size-change notifications are suppressed.
	 */
	private boolean firstFrame = true;
	/**
	 * Time of the last frame handed to the decoder, first set in start; the watchdog measures the
	 * silence from this value.
	 */
	private long lastDataTime = 0;
	/**
	 * lastPts and lastPtsTime start at -1, which disables frame pacing in decodeFrame until one
	 * frame has been decoded.
	 */
	private long lastPts = -1;
	private long lastPtsTime = -1;
	
	//上一次输出的时间，用于延迟统计
	private long lastFrameTime = 0;
	
	/**
	 * The id from genId names the decode thread, is the session's buffer index and the audio
	 * volume key, and prefixes every log line.
	 */
	public HardDecodePlayer(Context context) {
		mActivity = context;
		mId = SWRuntime.getInstance().genId();
		
		SWLog.i(TAG, "id:" + mId + ", new SWPlayerHardImpl");
	}

	@Override
	public void audioPauseResume(boolean pause) {
		super.audioPauseResume(pause);
		if (audioPlayer != null) {
			if (pause)  
				 audioPlayer.pause();
			else 
				audioPlayer.resume();
		}
	}
	
	@Override
	public VideoDisplay detachDisplay() {
		//detach view
		VideoDisplay surfaceView = mSurfaceView;
		if (surfaceView != null) {
			surfaceView.resetVideoSize(0, 0);
			surfaceView.detach(mId);
			mSurfaceView = null;
		}
		
		SWLog.i(TAG, "id:" + mId + ", detachDisplay.");
		return surfaceView;
	}

	@Override
	public void pause() {
		if (audioPlayer != null)
			 audioPlayer.pause();
		if (videoDecoder != null)
			videoDecoder.pause();
		// Cancels the watchdog while paused and no video has been received yet, so a pause cannot
		// count as missing data.
		if (!Util.isFirstVideoReceive()) {
			SWLog.d("pause PLAYER_CHECK_NO_VIDEO");
			HandlerUtils.removeMessages(handler, PLAYER_CHECK_NO_VIDEO);
		}
	}

	@Override
	public void release() {
		release(true);
	}

	@Override
	public void removeFirstFrameTimeout() {
		HandlerUtils.removeMessages(handler, PLAYER_CHECK_NO_VIDEO);
	}

	@Override
	public void resume() {
		if (audioPlayer != null)
			audioPlayer.resume();
		if (videoDecoder != null)
			videoDecoder.resume();
		// A value of -1 makes the first output after resuming skip the decode-delay statistic, so
		// the paused interval is not recorded.
		lastFrameTime = -1;
		if (!Util.isFirstVideoReceive()) {
			SWLog.d("resume PLAYER_CHECK_NO_VIDEO");
			// Rearms the watchdog with the full timeout, because time spent paused would otherwise
			// trip it at once.
			HandlerUtils.removeMessages(handler, PLAYER_CHECK_NO_VIDEO);
			HandlerUtils.sendEmptyMessageDelayed(handler, PLAYER_CHECK_NO_VIDEO, Util.getNoVideoDataTimeout());
		}
	}

	@Override
	public void setDataSource(PlaySession dataSource) {
		synchronized(lock) {
			// Changes are ignored once started; the same callback object serves as both the ready
			// callback and the state listener.
			if (started)
				return;
			this.mDataSource = dataSource;
			this.mDataSource.setReadyCallback(callbacks);
			this.mDataSource.setStateListener(callbacks);
			this.mDataSource.setBufferIndex(mId);
		}
	}

	@Override
	public void setDisplay(VideoDisplay surface) {
		synchronized(lock) {
			// Ignored once started; a null surface is only logged and leaves any earlier display
			// in place.
			if (started)
				return;
			if (surface != null) {
				this.mSurfaceView = surface;
				this.mSurfaceView.init(PlayerBase.DECODE_TYPE_HARD, mId);
			}
			else {
				SWLog.e(TAG, "id:" + mId + ", Display is null, attach fail");
			}
		}
	}

	@Override
	public int start() {
		synchronized(lock) {
			// Returns 0 if already running, -4 if the source or display is missing, and otherwise
			// the source's status code.
			if (started)
				return 0;
			if (mDataSource == null || mSurfaceView == null)
				return -4;
			
			SWLog.i(TAG, "id:" + mId + ", start");
			int ret = mDataSource.getStatus();
			mSurfaceView.setKeyEventHandler(mDataSource.getVideoDecoder());
			
			if (decodeThread != null)
				decodeThread.quit();
			decodeThread = new HandlerThread("SWPlayerHardImpl_" + mId);
			decodeThread.start();
			// The handler exists before started is set, but it drops every message until started
			// is true.
			handler = new PlayerMessageHandler(decodeThread.getLooper());
			
			started = true;
			lastDataTime = System.currentTimeMillis();
			lastFrameTime = -1;
			HandlerUtils.removeMessages(handler, PLAYER_CHECK_NO_VIDEO);
			HandlerUtils.sendEmptyMessageDelayed(handler, PLAYER_CHECK_NO_VIDEO, Util.getNoVideoDataTimeout());
			
			return ret;
		}
	}

	@Override
	public void stop() {
		synchronized(lock) {
			if (!started)
				return;
			if (mDataSource != null)
				mDataSource.flushBuffers();
			if (videoDecoder != null) {
				videoDecoder.release();
				videoDecoder = null;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (audioPlayer != null) {
				audioPlayer.release();
				audioPlayer = null;
			}
			if (mSurfaceView != null)
				this.mSurfaceView.setKeyEventHandler(null);
			HandlerUtils.sendEmptyMessage(handler, 1);
			if (handler != null) {
				long curTm = System.currentTimeMillis();
				while (started) {
					try {
						lock.wait(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (curTm + 3000 < System.currentTimeMillis())
						started = false;
				}
			}
		}
		
		SWLog.i(TAG, "id:" + mId + ", stop.");
	}
	

	@Override
	public void release(boolean releaseDisplay) {
		synchronized(lock) {
			if (mDataSource != null) {
				mDataSource.resetState();
				mDataSource.setReadyCallback(null);
				mDataSource.setStateListener(null);
				mDataSource = null;
			}
			
			if (mSurfaceView != null) {
				mSurfaceView.release(releaseDisplay);
				mSurfaceView = null;
			}
			
			if (handler != null) {
				HandlerUtils.removeCallbacksAndMessages(handler, null);
				handler = null;
			}
			
			if (decodeThread != null) {
				// quitSafely exists from API 18; older devices fall back to quit.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
					decodeThread.quitSafely();
				else 
					decodeThread.quit();
				decodeThread = null;
			}
			
			mActivity = null;
			callbacks = null;
		}
		SWLog.i(TAG, "id:" + mId + ", release.");
	}
	
	/**
	 * Called from the session; all decoder and audio work is handed to the decode thread through
	 * the handler.
	 */
	private class DataSourceCallback implements PlaySession.StatusCallback, PlaySession.ReadyCallback {
		@Override
		public void onStatus(PlaySession dataSource, int status) {
			// With a context present, rotation is done directly unless the decoder locks rotation,
			// and in that case nobody is notified; without a context, the listener receives the
			// rotation.
			if (mActivity != null) {
				PlaySession current = mDataSource;
				if (current != null && current.videoDecoder != null && current.videoDecoder.isRotationLocked())
					return;
				ScreenRotator.rotate(mActivity, status);
			}
			else if(mOnVideoSizeChangedListener != null)
				 mOnVideoSizeChangedListener.onScreenRotation(HardDecodePlayer.this, status);
		}

		@Override
		public void onStatusDetail(PlaySession dataSource, int width, int height, boolean useHardDecode) {
			//设置源分辨率
			VideoDisplay display = mSurfaceView;
			// The renderer size is set at once on the caller's thread. Width and height then
			// travel in arg1 and arg2, and the hard-decode flag travels in obj.
			if (display != null && display instanceof HardDisplay) {
				VideoRenderer renderer = ((HardDisplay) display).getRenderer();
				if (renderer != null)
					renderer.setSurfaceSize(width, height);
			}
			
			if (handler != null) {
				Message msg = HandlerUtils.obtainMessage(handler, PLAYER_VIDOESTREAM_START, width, height);
				msg.obj = (useHardDecode);
				HandlerUtils.sendMessageDelayed(handler, msg, 0L);
			}
		}

		@Override
		public void onReady(PlaySession dataSource) {
			HandlerUtils.sendEmptyMessageDelayed(handler, PLAYER_AUDIOSTREAM_CHANGED, 5L);
		}
	}
	
	/** 延时发送视频数据使用此标识 */
	private static final int PLAYER_VIDEOSTREAM_DECODE = 20;
	private static final int PLAYER_VIDOESTREAM_START = 11;
	/** 延时发送音频数据使用此标识 */
	private static final int PLAYER_AUDIOSTREAM_CHANGED = 10;
	private static final int PLAYER_VIDOESTREAM_STOP = 12;
	
	/**
	 * Message codes 1 (stop acknowledgement) and 30 (first-frame fallback) are handled below as
	 * bare literals.
	 */
	private static final int PLAYER_CHECK_NO_VIDEO = 40;

	private class PlayerMessageHandler extends Handler {

		public PlayerMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after started is cleared are dropped, and a dropped decode
			// message ends the decode loop.
			if (!started)
				return;
			switch(msg.what) {
			case PLAYER_CHECK_NO_VIDEO:
				long ts = System.currentTimeMillis() - lastDataTime;
				long timeout = Util.getNoVideoDataTimeout();
				// Example: with a timeout of 5000 and 3000 ms since the last data, the check
				// reruns in 2000 ms. If the timeout has passed but the listener is not an
				// SWDataSourceListener, the watchdog is not rearmed.
				if (ts >= timeout && mOnVideoSizeChangedListener != null && mOnVideoSizeChangedListener instanceof SWDataSourceListener) {
					SWDataSourceListener weakNotify = (SWDataSourceListener)mOnVideoSizeChangedListener;
					SWLog.i(TAG, "no video data timeout: " + timeout);
					if (!Util.isFirstVideoReceive() && weakNotify != null) {
						PlaySession dataSource = mDataSource;
						if (dataSource != null) {
							//停止连接
							StreamTask decoder = dataSource.videoDecoder;
							// Disconnects with 10006 only once. Errors are reported unless the
							// config's disconnect flag is 1, and the player is then stopped.
							if (decoder != null && !decoder.isDisconnected()) {
								mDataSource.videoDecoder.disconnect(10006);
								
								int flag = (mDataSource.videoDecoder.getConfig() != null)
										? mDataSource.videoDecoder.getConfig().getDisconnectFlag()
										: 0;
								if (flag != 1) {
									ErrorReporter.report(10006);
									if (mDataSource != null) {
										EventReporter reporter = mDataSource.sessionListener;
										if (reporter != null)
											reporter.reportError(10006);
									}
									weakNotify.onDisconnected(false, 10006);
								}
								stop();
							}
						}
					}
				}
				else if (timeout > ts && !Util.isFirstVideoReceive())
					HandlerUtils.sendEmptyMessageDelayed(handler, PLAYER_CHECK_NO_VIDEO, timeout - ts);
				break;
			case PLAYER_AUDIOSTREAM_CHANGED:
				SWLog.i(TAG, "id:" + mId + ", PLAYER_AUDIOSTREAM_CHANGED");
				// The audio player is created only once per start, even if the ready callback
				// repeats.
				if (audioPlayer == null) {
					audioPlayer = new AudioPlayer();
					audioPlayer.setVolume(mId);
					audioPlayer.start(mDataSource);
				}
				break;
			case PLAYER_VIDOESTREAM_START:
				SWLog.i(TAG, "id:" + mId + ", PLAYER_VIDOESTREAM_START");
				
				// With no surface yet, the same message is reposted every 10 ms with the same
				// arguments and flag until a surface exists or playback stops.
				if (mSurfaceView != null && mSurfaceView.getSurface() != null) {
					// obj 为 true 时先释放旧解码器
					if (msg.obj != null && msg.obj instanceof Boolean && (Boolean) msg.obj) {
						if (videoDecoder != null) {
							videoDecoder.release();
							videoDecoder = null;
						}
					}
					
					// The pending decode message is removed before a new one is posted, so only
					// one decode loop runs.
					if (videoDecoder == null) {
						videoDecoder = new HardVideoDecoder(mDataSource.getDecoderParams(), new DecoderCallback() {

							@Override
							public void onFirstFrameRendered(int width, int height) {
								// Setting the global flag stops the watchdog from rearming. When a
								// source exists, the listener receives its sessionId and channelId
								// in place of width and height.
								Util.setIsFirstVideoReceive(true);
								if (firstFrame) {
									firstFrame = false;
									if (mOnVideoSizeChangedListener != null) {
										PlaySession dataSource = mDataSource;
										if (dataSource != null) {
											width = dataSource.sessionId;
											height = dataSource.channelId;
										}
										mOnVideoSizeChangedListener.onRenderedFirstFrame(HardDecodePlayer.this, width, height);
										if (mDataSource != null)
											mDataSource.sessionListener.reportEvent("firstVideoStream", "first frame");
									}
								}
							}

							@Override
							public void onDecodeError(int errorCode, Exception e) {
								SWLog.e("hardDecode error: ", e);
								// Error code 100044 is logged but not passed to the listener.
								if (mOnHardDecodeErrorListener != null && errorCode != 100044)
									mOnHardDecodeErrorListener.onResult(errorCode, e.getMessage());
							}
							
							@Override
							public void onFormatChanged(MediaFormat inputFormat) {
								PlaySession dataSource = mDataSource;
								if (dataSource != null) {
									SessionTimer timer = dataSource.renderConfig;
									if (timer != null && inputFormat != null)
										timer.recordFormat(inputFormat.toString());
									StreamTask decoder = mDataSource.videoDecoder;
									// The format is always recorded, but it reaches the GL
									// renderer only when the stream task has the renderer enabled.
									if (decoder != null && decoder.isRendererEnabled()) {
										VideoDisplay display = mSurfaceView;
										if (display != null && display instanceof HardDisplay) {
											GlVideoRenderer renderer = ((HardDisplay) display).getRenderer();
											if (renderer != null)
												renderer.setInputFormat(inputFormat, SWDataSource.decoderName);
										}
									}
								}
							}

							@Override
							public void onErrorFlag(int flag) {
								PlaySession dataSource = mDataSource;
								if (dataSource != null)
									dataSource.handleError(flag);
							}
							
							@Override
							public void onDecoderInfo(String tag) {
								PlaySession dataSource = mDataSource;
								if (dataSource != null) {
									SessionTimer timer = dataSource.renderConfig;
									if (timer != null && timer.getDeviceInfo() != null)
										mDataSource.renderConfig.getDeviceInfo().setDecoderInfo(tag);
								}
							}
							
						});
						videoDecoder.setSurface(mSurfaceView.getSurface());
						HandlerUtils.removeMessages(handler, PLAYER_VIDEOSTREAM_DECODE);
						HandlerUtils.sendEmptyMessage(handler, PLAYER_VIDEOSTREAM_DECODE);
					}

					// 分辨率变化，通知动态修改显示比例
					if (mSurfaceView != null) {
						boolean sizeChanged = mSurfaceView.isVideoSizeChanged(msg.arg1, msg.arg2);
						// Size changes are reported only after the first frame, which is itself
						// reported with its own dimensions.
						if (!firstFrame && sizeChanged && mOnVideoSizeChangedListener != null)
							mOnVideoSizeChangedListener.onVideoSizeChanged(HardDecodePlayer.this, msg.arg1, msg.arg2);
					}
				}
				else {
					Message obtain = HandlerUtils.obtainMessage(handler, PLAYER_VIDOESTREAM_START, msg.arg1, msg.arg2);
					obtain.obj = msg.obj;
					HandlerUtils.sendMessageDelayed(handler, obtain, 10L);
				}
				break;
			case PLAYER_VIDOESTREAM_STOP:
				SWLog.i(TAG, "id:" + mId + ", PLAYER_VIDOESTREAM_STOP");
				// Releases the decoder and cancels the pending decode step, which ends the loop
				// until a stream-start message arrives.
				if (videoDecoder != null) {
					videoDecoder.release();
					videoDecoder = null;
				}
				HandlerUtils.removeMessages(handler, PLAYER_VIDEOSTREAM_DECODE);
				break;
			case PLAYER_VIDEOSTREAM_DECODE:
				decodeFrame();
				break;
			case 1: {
				// Ends the wait loop in stop.
				started = false;
				break;
				}
			case 30:
				// A second first-frame path that uses the source's play info. When Util.isUseMouse
				// is true, it first makes the fixed decodeFrame call shown before it notifies the
				// listener.
				if (firstFrame) {
					firstFrame = false;
					if (mOnVideoSizeChangedListener != null) {
						FrameInfo playInfo = mDataSource.getPlayInfo();
						if (Util.isUseMouse())
							mDataSource.decodeFrame(0, 0, 22, 0, 0, -10000, -10000, 0, 0);
						Util.setIsFirstVideoReceive(true);
						mOnVideoSizeChangedListener.onRenderedFirstFrame(HardDecodePlayer.this, playInfo.width, playInfo.height);
						if (mDataSource != null)
							mDataSource.sessionListener.reportEvent("firstVideoStream", "first frame");
					}
				}
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}
	
	/**
	 * One step of the decode loop. A frame the decoder refused earlier is retried first; otherwise
	 * the next frame is pulled from the session. A negative fill result ends the loop, and a zero
	 * result reschedules after 1 ms.
	 */
	private void decodeFrame() {
		if (!started)
			return;
		int result = 0;
		int delayTime = 1;
		
		//接收到了数据，就要返回1，如果有缓存数据，就要立即进解码
		if (pendingBuffer.haveData()) {
			inputBuffer.copyFrom(pendingBuffer);
			pendingBuffer.reset();
			result = 1;
		}
		else {
			result = mDataSource.fillBuffer(inputBuffer, 10);
			if (result < 0)
				return;
		}
		
		try {
			if (result > 0
					&& (mDataSource == null || mDataSource.videoDecoder == null || !mDataSource.videoDecoder.isDecodeSuspended())
					&& inputBuffer != null) {
				inputBuffer.data = Util.addH264Heads(inputBuffer.data);
				// Paces frames by pts: the sleep is (pts - lastPts) - (elapsed ms) - 4, applied
				// only when it lies between 0 and 200. Example: pts 1040, lastPts 1000, 30 ms
				// elapsed gives a sleep of 6 ms. A larger discardPts moves the baseline forward
				// first.
				if (lastPts > 0 && lastPtsTime > 0) {
					//当间隔时间时或负数，添加解码丢弃Pts
					if (inputBuffer.discardPts > lastPts) {
						lastPts = inputBuffer.discardPts;
					}
					long ptsTime = inputBuffer.pts - lastPts;
					ptsTime = ptsTime - (System.currentTimeMillis() - lastPtsTime) - 4;
					if (ptsTime > 0 && ptsTime < 200) {
						try {
							Thread.sleep(ptsTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				lastPts = inputBuffer.pts;
				long curTime = System.currentTimeMillis();
				lastPtsTime = curTime;
				lastDataTime = curTime;
				long systemTime = System.currentTimeMillis();
				DecodeResult ret = videoDecoder.decode(inputBuffer.data, systemTime);
				// On PAUSE the frame is not kept and the loop retries in 200 ms. Any other failure
				// keeps a copy in pendingBuffer and retries in 10 ms.
				if (ret != DecodeResult.OK) {
					if (ret == DecodeResult.PAUSE)
						delayTime = 200;
					else {
						//保存写入ByteBuffer操作
						pendingBuffer.copyFrom(inputBuffer);
						delayTime = 10;
					}
				}
				else if (mDataSource != null) {
					systemTime = System.currentTimeMillis();
					// The interval between successful decodes is recorded only when a previous
					// time exists, since start and resume set -1.
					if (lastFrameTime > 0) {
						int outputTime = (int)(systemTime - lastFrameTime);
						StatsRecorder.recordDecodeDelay(mDataSource.sourceInfo, outputTime);
					}
					lastFrameTime = systemTime;
				}
			}
		} catch (Exception e) {
			SWLog.e(TAG, "id:" + mId + ", onDeocde, Exception:" + e.toString());
			// After an exception the kept frame is dropped and the loop retries in 20 ms.
			pendingBuffer.reset();
			delayTime = 20;
		}
		HandlerUtils.sendEmptyMessageDelayed(handler, PLAYER_VIDEOSTREAM_DECODE, delayTime);
	}
		
}
