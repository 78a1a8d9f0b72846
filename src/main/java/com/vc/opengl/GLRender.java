/*
 * Connects a GLSurfaceView renderer to native drawing code, with GLView driving its lifecycle
 * through surfaceCreated, onSurfaceDestroyed, onStarted and onStoped. The mfInited flag, set after
 * native init and cleared after Uninit, gates most native calls. Until then, color parameters and
 * rotation are only cached, and they are re-sent on each init. Native notifications reach the
 * static onNativeNotify callback, and MSG_RENDER posts to EventHandler, which calls requestRender
 * on the captured looper's thread. requestRender pushes the display mode once per mSetMode reset
 * and then asks the view to redraw. The view and listener are held weakly.
 */
package com.vc.opengl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRender implements GLSurfaceView.Renderer {

    /**
     * onRenderCreated fires after native init and cached settings are applied, onRenderDestroyed
     * before Uninit, and onRenderReset from onResetRender after a flush.
     */
    public static interface GLRenderListener{
        void onRenderCreated(GLRender glRender);

        void onRenderDestroyed(GLRender mGLRender);

        void onRenderFlush(GLRender mGLRender);

        void onRenderInfoNotify(GLRender mGLRender,int nWidth,int nHeight,int nFrameRate,boolean fMirror);

        void onRenderReset(GLRender mGLRender);

    }

	/**
	 * onNativeNotify acts only on MSG_RENDER; other codes are ignored there.
	 */
	public static int MSG_RENDER = 0;
	public static int MSG_FLUSH = 1;
	public static int MSG_RESET = 2;
	public static int MSG_SHOW_GLVIEW = 3;
	
	private WeakReference<GLView> m_view;
	
	private EventHandler mEventHandler;
	private static String TAG = "GLRender";
	
	/**
	 * These defaults are kept so surfaceCreated can push them into each freshly initialized native
	 * instance.
	 */
	public float mBrightness = 1.2f;										//亮度
	public float mContrast = 1.93f;										//对比度
	public float mSaturation = 1.05f;										//饱和度
	
	private int mUIWidth =0, mUIHeight = 0;
	boolean mfLandscape = false;
	boolean mfClip = false;
	private int mRotation = 0;
	/**
	 * True once setDisplayMode has been sent with the view's current size; onMeasure, onStoped and
	 * setDisplayMode(boolean, boolean) clear it so the next requestRender re-sends it.
	 */
	boolean mSetMode = false;
	boolean mfInited = false;
	boolean mfStarted = false;
    private WeakReference<GLRenderListener> mlistener;
    private native void init(int version,WeakReference<GLRender> weakRender,int width, int height);
    private native void Uninit();
    private native void flush(boolean flushAll);
    private native void render();

	private native void setParam(float fBrightness, float fContrast, float fSaturation); 
	
	private native void setDisplayMode(int width, int height, boolean fLandscape, boolean fClip); 
	
	private native void setRotation(int rotation); 
	
	private native int getRotation();

	/**
	 * Holds the renderer weakly so queued messages don't keep it alive; the message's fields are
	 * ignored and every message triggers requestRender.
	 */
	private static class EventHandler extends Handler {
		private WeakReference<GLRender> mGlRender;

		public EventHandler(GLRender obj, Looper looper) {
			super(looper);
			mGlRender = new WeakReference<GLRender>(obj);
		}

		@Override
		public void handleMessage(Message msg) {
			GLRender glRender = mGlRender.get();
			if (glRender == null) {
				return;
			}
			
			glRender.requestRender(); // 重绘
		}
	}

	// Called from native code; this_ptr is the WeakReference passed to init()
	private static void onNativeNotify(Object this_ptr, int message, Object render) {
		if (this_ptr == null) {
			return;
		}

		// Assumes the object is the WeakReference built in surfaceCreated; any other type throws
		// ClassCastException.
		WeakReference<?> weak = (WeakReference<?>) this_ptr;

		if (weak.get() == null) {
			return;
		}
		
		GLRender glRender = (GLRender)weak.get();

		if (message == MSG_RENDER) {
			glRender.notifyUpdateUI();
		}

	}
	private boolean soloaded = false;

	public GLRender(GLView glView,GLRenderListener listener) {
		
        System.loadLibrary("P2PController");
        soloaded = true;
        
		m_view = new WeakReference<>(glView);
		
		Looper looper;
		// Prefers the calling thread's looper and falls back to the main looper; with neither,
		// notifyUpdateUI logs and drops notifications.
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}
		this.mlistener = new WeakReference<>(listener);
	}
	// for OpenGL ES 2.x or newer : 2, else : 1
	public static int getGLVersion(Context context){
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = mActivityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x30000 (3.0) gives 2
        // and 0x10001 (1.1) gives 1.
        int ver = info.reqGlEsVersion >= 0x20000 ? 2 : 1;
        return ver;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Once the view has been collected, native drawing is skipped.
		if(m_view.get() == null) return;
		render();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d(TAG, "onSurfaceChanged|width="+width+",height="+height);
		// The viewport is reset only on a size change; onSurfaceDestroyed zeroes the cached size
		// so a new surface of equal size still gets one.
		if(mUIWidth!= width || mUIHeight != height){
			gl.glViewport(0, 0, width, height);
			mUIWidth = width;
			mUIHeight = height;
			Log.d(TAG, "onSurfaceChanged|glViewport,width="+width+",height="+height);
		}
		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.d(TAG, "onSurfaceCreated");
	}
	
	/**
	 * Requires the view to still be reachable, since it is dereferenced without a null check.
	 */
	public void surfaceCreated(SurfaceHolder surface){
		Log.d(TAG, "surfaceCreated");
		int version = getGLVersion(m_view.get().getContext());
		init(version, new WeakReference<GLRender>(this), m_view.get().getWidth(), m_view.get().getHeight());
		mfInited = true;
		setParam(mBrightness, mContrast, mSaturation);
		setRotation( mRotation);
        if(this.mlistener.get() != null){
            this.mlistener.get().onRenderCreated(this);
        }
	}

	/**
	 * The listener runs before Uninit, while native state still exists.
	 */
	public void onSurfaceDestroyed() {
        Log.d(TAG, "onSurfaceDestroyed");
        if(this.mlistener.get() != null){
            this.mlistener.get().onRenderDestroyed(this);
        }
		Uninit();
		mfInited = false;
		mUIWidth =0;
		mUIHeight = 0;
	}

	public void onStarted() {
		mfStarted = true;
		flushQueue();
		requestRender();
	}
	public boolean isInited() {
		return mfInited;
	}

	/**
	 * Clearing mSetMode makes the next requestRender after a restart re-send the display mode.
	 */
	public void onStoped() {
		mfStarted = false;
		mSetMode = false;
		flushQueue();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spec modes are ignored, so AT_MOST 600 and EXACTLY 600 both measure as 600.
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        GLView view = m_view.get();
        if(view == null)return ;
        mSetMode = false;
        view.setMeasuredDimensionex(width,height);
		Log.d(TAG,"onMeasure"+View.MeasureSpec.toString(widthMeasureSpec)+" "+View.MeasureSpec.toString(heightMeasureSpec));
	}
	
	
	/**
	 * Does nothing before init; flushQueueAll differs only by passing true.
	 */
	private void flushQueue(){
		if(mfInited){
			flush(false);
		}
	}
	
	public void flushQueueAll(){
		if(mfInited){
			flush(true);
		}
	}
	
	private void onResetRender(){
		// A reset needs an initialized, started renderer and a live listener; queued data is
		// flushed before the listener is told.
		if(mfInited && mfStarted){
            GLRenderListener listener = this.mlistener.get();
			if(listener != null){
				flushQueue();
				listener.onRenderReset(this);
			}
		}
	}
	
	private void notifyUpdateUI(){
		if(!mfStarted || !mfInited){
            Log.e(TAG,"requestRender !init ! started");
			return ;
		}
		// Posting moves the redraw request off the calling thread and onto the handler's looper.
		if(mEventHandler != null){
	        Message message = mEventHandler.obtainMessage(0, 0, 0, Integer.valueOf(0));  
	        mEventHandler.sendMessage(message);
		} else{
			Log.e(TAG,"notifyUpdateUI|mEventHandler is null");
		}
	}
	public void requestRender() {
		if(!mfInited){
			Log.w(TAG,"requestRender !init");
			return ;
		}
		// When not started, the queue is flushed but the redraw still proceeds.
		if(!mfStarted){
			Log.w(TAG,"glRender not started");
			flushQueue();
		}
        GLView view = m_view.get();
        if(!mSetMode && view != null){
            setDisplayMode(view.getWidth(), view.getHeight(), mfLandscape, mfClip);
            mSetMode = true;
        }
		if(m_view.get() != null){
            m_view.get().onRequestRender();
		}else{
			Log.w(TAG, "requestRender fail");
		}
		
	}
	/**
	 * Values set before init are stored and applied at the next surfaceCreated.
	 */
	public void setGLParams(float fBrightness, float fContrast, float fSaturation) {
        this.mBrightness = fBrightness;//亮度
        this.mContrast = fContrast;//对比度
        this.mSaturation = fSaturation;//饱和度
		if(mfInited){
			setParam(mBrightness, mContrast, mSaturation);
		}
	}
	public float getBrightness() {
		return mBrightness;
	}

	public float getContrast() {
		return mContrast;
	}

	public float getSaturation() {
		return mSaturation;
	}

	public void setDisplayMode(boolean fLandscape, boolean fClip) {
		// The new flags reach native code only at the next requestRender, after mSetMode is
		// cleared here.
		mSetMode = false;
        this.mfClip = fClip;
        this.mfLandscape = fLandscape;
		if(mfInited){
			flush(false);
		}
	}

	/**
	 * The rotation is kept and re-applied on every surfaceCreated.
	 */
	public void setGLRotation(int rotation) {
		mRotation = rotation;
		if(mfInited){
			setRotation(rotation);
		}
	}

	public int getGLRotation() {
		return mRotation;
	}

	public native void onPause();
	public native void onResume();
}
