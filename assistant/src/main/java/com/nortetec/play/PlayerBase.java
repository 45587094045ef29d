/*
 * Base class for the soft and hard players, holding shared state: session, display, lock monitor,
 * started flag, id and listeners. A factory picks an implementation by decode type. Lifecycle
 * methods throw a NullPointerException unless a subclass overrides them; removeFirstFrameTimeout
 * and audioPauseResume do nothing by default.
 */
package com.nortetec.play;

import android.content.Context;

public class PlayerBase extends com.nortetec.base.PlayerBase {
	private static final String TAG = "SWPlayer-j";
	
	/** 软解 */
	public static final int DECODE_TYPE_SOFT = 1;
	/** 硬解 */
	public static final int DECODE_TYPE_HARD = 2;
	
	protected Context mActivity = null;
	protected PlaySession mDataSource = null;
	protected VideoDisplay mSurfaceView = null;
	/**
	 * An empty array used only as a monitor; stop in the hard player also waits on it.
	 */
	protected byte[] lock = new byte[0];
	/**
	 * Volatile because the decode thread clears it while stop polls it from another thread.
	 */
	protected volatile boolean started = false;
	protected int mId = 0;
	protected VideoListener mOnVideoSizeChangedListener;
	protected PlayErrorListener mOnPlayerErrorListener = null;
	protected ResultCallback mOnHardDecodeErrorListener = null;
	
	
    public static PlayerBase create(Context context, int type) {
    	// Any type other than the two constants yields null.
    	if (type == PlayerBase.DECODE_TYPE_SOFT)
    		return new SWPlayerSoftImpl(context);
    	else if (type == PlayerBase.DECODE_TYPE_HARD)
    		return new HardDecodePlayer(context);
    	return null;
    }
	
    public PlaySession getDataSource() {
		return mDataSource;
	}
    
    public int getId() {
		return mId;
	}

    public VideoDisplay getSurfaceView() {
		return mSurfaceView;
	}
    
    public void setOnHardDecodeErrorListener(ResultCallback onHardDecodeErrorListener) {
		this.mOnHardDecodeErrorListener = onHardDecodeErrorListener;
	}
    
    public void setOnPlayerErrorListener(PlayErrorListener onPlayerErrorListener) {
		this.mOnPlayerErrorListener = onPlayerErrorListener;
	}
    
    public void setOnVideoSizeChangedListener(VideoListener listener) {
		this.mOnVideoSizeChangedListener = listener;
	}
    
    public void removeFirstFrameTimeout() {
    	
    }
    
    public void audioPauseResume(boolean pause) {
    	
    }
    
    public VideoDisplay detachDisplay() {
    	// throw null raises a NullPointerException, so each subclass must override this and the
    	// methods below.
    	throw null;
    }
    
    public void pause() {
    	throw null;
    }
    
    public void release() {
    	throw null;
    }
    
    public void release(boolean isNews) {
    	throw null;
    }

    public void resume() {
    	throw null;
    }

    public void setDataSource(PlaySession mDataSource) {
    	throw null;
    }
    
    public void setDisplay(VideoDisplay view) {
    	throw null;
    }

    public int start() {
    	throw null;
    }
    
    public void stop() {
    	throw null;
    }
}
