package com.landerel.commonsmscode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that hands each touch to the gesture detector first, so WebViewActivity's fling
 * listener can page; touches the detector does not consume scroll and zoom as usual.
 */
public class CustomWebView extends WebView {
	private GestureDetector gestureDetector;

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return (gestureDetector != null && gestureDetector.onTouchEvent(event)) || super.onTouchEvent(event);
	}
}
