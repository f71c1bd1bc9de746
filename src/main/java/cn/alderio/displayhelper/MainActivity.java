/*
 * Lets the user pick a device preset from a spinner or type a width, height and density, then
 * applies them through NativeHelper. On first launch it saves the screen's own metrics in the
 * "alderio" preferences, so the Default button can restore them later. Nothing else starts unless
 * NativeHelper.INIT succeeds. After a one-time disclaimer it starts MenuService, and its buttons
 * toggle that service and a stored boot-service flag.
 */
package cn.alderio.displayhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

public class MainActivity extends Activity {

	Spinner mSpinner;
	EditText mTxtWidth, mTxtHeight, mTxtDensity;
	Button mBtnHideMenu, mBtnDefault, mBtnOK, mBtnStartService;
	/**
	 * Filled by initSpinner; its indexes match the spinner positions that onItemSelected reads.
	 */
	List<DeviceInfo> mInfos = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mSpinner = (Spinner) findViewById(R.id.main_spinner);
		mTxtWidth = (EditText) findViewById(R.id.main_txt_width);
		mTxtHeight = (EditText) findViewById(R.id.main_txt_height);
		mTxtDensity = (EditText) findViewById(R.id.main_txt_density);
		mBtnHideMenu = (Button) findViewById(R.id.main_btn_hide_menu);
		mBtnStartService = (Button) findViewById(R.id.main_btn_start_service);
		mBtnDefault = (Button) findViewById(R.id.main_btn_default);
		mBtnOK = (Button) findViewById(R.id.main_btn_ok);
		// The spinner reports its initial selection after the adapter is set, so the preset at
		// position 0 fills the text fields.
		initSpinner();
		mBtnHideMenu.setOnClickListener(onHideMenuClickListener);
		mBtnDefault.setOnClickListener(onDefaultClickListener);
		mBtnOK.setOnClickListener(onOKClickListener);
		mBtnStartService.setOnClickListener(onStartServiceClickListener);

		SharedPreferences preference = getSharedPreferences("alderio",
				Activity.MODE_PRIVATE);
		// A stored width of 0 means nothing was saved yet. Later runs keep the first saved values
		// even after the display has been changed, which is what Default restores.
		if (preference.getInt("width", 0) == 0) {
			SharedPreferences.Editor editor = preference.edit();
			editor.putInt("width", getResources().getDisplayMetrics().widthPixels);
			editor.putInt("height", getResources().getDisplayMetrics().heightPixels);
			editor.putInt("density", getResources().getDisplayMetrics().densityDpi);
			editor.commit();
		}

