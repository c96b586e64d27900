/*
 * Hands a TextureView's drawing surface to a player. When the view's SurfaceTexture becomes
 * available it is wrapped once in a Surface, its size is stored, and the listener gets code 800.
 * When the texture is destroyed the listener gets 801 before the Surface is released and cleared.
 * The listener is called directly from these callbacks.
 */
package com.example.liveview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

public class DbVideoTextureView extends TextureView implements TextureView.SurfaceTextureListener
{
	private final String sTag = "DbVideoTextureView";
	private int mWidth = 0;
	private int mHeight = 0;

	private PlayerEvent.EventListener mEventListener;

	/**
	 * Null until the texture is first available and again after destruction, so getSelfSurface
	 * returns null in those states.
	 */
	private Surface m_surface = null;
	public final static int MSG_SURFACE_TEXTURE_AVAILABLE = 800;
	public final static int MSG_SURFACE_TEXTURE_DESTROY = 801;

	public void setTextureViewListener(PlayerEvent.EventListener _listener) 
	{
		this.mEventListener = _listener;
	}

	public Surface getSelfSurface()
	{
		return m_surface;
	}

	public int getTextureWidth()
	{
		return mWidth;
	}

	public int getTextureHeight()
	{
		return mHeight;
	}

	public DbVideoTextureView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		setSurfaceTextureListener(this);
		Log.i(sTag, "--------------------------------DbVideoTextureView ");
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) 
	{

		Log.i(sTag, "-------------------------------- onSurfaceTextureAvailable width:" + width + "   height:" + height);
		// Only the first availability after construction or destruction creates a Surface; a
		// repeat call while one exists changes nothing and sends no event.
		if(m_surface == null)
		{
			m_surface = new Surface(surface);
			mWidth = width;
			mHeight = height;
			if(mEventListener != null && m_surface != null)
			{
				mEventListener.onShortVideoEvent(MSG_SURFACE_TEXTURE_AVAILABLE, 0, 0);
			}
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) 
	{
		// Size changes update the stored dimensions but send no event, so readers must poll
		// getTextureWidth and getTextureHeight.
		mWidth = width;
		mHeight = height;
		Log.i(sTag, "--------------------------------onSurfaceTextureSizeChanged");
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) 
	{
		Log.i(sTag, "--------------------------------onSurfaceTextureDestroyed");
		// The destroy event is sent before release, so the listener still sees a valid Surface.
		if(mEventListener != null && m_surface != null)
		{
			mEventListener.onShortVideoEvent(MSG_SURFACE_TEXTURE_DESTROY, 0, 0);
		}

		if(m_surface != null)
		{
			Log.i(sTag, "-----------------------m_surface != null");
			m_surface.release();
		}
		
		m_surface = null;
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) 
	{
	}
}
