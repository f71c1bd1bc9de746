/*
 * Exposes the display and key functions of the AlderioDisplay native library. Loading it in the
 * static block means the first use of this class fails if the library is missing.
 */
package cn.alderio.displayhelper;

import android.content.Context;

public class NativeHelper {
	static {
		System.loadLibrary("AlderioDisplay");
	}

	/**
	 * 
	 * 初始化
	 * 
	 */
	public native static boolean INIT(Context ctx);

	/**
	 * 
	 * 更改屏幕缩放比
	 * 
	 */
	public native static boolean ChangeDisplayDensity(int density);

	/**
	 * 
	 * 更改屏幕逻辑尺寸
	 * 
	 */
	public native static boolean ChangeDisplaySize(int width, int height);

	/**
	 * 
	 * 发送返回键键码
	 * 
	 */
	public native static void keyBack();

	/**
	 * 
	 * 发送Home键键码
	 * 
	 */
	public native static void keyHome();

	/**
	 * 
	 * 发送菜单键键码
	 * 
	 */
	public native static void keyMenu();

}