		// When INIT fails, only the alert is shown: MenuService is not started and the
		// boot-service button keeps its layout text.
		if (!NativeHelper.INIT(getApplicationContext())) {
			showAlert();
		} else {
			SharedPreferences sp = getSharedPreferences("alderio", MODE_PRIVATE);
			boolean isFirstRun = sp.getBoolean("firstRun", true);
			// The flag defaults to true when absent, so the button first offers to disable the
			// boot service.
			boolean isStartService = sp.getBoolean("isStartService", true);

			// On first run the service starts only after the disclaimer is confirmed; later runs
			// start it at once.
			if (isFirstRun) {
				showAlertDialog(sp);
			} else {
				startService(new Intent(this, MenuService.class));
			}
			if (isStartService) {
				mBtnStartService.setText("禁用开机服务");
			} else {
				mBtnStartService.setText("启用开机服务");
			}
		}
	}

	private void showAlert() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle("警告");
		adb.setMessage("请尊重作者原创，请勿使用山寨产品！");
		adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		adb.show();
	}

	View.OnClickListener onHideMenuClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Button btn = (Button) v;
			// The static flag decides, not the button text, and the new label names the next
			// action.
			if (MenuService.isRunning) {
				btn.setText("开启悬浮菜单");
				stopService(new Intent(getApplicationContext(), MenuService.class));
			} else {
				btn.setText("关闭悬浮菜单");
				startService(new Intent(getApplicationContext(),
						MenuService.class));
			}
		}
	};

	View.OnClickListener onDefaultClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SharedPreferences preference = getSharedPreferences("alderio",
					Activity.MODE_PRIVATE);
			// With no saved width the click does nothing; the 480, 800 and 226 fallbacks apply
			// only if width exists but another key is missing.
			if (preference.getInt("width", 0) != 0) {
				int width = preference.getInt("width", 480);
				int height = preference.getInt("height", 800);
				int density = preference.getInt("density", 226);
				mTxtWidth.setText(width + "");
				mTxtHeight.setText(height + "");
				mTxtDensity.setText(density + "");
				// This reuses the OK handler, so restoring parses, applies and reports exactly
				// like a manual OK.
				onOKClickListener.onClick(mBtnOK);
			}
		}
	};

	View.OnClickListener onStartServiceClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SharedPreferences sp = getSharedPreferences("alderio", MODE_PRIVATE);
			// The current state is read back from the button label, so these strings must match
			// the ones set in onCreate.
			if (mBtnStartService.getText().toString().equals("禁用开机服务")) {
				sp.edit().putBoolean("isStartService", false).commit();
				mBtnStartService.setText("启用开机服务");
			} else {
				sp.edit().putBoolean("isStartService", true).commit();
				mBtnStartService.setText("禁用开机服务");
			}
		}
	};

	View.OnClickListener onOKClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Empty or non-numeric text throws here and ends in the format-error toast below.
				int width = Integer.parseInt(mTxtWidth.getText().toString());
				int height = Integer.parseInt(mTxtHeight.getText().toString());
				int density = Integer.parseInt(mTxtDensity.getText().toString());
				boolean success = NativeHelper.ChangeDisplaySize(width, height);
				// The non-short-circuit &= still applies the density when the size change failed;
				// success is true only if both calls return true.
				success &= NativeHelper.ChangeDisplayDensity(density);
				if (success) {
					Toast.makeText(getApplicationContext(), "更改成功！",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "获取Root权限失败！",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"格式错误：" + e.getLocalizedMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes mInfos in the same order initSpinner used to build the labels.
			DeviceInfo info = mInfos.get(position);
			// The preset values are cast to int, which drops any fraction, e.g. 720.9 becomes 720.
			mTxtWidth.setText((int) info.width + "");
			mTxtHeight.setText((int) info.height + "");
			mTxtDensity.setText((int) info.getDensity() + "");
			// The first entry shows the current display's densityDpi instead of its own density.
			if (position == 0) {
				mTxtDensity.setText(getApplicationContext().getResources()
						.getDisplayMetrics().densityDpi
						+ "");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "关于软件");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only one item is added, so any selection opens About.
		startActivity(new Intent(this, About.class));
		return super.onOptionsItemSelected(item);
	}

	private void initSpinner() {
		mInfos = DeviceInfo.getDeviceList(this);
		String[] name = new String[mInfos.size()];
		for (int i = 0; i < name.length; i++) {
			DeviceInfo info = mInfos.get(i);
			// Each label has the form name(length",WxH).
			name[i] = info.name + "(" + info.length + "\"," + (int) info.width
					+ "x" + (int) info.height + ")";
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, name);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(onItemSelectedListener);
	}

	public void showAlertDialog(final SharedPreferences sp) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle("声明");
		adb.setMessage(R.string.before_use);
		// The dialog is not cancelable, so the user must pick a button. Confirming stores
		// firstRun=false, so the dialog never reappears.
		adb.setCancelable(false);
		adb.setNegativeButton("我不敢用了", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		adb.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				sp.edit().putBoolean("firstRun", false).commit();
				startService(
						new Intent(getApplicationContext(), MenuService.class));
				dialog.dismiss();
			}
		});
		adb.show();
	}
}
