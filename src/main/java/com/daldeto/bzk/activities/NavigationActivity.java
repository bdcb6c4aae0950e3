package com.daldeto.bzk.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daldeto.resources.R;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.Constants;
import com.daldeto.bzk.jsbridge.PageTracker;
import com.daldeto.bzk.service.LockScreenService;
import com.daldeto.bzk.update.LifecycleHelper;
import com.daldeto.bzk.webpage.GameListFragment;
import com.daldeto.bzk.webpage.SettingFragment;
import com.daldeto.bzk.webpage.WalletFragment;

/**
 * 
 * 
 * @ClassName: NavigationActivity
 * @Description: The class extends FragmentActivity, and implements OnClickListener interface
 * for the main screen of app 
 * 
 */
public class NavigationActivity extends FragmentActivity implements View.OnClickListener {

	private static final String TAG = NavigationActivity.class.getSimpleName();

	private ViewPager viewPager;
	private ImageView accountIcon, gameIcon, settingIcon;
	RelativeLayout selectLayout;
	ImageView selectIcon;
	int selectedIconRes;

	// The member variables for saving the instances of 3 fragments for the main page
	private WalletFragment homeFragment;
	private GameListFragment gameFragment;
	private SettingFragment settingFragment;

	boolean exitPressed;

	int screenWidth, iconWidth, leftMargin, extraOffset;

	private LifecycleHelper lifecycleHelper;

	/**
	 * Receives the delayed message posted by handleBackPress().
	 */
	private Handler exitHandler = new NavigationResetHandler(this);

	/**
	 * onCreate life cycle callback method, called when the activity is being
	 * created 
	 * initialize the layout params of menu icon
	 * initialize the view page
	 * initialize and start life cycle helper
	 * invoke startService() to start LockScreenService service
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		iconWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.account_selected).getWidth();
		// Centers the selection indicator within the first of three equal-width tabs. Example: a
		// 1080 px screen and a 120 px icon give (360 - 120) / 2 = 120 px. The width is read before
		// setContentView(), from the decoded bitmap.
		leftMargin = (screenWidth / 3 - iconWidth) / 2;

		setContentView(R.layout.activity_main);

		accountIcon = (ImageView) findViewById(R.id.accountIV);
		accountIcon.setOnClickListener(this);
		gameIcon = (ImageView) findViewById(R.id.gameIV);
		gameIcon.setOnClickListener(this);
		settingIcon = (ImageView) findViewById(R.id.settingIV);
		settingIcon.setOnClickListener(this);
		selectIcon = (ImageView) findViewById(R.id.selectIV);
		selectIcon.setBackgroundResource(R.drawable.account_selected);
		
		selectLayout = (RelativeLayout) findViewById(R.id.selectLayout);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = leftMargin;
		selectLayout.setLayoutParams(layoutParams);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
		viewPager
				.setOnPageChangeListener(new NavigationPageChangeListener(this));
		// Page indices 0, 1 and 2 match onClick() and the adapter: wallet, game, setting.
		viewPager.setCurrentItem(0);
		
		// The helper receives the launch intent here and later intents through onNewIntent().
		lifecycleHelper = new LifecycleHelper(this, getIntent());
		lifecycleHelper.start();

		startService(new Intent(this, LockScreenService.class));

		PageTracker.init(this);
		
		Constants.init(this);
	}

	/**
	 * Dispatches the pending state of the lifecycle helper, if there is any
	 */
	private void dispatchPendingState() {
    	// Called from onResume() after page tracking resumes, so pending work runs only when the
    	// activity comes to the foreground.
    	if (lifecycleHelper.hasPendingState()) {
    		lifecycleHelper.processPendingState();
    	}
	}

	/** 
	 * @Description destroy the lifecycleHelper and invoke onDestroy 
	 */ 
	@Override
	protected void onDestroy() {
		lifecycleHelper.onDestroy();
		super.onDestroy();
	}

	/** 
	 * @Description start lifecycleHelper and invoke onStart() of super
	 */ 
	@Override
	protected void onStart() {
		// The helper is started before super.onStart() and stopped after super.onStop().
		lifecycleHelper.onStart();
		super.onStart();
	}

	/** 
	 * @Description invoke onStop() of super and stop the lifecycleHelper
	 */ 
	@Override
	protected void onStop() {
		super.onStop();
		lifecycleHelper.onStop();
	}

	/** 
	 * @Description override the onNewIntent() when the activity is brought to the top
	 * and check if the device ids is verified 
	 * @param intent 
	 */ 
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		
		// The login check runs before the helper sees the intent. The helper gets the intent
		// either way, and this activity is not finished here.
		if (!AppUtils.isLoggedIn(this)) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		
    	lifecycleHelper.onNewIntent(newIntent);
	}

	/** 
	 * @Description onCreateDialog when lifecycleHelper fail to create a dialog 
	 * @param id
	 * @return dialog 
	 */ 
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog ids the helper does not create fall back to the default implementation.
		Dialog dialog = lifecycleHelper.createDialog(id);
		if (dialog == null) {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.accountIV) {
			viewPager.setCurrentItem(0);
		}
		if (v.getId() == R.id.gameIV) {
			viewPager.setCurrentItem(1);
		}
		if (v.getId() == R.id.settingIV) {
			viewPager.setCurrentItem(2);
		}
	}
	
	/** 
	 * @Description overrided onResume(), track page of NavigationActivity 
	 */ 
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
		dispatchPendingState();
	}
	
	/** 
	 * @Description overrided onPause(), stop tracking page of NavigationActivity 
	 */ 
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	/** 
	 * @Description overrided onKeyDown, when key back is pressed, try to exit current navigation page 
	 * @param keyCode
	 * @param event
	 * @return 
	 */ 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back never reaches super.onKeyDown(); leaving is handled only through
			// handleBackPress().
			isHandled = false;
			handleBackPress();
			break;
		default:
			isHandled = super.onKeyDown(keyCode, event);
		}

		return isHandled;
	}

	/**
	 * If user press again within 2 seconds, it exits the app
	 */
	public void handleBackPress() {
		// exitPressed is only ever set to true in this class. Any press while it is still set
		// calls exitToHome(). The empty message reaches exitHandler after 2000 ms.
		if (!exitPressed) {
			exitPressed = true;
			Toast.makeText(getApplicationContext(),
					getString(R.string.next_time_exit_app),
					Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			AppUtils.exitToHome(this);
		}
	}

	/**
	 * 
	 * 
	 * @ClassName: MainPagerAdapter
	 * @Description: An adapter (extends FragmentPagerAdapter) supplying the 3 fragments
	 * 		of the main screen: wallet, game and setting
	 */
	private class MainPagerAdapter extends FragmentPagerAdapter {

		/**
		 * getCount() comes from this array, so its length must match the positions handled in
		 * getItem().
		 */
		private final String[] titles = { getString(R.string.my_wallet),
				getString(R.string.game), 
				getString(R.string.setting) };

		/**
		 * @param fm
		 */
		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Fragments are cached in the activity fields and reused for their position. The
			// default branch covers position 0 and any other index.
			Fragment fragment;
			switch (position) {

			case 1:
				if (gameFragment == null) {
					gameFragment = new GameListFragment();
				}
				fragment = gameFragment;
				break;

			case 2:
				if (settingFragment == null) {
					settingFragment = new SettingFragment();
				}
				fragment = settingFragment;
				break;

			default:
				if (homeFragment == null) {
					homeFragment = new WalletFragment();
				}
				fragment = homeFragment;
				break;
			}
			return fragment;
		}
	}
}
