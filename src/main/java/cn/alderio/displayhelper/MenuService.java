/*
 * Keeps a floating menu on screen for as long as the service lives. The static isRunning flag
 * tells MainActivity whether it is active, and when the menu reports its own destruction the
 * service stops itself, which hides the menu in onDestroy.
 */
package cn.alderio.displayhelper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MenuService extends Service {

	AlderioFloatMenu mMenu;
	/**
	 * Set in onCreate and cleared in onDestroy; it reflects only this process.
	 */
	public static boolean isRunning = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		isRunning = true;
		mMenu = new AlderioFloatMenu(getApplicationContext());
		mMenu.showMenu(true);
		mMenu.setListener(new AlderioFloatMenu.OnMenuDestroyListener() {

			@Override
			public void onDestroy() {
				getApplicationContext().stopService(
						new Intent(getApplicationContext(), MenuService.class));
			}
		});
		super.onCreate();
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		mMenu.showMenu(false);
		isRunning = false;
		super.onDestroy();
	}
}
