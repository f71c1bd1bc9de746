/*
 * Describes screens by pixel size and diagonal inches and computes their pixel density.
 * getDeviceList builds a fixed catalog of named screens, headed by an entry for the running device
 * derived from its own display metrics.
 */
package cn.alderio.displayhelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {
	
	public DeviceInfo(String name, double width, double height, double length) {
		
		this.name = name;
		this.width = width;
		this.height = height;
		this.length = length;
	}

	/**
	 * width and height are in pixels and length is the diagonal in inches, as getDensity assumes.
	 */
	public String name;
	public double width;
	public double height;
	public double length;
				
	/**
	 * Pixels per inch, found as the pixel diagonal over the inch diagonal. Example: 1080 x 1920 at
	 * 5.0 gives sqrt(4852800) ≈ 2202.9 pixels, so about 440.6. A zero length yields Infinity
	 * rather than an exception.
	 */
	public double getDensity() {
		
		double diag = Math.sqrt(width * width + height * height);
		double density = diag / length;
		
		return density;
	}
	
	public static List<DeviceInfo> getDeviceList(Context context) {

		List<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();

		// The running device's diagonal is estimated by dividing its pixel diagonal by densityDpi,
		// the display's reported density bucket, so the result is approximate. Example: 720 x 1280
		// at 320 gives 1468.6 / 320 ≈ 4.59.
		int myDensity = context.getResources().getDisplayMetrics().densityDpi;
		int myWidth = context.getResources().getDisplayMetrics().widthPixels;
		int myHeight = context.getResources().getDisplayMetrics().heightPixels;
		// Squares are computed in int before widening to double; they stay in range for any width
		// or height below 46341.
		double diag = Math.sqrt(myWidth * myWidth + myHeight * myHeight);
		double myLength = diag / myDensity;
		// Rounds to two decimal places: the value times 100 is rounded to a long, then divided by
		// 100 as a double.
		myLength = Math.round(myLength * 100) / 100D;

		deviceList.add(new DeviceInfo("我的手机", myWidth, myHeight, myLength));
		
		// The remaining entries are fixed pixel sizes and diagonals in list order, grouped by
		// maker. The whole list is rebuilt on each call.
		deviceList.add(new DeviceInfo("HTC M8", 1080, 1920, 5.0));
		deviceList.add(new DeviceInfo("HTC One(M7)", 1080, 1920, 4.7));
		deviceList.add(new DeviceInfo("HTC Butterfly", 1080, 1920, 5.0));
		deviceList.add(new DeviceInfo("HTC One Max", 1080, 1920, 5.9));
		deviceList.add(new DeviceInfo("HTC One Mini", 720, 1280, 4.3));
		deviceList.add(new DeviceInfo("HTC One X", 720, 1280, 4.7));
		deviceList.add(new DeviceInfo("HTC Desire 816", 720, 1280, 5.5));
		deviceList.add(new DeviceInfo("HTC Desire HD", 480, 800, 4.3));

		deviceList.add(new DeviceInfo("三星GALAXY S5", 1080, 1920, 5.1));
		deviceList.add(new DeviceInfo("三星GALAXY S4", 1080, 1920, 5.0));
		deviceList.add(new DeviceInfo("三星GALAXY S3", 720, 1280, 4.8));
		deviceList.add(new DeviceInfo("三星GALAXY S2", 480, 800, 4.3));
		deviceList.add(new DeviceInfo("三星GALAXY S1", 480, 800, 4.0));

		deviceList.add(new DeviceInfo("谷歌Nexus 5", 1080, 1920, 4.95));
		deviceList.add(new DeviceInfo("谷歌Nexus 4", 768, 1280, 4.7));
		deviceList.add(new DeviceInfo("谷歌Nexus S", 480, 800, 4.0));
		deviceList.add(new DeviceInfo("谷歌Nexus One", 480, 800, 3.7));

		deviceList.add(new DeviceInfo("魅族 MX3", 1080, 1800, 5.1));
		deviceList.add(new DeviceInfo("魅族 MX2", 800, 1280, 4.4));
		deviceList.add(new DeviceInfo("魅族 MX1", 640, 960, 4.0));

		deviceList.add(new DeviceInfo("小米3", 1080, 1920, 5.0));
		deviceList.add(new DeviceInfo("小米2", 720, 1280, 4.3));
		deviceList.add(new DeviceInfo("小米1", 480, 854, 4.0));

		deviceList.add(new DeviceInfo("华为荣耀3C", 1080, 1920, 5.0));
		deviceList.add(new DeviceInfo("华为Ascend G6", 540, 960, 4.5));
		deviceList.add(new DeviceInfo("华为Ascend P7", 720, 1280, 5.0));
		deviceList.add(new DeviceInfo("华为Ascend D2", 1080, 1920, 5.0));
		deviceList.add(new DeviceInfo("华为G610", 720, 1280, 5.0));
		deviceList.add(new DeviceInfo("华为Mate", 720, 1280, 6.1));
		deviceList.add(new DeviceInfo("华为Y511", 480, 854, 4.5));

		deviceList.add(new DeviceInfo("OPPO Find 7", 1440, 2560, 5.5));
		deviceList.add(new DeviceInfo("OPPO Find 5", 1080, 1920, 5.0));
		deviceList.add(new DeviceInfo("OPPO N1", 1080, 1920, 5.9));
		deviceList.add(new DeviceInfo("OPPO R1", 720, 1280, 5.0));

		deviceList.add(new DeviceInfo("中兴星星1号", 1080, 1920, 5.0));
		deviceList.add(new DeviceInfo("中兴Grand S Ⅱ", 1080, 1920, 5.5));
		deviceList.add(new DeviceInfo("中兴Grand S", 1080, 1920, 5.0));
		deviceList.add(new DeviceInfo("中兴U956", 720, 1280, 5.0));
		deviceList.add(new DeviceInfo("中兴Grand Memo", 720, 1280, 5.7));

		deviceList.add(new DeviceInfo("LG G2", 540, 960, 5.0));
		deviceList.add(new DeviceInfo("LG Optimus G Pro", 1080, 1920, 5.5));

		deviceList.add(new DeviceInfo("索尼Xperia Z2", 1080, 1920, 5.2));
		deviceList.add(new DeviceInfo("索尼Xperia Z1", 1080, 1920, 5.0));
		deviceList.add(new DeviceInfo("索尼LT29i", 720, 1280, 4.7));
		deviceList.add(new DeviceInfo("索尼Xperia M2", 540, 960, 4.8));
		
		return deviceList;
	}
}
