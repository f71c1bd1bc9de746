/*
 * Runs MenuService under Robolectric and checks the AlderioFloatMenu overlay it builds: the centre
 * key folds the four outer keys in and out with animations, dragging it moves the overlay window,
 * and each outer key does its job and then folds the keys away. Each test gets a freshly created
 * service and reads its menu only after the main looper idles; tearDown destroys it. Key codes and
 * screen changes sent through su are read back from the files Device watches. The last test checks
 * that the boot broadcast starts the service unless the stored flag turns it off.
 */
package cn.alderio.displayhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

	Application app;
	ServiceController<MenuService> service;
	AlderioFloatMenu menu;

	@Before
	public void setUp() {
		// Old size, density and keyevent files would let Device.await pass on a previous test's
		// output, so they are deleted first.
		Device.clear();
		app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(MenuService.class).create();
		// Runs any work that creating the service posted to the main looper before mMenu is read.
		idle();
		menu = service.get().mMenu;
	}

	@After
	public void tearDown() {
		// Destroying the service detaches the overlay and resets the static MenuService.isRunning,
		// so neither leaks into the next test.
		service.destroy();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idling after the click lets posted work, such as a started activity or a toast, finish
	 * before the test asserts.
	 */
	void click(View key) {
		key.performClick();
		idle();
	}

	/**
	 * True only when back, home, menu and default all have the given visibility; the centre key
	 * mImgAdd is not checked.
	 */
	boolean outerKeys(int visibility) {
		return menu.mImgBack.getVisibility() == visibility && menu.mImgHome.getVisibility() == visibility
				&& menu.mImgMenu.getVisibility() == visibility && menu.mImgDefault.getVisibility() == visibility;
	}

	@Test
	public void serviceShowsTheOverlayWhileItLives() {
		assertTrue(MenuService.isRunning);
		assertEquals(R.id.key_center, menu.mMenuView.getId());
		assertTrue(menu.mMenuView.isAttachedToWindow());
		service.destroy();
		// Detaching happens through the main looper, so it is idled before the check.
		idle();
		assertFalse(menu.mMenuView.isAttachedToWindow());
		assertFalse(MenuService.isRunning);
	}

	@Test
	public void centreKeyShowsAndHidesTheOuterKeysWithAnimations() {
		assertTrue(outerKeys(View.GONE));
		// No idle here: the outer keys and both animations are expected to be in place as soon as
		// performClick returns.
		menu.mImgAdd.performClick();
		assertTrue(outerKeys(View.VISIBLE));
		assertTrue(menu.mImgAdd.getAnimation() instanceof RotateAnimation);
		assertTrue(menu.mImgBack.getAnimation() instanceof TranslateAnimation);
		menu.mImgAdd.performClick();
		assertTrue(outerKeys(View.GONE));
		assertTrue(menu.mImgAdd.getAnimation() instanceof RotateAnimation);
		assertTrue(menu.mImgBack.getAnimation() instanceof TranslateAnimation);
	}

	@Test
	public void draggingTheCentreKeyMovesTheWindow() {
		long now = SystemClock.uptimeMillis();
		// The touch goes down at (20, 15), an offset measured inside the centre key.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 15, 0);
		menu.mImgAdd.dispatchTouchEvent(down);
		MotionEvent move = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 120, 215, 0);
		menu.mImgAdd.dispatchTouchEvent(move);
		idle();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) menu.mMenuView.getLayoutParams();
		// The window x keeps the touched point under the finger: raw x minus the touch offset
		// minus the key's left edge in the menu, so with the key at left 0 the move to 120 gives
		// 120 - 20 - 0 = 100.
		assertEquals((int) (move.getRawX() - down.getX() - menu.mImgAdd.getLeft()), params.x);
		// The y value follows the same rule and then also subtracts mStatusBarHeight, so with the
		// key at top 0 it is 215 - 15 - 0 - mStatusBarHeight.
		assertEquals((int) (move.getRawY() - down.getY() - menu.mImgAdd.getTop()) - menu.mStatusBarHeight, params.y);
	}

	@Test
	public void backAndMenuKeysSendKeyCodesThroughSu() throws Exception {
		click(menu.mImgAdd);
		click(menu.mImgBack);
		assertTrue(outerKeys(View.GONE));
		click(menu.mImgAdd);
		click(menu.mImgMenu);
		assertTrue(outerKeys(View.GONE));
		// Back sends Android key code 4 and menu sends 82, in click order; the shell runs them
		// after the clicks return, so the read waits.
		assertEquals("4 82", Device.await("keyevent", "4 82"));
	}

	@Test
	public void homeKeyStartsTheLauncher() {
		click(menu.mImgAdd);
		click(menu.mImgHome);
		// Home goes through an ACTION_MAIN / CATEGORY_HOME intent, not through su, so the started
		// activity is checked instead of the keyevent file.
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(outerKeys(View.GONE));
	}

	@Test
	public void defaultKeyRestoresTheStoredScreen() throws Exception {
		// The default key reads width, height and density from the "alderio" preferences; commit
		// writes them before the click.
		app.getSharedPreferences("alderio", 0).edit().putInt("width", 1080).putInt("height", 1920)
				.putInt("density", 480).commit();
		click(menu.mImgAdd);
		click(menu.mImgDefault);
		// The toast text means "change succeeded".
		assertEquals("更改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("1080x1920", Device.await("size", "1080x1920"));
		assertEquals("480", Device.await("density", "480"));
		assertTrue(outerKeys(View.GONE));
	}

	@Test
	public void bootStartsTheMenuUnlessDisabled() {
		// Clears earlier recorded starts, so the next started service can only come from this
		// broadcast.
		shadowOf(app).clearStartedServices();
		// With no isStartService stored yet, the boot broadcast still starts the service.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(MenuService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		app.getSharedPreferences("alderio", 0).edit().putBoolean("isStartService", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		// Once the flag is stored as false, the same broadcast starts nothing.
		assertNull(shadowOf(app).getNextStartedService());
	}
}
