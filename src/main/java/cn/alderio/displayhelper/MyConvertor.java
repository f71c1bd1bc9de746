package cn.alderio.displayhelper;

import android.content.Context;

/**
 * Unit conversions for sizing views in code.
 */
public class MyConvertor {

	/**
	 * The pixels of dip density-independent pixels on the context's display, rounded.
	 */
	public static int dip2Px(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
}
