/*
 * Shows a draggable floating overlay menu with a center button that, when tapped, fans out four
 * keys and later folds them away. The four keys call a helper for back and menu, launch the home
 * screen, or reapply stored display settings. The constructor inflates the layout, wires one
 * shared click listener to all five image views and a touch listener to the center one, and fills
 * a fixed-size, top-left layout params object. showMenu then adds the view to the window manager
 * or removes it. Dragging the center button rewrites the params' x and y from raw touch
 * coordinates held in static fields and pushes them with updateViewLayout.
 */
package cn.alderio.displayhelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class AlderioFloatMenu {
	
    Context mContext;
    View mMenuView;
    WindowManager mWindowManager;
    WindowManager.LayoutParams mWinParams;
    /**
     * Item size and margin are in dp. They set the window size only when initLayoutParams runs in
     * the constructor, so the setters below just store values and do not resize a window already
     * built.
     */
    int mMenuItemSize = 40;
    int mMenuItemMargin = 10;
    /**
     * Static, so these touch coordinates are shared by every instance. mRaw* holds the latest raw
     * screen position, and mStart* holds the finger's offset from the menu window's origin at
     * touch-down.
     */
    static float mRawX = 0;
	static float mRawY = 0;
    static float mStartX = 0;
	static float mStartY = 0;
	/**
	 * Pixel fallback kept when the status bar height cannot be read by reflection; it is
	 * subtracted from each drag's y.
	 */
	int mStatusBarHeight = 38;
	
	ImageView mImgAdd, mImgBack, mImgHome, mImgDefault, mImgMenu;
	
	OnMenuDestroyListener mListener;
	
    public AlderioFloatMenu(Context context) {
        
    	mContext = context;
    	// Order matters: initView creates mWinParams and the window manager, and initLayoutParams
    	// then fills the params.
    	initView();
    	initLayoutParams();
    }
    
    private void initView() {
        
    	LayoutInflater inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.sys_key, null);
		mImgAdd = (ImageView) mMenuView.findViewById(R.id.key_add);
		mImgBack = (ImageView) mMenuView.findViewById(R.id.key_back);
		mImgHome = (ImageView) mMenuView.findViewById(R.id.key_home);
		mImgDefault = (ImageView) mMenuView.findViewById(R.id.key_default);
		mImgMenu = (ImageView) mMenuView.findViewById(R.id.key_menu);
		
		// The center button gets a touch listener for dragging as well as the click listener.
		// Because onTouch returns false, the view's own handling still runs, so taps still reach
		// the click listener.
		mImgAdd.setLongClickable(true);
		mImgAdd.setOnTouchListener(onTouchListener);
		
		mImgAdd.setOnClickListener(onButtonClickListener);
		mImgBack.setOnClickListener(onButtonClickListener);
		mImgHome.setOnClickListener(onButtonClickListener);
		mImgDefault.setOnClickListener(onButtonClickListener);
		mImgMenu.setOnClickListener(onButtonClickListener);

		mStatusBarHeight = getStatusBarHeight();
    	
		mWinParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
    }
    
    private void initLayoutParams() {
    	
        // A system-level overlay window type, so the menu floats above other apps. It is not
        // focusable, so key input keeps going to the app underneath.
        mWinParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
        mWinParams.format = PixelFormat.RGBA_8888;
        mWinParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
        mWinParams.gravity =  Gravity.LEFT | Gravity.TOP;
        // Square window: with the defaults, 40*3 + 10*2 = 140 dp per side, converted to pixels by
        // dip2Px.
        mWinParams.width = MyConvertor.dip2Px(mContext, mMenuItemSize * 3 + mMenuItemMargin * 2);
        mWinParams.height = MyConvertor.dip2Px(mContext, mMenuItemSize * 3 + mMenuItemMargin * 2);
    }
    
    public void setMenuItemSize(int size) {
    	mMenuItemSize = size;
    }
    
    public int getMenuItemSize() {
    	return mMenuItemSize;
    }
    
    public void setMenuItemMargin(int margin) {
    	mMenuItemMargin = margin;
    }
    
    public int getMenuItemMargin() {
        return mMenuItemMargin;
    }

	/**
	 * true attaches the view with the current params; false detaches it and notifies the listener.
	 * Any exception from removal is swallowed, and because it skips the listener call, onDestroy
	 * fires only after a successful removal.
	 */
	public void showMenu(boolean flag) {
    	
    	if (flag) {
    		mWindowManager.addView(mMenuView, mWinParams);
		} else {
			
			try {
				
				mWindowManager.removeView(mMenuView);
				
				if (mListener != null) {
					mListener.onDestroy();
				}
			} catch (Exception e) { }
		}
    }

	public OnMenuDestroyListener getListener() {
		return mListener;
	}

	public void setListener(OnMenuDestroyListener mListener) {
		this.mListener = mListener;
	}
	
	/**
	 * Toggles the four outer keys as a group, using the back key's visibility as the state for all
	 * of them. It then plays the matching animations: the center button rotates, and each key
	 * moves out to or back from its side (back left, home top, default bottom, menu right).
	 */
	private void showButton() {
		
		int visibility;
		
		if (mImgBack.getVisibility() == View.VISIBLE) {
			visibility = View.GONE;
		} else {
			visibility = View.VISIBLE;
		}
		
		mImgBack.setVisibility(visibility);
		mImgHome.setVisibility(visibility);
		mImgDefault.setVisibility(visibility);
		mImgMenu.setVisibility(visibility);
		
		RotateAnimation animCenter;
		Animation animLeft, animRight, animTop, animBottom;
		
		if (visibility == View.VISIBLE) {
			
			animCenter = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotate);
			animLeft = AnimationUtils.loadAnimation(mContext, R.anim.to_left);
			animRight = AnimationUtils.loadAnimation(mContext, R.anim.to_right);
			animTop = AnimationUtils.loadAnimation(mContext, R.anim.to_top);
			animBottom = AnimationUtils.loadAnimation(mContext, R.anim.to_bottom);
		} else {
			
			animCenter = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotate_reverse);
			animLeft = AnimationUtils.loadAnimation(mContext, R.anim.left_to_center);
			animRight = AnimationUtils.loadAnimation(mContext, R.anim.right_to_center);
			animTop = AnimationUtils.loadAnimation(mContext, R.anim.top_to_center);
			animBottom = AnimationUtils.loadAnimation(mContext, R.anim.bottom_to_center);
		}

		mImgAdd.startAnimation(animCenter);
		mImgBack.startAnimation(animLeft);
		mImgHome.startAnimation(animTop);
		mImgDefault.startAnimation(animBottom);
		mImgMenu.startAnimation(animRight);
	}
    
    /**
     * Each action key performs its action and then calls showButton, so the fan collapses after
     * use; the center key only toggles it.
     */
    View.OnClickListener onButtonClickListener = new View.OnClickListener() {
		
        @Override
        public void onClick(View v) {
            
            switch (v.getId()) {
		        case R.id.key_default:
			    	
			    	setDefault();
			    	showButton();
					break;

		        case R.id.key_back:
			    	
                    NativeHelper.keyBack();
                    showButton();
            		break;
			    	
		        case R.id.key_add:
			    	
			    	showButton();
					break;
					
                case R.id.key_home:
			    	
			    	Intent i = new Intent(Intent.ACTION_MAIN);
			        // NEW_TASK lets startActivity run from a context that is not an activity.
			        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        i.addCategory(Intent.CATEGORY_HOME);
			        mContext.startActivity(i);
			    	showButton();
					break;
					
		        case R.id.key_menu:
                    NativeHelper.keyMenu();
                    showButton();
			    	break;
					
		        default:
 			    	break;
            }
            
        }
        
        // Reapplies display settings saved in the "alderio" preferences, and does nothing unless a
        // nonzero width was stored. Height and density fall back to 800 and 226 only when those
        // keys are missing.
        private void setDefault() {
        	SharedPreferences preference = mContext.getSharedPreferences("alderio", Context.MODE_PRIVATE);

        	if (preference.getInt("width", 0) != 0) {
	        	int width = preference.getInt("width", 480);
		    	int height = preference.getInt("height", 800);
		    	int density = preference.getInt("density", 226);
		    	
				try {
			    	boolean success = NativeHelper.ChangeDisplaySize(width, height);
			    	// &= does not short-circuit, so the density change is attempted even when the
			    	// size change failed. The success toast appears only if both calls returned
			    	// true.
			    	success &= NativeHelper.ChangeDisplayDensity(density);

			    	if (success) {
						Toast.makeText(mContext, "更改成功！", Toast.LENGTH_LONG).show();
			    	} else {
						Toast.makeText(mContext, "获取Root权限失败！", Toast.LENGTH_LONG).show();
			    	}
			    	
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception is shown to the user with its message instead of escaping the
					// click handler.
					Toast.makeText(mContext, "格式错误：" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				}
        	}
        }
    };
    
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            
        	mRawX = event.getRawX();
			mRawY = event.getRawY();

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				mStartX = event.getX() + v.getLeft();
				mStartY = event.getY() + v.getTop();
				break;
			case MotionEvent.ACTION_MOVE:
 
				updateWindowPosition();
				break;
			default:
				break;
			}

            return false;
        }
    };

    /**
     * The window origin is the raw finger position minus the stored offset, with the status bar
     * height also taken off y. Example: raw (300, 500), offset (60, 70) and bar 38 give x = 240, y
     * = 392. Layout failures, such as the view not being attached, are printed and ignored.
     */
    private void updateWindowPosition() {
        
        try {
        	mWinParams.x = (int)(mRawX - mStartX);
        	mWinParams.y = (int)(mRawY - mStartY) - mStatusBarHeight;
			mWindowManager.updateViewLayout(mMenuView, mWinParams);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    public static interface OnMenuDestroyListener {
    	
        public void onDestroy();
    }
    
    /**
     * Reads the platform's internal status_bar_height dimen id by reflection, then resolves it to
     * pixels; any failure along the way leaves the 38-pixel fallback.
     */
    public int getStatusBarHeight() {
    	
    	int sbar = 38;
    	
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resourceId = Integer.parseInt(field.get(obj).toString());
			sbar = mContext.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return sbar;
	}
}
