/*
 * Wraps RelativeLayout to trace touch handling. The dispatch, intercept and touch callbacks each
 * print which of DOWN, UP, MOVE or CANCEL they saw. Dispatch and intercept then defer to
 * RelativeLayout, so children still receive events as usual.
 */
package cn.alderio.displayhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class AlderioRelativeLayout extends RelativeLayout {
	
	public AlderioRelativeLayout(Context context) {
		super(context);
	}

	public AlderioRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlderioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// getAction is compared unmasked, so multi-pointer actions such as a second finger going
		// down match no case and print nothing.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("AlderioRelativeLayout--dispatchTouchEvent--Down");
				break;
			case MotionEvent.ACTION_UP:
				System.out.println("AlderioRelativeLayout--dispatchTouchEvent--Up");
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("AlderioRelativeLayout--dispatchTouchEvent--Move");
				break;
			case MotionEvent.ACTION_CANCEL:
				System.out.println("AlderioRelativeLayout--dispatchTouchEvent--cancel");
				break;
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("AlderioRelativeLayout----onInterceptTouchEvent--Down");
				break;
			case MotionEvent.ACTION_UP:
				System.out.println("AlderioRelativeLayout----onInterceptTouchEvent Up");
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("AlderioRelativeLayout----onInterceptTouchEvent--Move");
				break;
			case MotionEvent.ACTION_CANCEL:
				System.out.println("AlderioRelativeLayout----onInterceptTouchEvent cancel");
				break;
		}
		
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("AlderioRelativeLayout----onTouchEvent Down");
				break;
			case MotionEvent.ACTION_UP:
				System.out.println("AlderioRelativeLayout----onTouchEvent Up");
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("AlderioRelativeLayout----onTouchEvent Move");
				break;
			case MotionEvent.ACTION_CANCEL:
				System.out.println("AlderioRelativeLayout----onTouchEvent cancel");
				break;
		}

		// Returning false means the layout never consumes an event itself. If no child takes the
		// DOWN, later events of that gesture are not delivered here and go to the parent instead.
		return false;    // touch event bubble up
	}
}
