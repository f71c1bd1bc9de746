/*
 * Launches MainActivity under Robolectric with the "alderio" shared preferences and checks its
 * parts: first-launch storing of the screen and the disclaimer dialog, the preset spinner, the
 * buttons that apply or restore size and density through su, the floating-menu and boot-service
 * toggles, and the About item. launchedBefore stores firstRun as false, so the dialog is skipped
 * and the menu service starts at once. Values sent through su are read back with Device.await, and
 * setUp clears those files so earlier tests cannot satisfy it.
 */
package cn.alderio.displayhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.DataOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Application app;
	ShadowApplication shadowApp;
	/**
	 * The same preferences file the app uses; the tests read and write its firstRun, width,
	 * height, density and isStartService keys.
	 */
	SharedPreferences sp;

	@Before
	public void setUp() {
		Device.clear();
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		sp = app.getSharedPreferences("alderio", 0);
	}

	MainActivity launch() {
		// setup() takes the activity through create, start and resume, and the idle then runs any
		// work those steps posted.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	MainActivity launchedBefore() {
		// commit writes synchronously, so the activity sees firstRun as false when it starts.
		sp.edit().putBoolean("firstRun", false).commit();
		return launch();
	}

	void assertStartedMenuService() {
		// getNextStartedService returns null when no start was recorded, so this fails if the
		// service was never started.
		assertEquals(MenuService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
	}

	String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstLaunchStoresTheScreenAndStartsTheMenuOnceTheDisclaimerIsAccepted() {
		MainActivity activity = launch();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The first launch stores the current width, height and densityDpi before the disclaimer
		// is answered.
		assertEquals(metrics.widthPixels, sp.getInt("width", 0));
		assertEquals(metrics.heightPixels, sp.getInt("height", 0));
		assertEquals(metrics.densityDpi, sp.getInt("density", 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.before_use), shadowOf(dialog).getMessage().toString());
		// No service runs until the disclaimer is accepted.
		assertNull(shadowApp.getNextStartedService());

		// Accepting stores firstRun as false and starts the menu service.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sp.getBoolean("firstRun", true));
		assertStartedMenuService();
		// The label means "disable boot service", which shows that boot start counts as on when no
		// flag is stored.
		assertEquals("禁用开机服务", text(activity, R.id.main_btn_start_service));
	}

	@Test
	public void decliningTheDisclaimerFinishes() {
		MainActivity activity = launch();
		// Declining finishes the activity and leaves firstRun unset, so the next launch asks
		// again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(sp.getBoolean("firstRun", true));
		assertNull(shadowApp.getNextStartedService());
	}

	@Test
	public void laterLaunchStartsTheMenuAtOnceAndLabelsTheStoredBootFlag() {
		sp.edit().putBoolean("isStartService", false).commit();
		MainActivity activity = launchedBefore();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertStartedMenuService();
		// With isStartService stored as false, the button reads "enable boot service".
		assertEquals("启用开机服务", text(activity, R.id.main_btn_start_service));
	}

	@Test
	public void initAcceptsOnlyThisPackage() {
		assertTrue(NativeHelper.INIT(app));
		// The wrapper changes only the package name, so INIT depends on the package name matching
		// this app's.
		assertFalse(NativeHelper.INIT(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "cn.alderio.copy";
			}
		}));
	}

	@Test
	public void spinnerListsThisScreenAndThePresetsAndFillsTheFields() {
		MainActivity activity = launchedBefore();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		Spinner spinner = activity.findViewById(R.id.main_spinner);
		assertEquals(DeviceInfo.getDeviceList(activity).size(), spinner.getCount());
		// Entry 0 is this phone, labelled "我的手机(" ("my phone"), and at launch the fields hold the
		// display metrics.
		assertTrue(spinner.getItemAtPosition(0).toString().startsWith("我的手机("));
		assertEquals(metrics.widthPixels + "", text(activity, R.id.main_txt_width));
		assertEquals(metrics.densityDpi + "", text(activity, R.id.main_txt_density));

		assertEquals("HTC M8(5.0\",1080x1920)", spinner.getItemAtPosition(1));
		// Selecting entry 1 fills the fields with that preset: 1080, 1920 and density 440. The
		// idle lets the selection listener run.
		spinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1080", text(activity, R.id.main_txt_width));
		assertEquals("1920", text(activity, R.id.main_txt_height));
		assertEquals("440", text(activity, R.id.main_txt_density));
	}

	@Test
	public void okAppliesSizeAndDensityThroughSu() throws Exception {
		MainActivity activity = launchedBefore();
		activity.mTxtWidth.setText("720");
		activity.mTxtHeight.setText("1280");
		activity.mTxtDensity.setText("320");
		click(activity, R.id.main_btn_ok);
		assertEquals("更改成功！", ShadowToast.getTextOfLatestToast());
		// The width and height arrive together in the size file as "720x1280", and the density
		// arrives separately.
		assertEquals("720x1280", Device.await("size", "720x1280"));
		assertEquals("320", Device.await("density", "320"));
	}

	@Test
	public void okWithAnEmptyFieldReportsAFormatError() {
		MainActivity activity = launchedBefore();
		// With an empty height the click fails, and the toast starts with the "format error"
		// prefix.
		activity.mTxtHeight.setText("");
		click(activity, R.id.main_btn_ok);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("格式错误："));
	}

	@Test
	public void okReportsALostSuShellAndTheNextCommandStartsANewOne() throws Exception {
		MainActivity activity = launchedBefore();
		// A process that has already exited stands for a lost su shell.
		Process gone = new ProcessBuilder("true").start();
		gone.waitFor();
		// Both static fields are replaced, so RootPermissionHelper writes to the dead process
		// instead of opening its own.
		RootPermissionHelper.mProcess = gone;
		RootPermissionHelper.mOutputStream = new DataOutputStream(gone.getOutputStream());
		activity.mTxtDensity.setText("240");
		click(activity, R.id.main_btn_ok);
		// The write to the dead shell fails, and the toast reports that root permission could not
		// be obtained.
		assertEquals("获取Root权限失败！", ShadowToast.getTextOfLatestToast());
		// Density 240 still reaches the device, which shows that a new shell replaced the dead
		// one.
		assertEquals("240", Device.await("density", "240"));
	}

	@Test
	public void defaultRestoresTheFirstLaunchScreen() throws Exception {
		MainActivity activity = launchedBefore();
		// The width is set to a wrong value to show that the default button ignores the fields and
		// uses the stored values.
		activity.mTxtWidth.setText("1");
		click(activity, R.id.main_btn_default);
		String size = sp.getInt("width", 0) + "x" + sp.getInt("height", 0);
		assertEquals(size, Device.await("size", size));
		String density = sp.getInt("density", 0) + "";
		assertEquals(density, Device.await("density", density));
		assertEquals("更改成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void floatingMenuButtonStartsOrStopsTheService() {
		MainActivity activity = launchedBefore();
		// Clears the start recorded at launch, so the next check sees only the start caused by the
		// button.
		shadowApp.clearStartedServices();
		click(activity, R.id.main_btn_hide_menu);
		// The button first starts the service and changes its label to "close floating menu".
		assertEquals("关闭悬浮菜单", text(activity, R.id.main_btn_hide_menu));
		assertStartedMenuService();

		// Creating a MenuService sets MenuService.isRunning, so the next click takes the stop
		// branch.
		ServiceController<MenuService> service = Robolectric.buildService(MenuService.class).create();
		click(activity, R.id.main_btn_hide_menu);
		assertEquals("开启悬浮菜单", text(activity, R.id.main_btn_hide_menu));
		assertEquals(MenuService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		// Destroying the service resets the static running flag for later tests.
		service.destroy();
	}

	@Test
	public void bootServiceButtonFlipsTheStoredFlag() {
		MainActivity activity = launchedBefore();
		// Each click flips isStartService in the preferences and swaps the label between "disable"
		// and "enable boot service".
		click(activity, R.id.main_btn_start_service);
		assertFalse(sp.getBoolean("isStartService", true));
		assertEquals("启用开机服务", text(activity, R.id.main_btn_start_service));
		click(activity, R.id.main_btn_start_service);
		assertTrue(sp.getBoolean("isStartService", false));
		assertEquals("禁用开机服务", text(activity, R.id.main_btn_start_service));
	}

	@Test
	public void aboutItemOpensTheAboutScreenWithTheVersion() {
		MainActivity activity = launchedBefore();
		// The first options item is titled "about the software", and selecting it starts About.
		MenuItem item = shadowOf(activity).getOptionsMenu().getItem(0);
		assertEquals("关于软件", item.getTitle().toString());
		activity.onOptionsItemSelected(item);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(About.class.getName(), intent.getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class, intent).setup().get();
		// About shows the package versionName after the "version:" prefix.
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
	}
}
