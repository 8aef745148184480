/*
 * Settings screen made of clickable rows and a notification switch. Clicks are routed by view id:
 * some rows open BaseFragmentActivity with an integer screen code, and others open the store's
 * developer page, a rate-us dialog, a share chooser, the user guide or the tutorial video screen.
 * The switch cannot be toggled directly; touching it opens the system notification settings. Each
 * onResume reads whether notifications are enabled, stores that in preferences under
 * "open_notification" and sets the switch to match. Views are found in onCreateView, wired in
 * onViewCreated and released in onDestroyView.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.BaseFragmentTutorialVideoActivity;
import com.ui.user_guide.UserGuideActivity;

public class SettingsFragment extends BaseProgressFragment2 implements View.OnClickListener {
	public static String TAG = "SettingFragment";
	
	// UI widgets
	public LinearLayout btnMoreApp,
						 btnFeedBack,
						 btnRateUs,
						 btnShare,
						 btnAboutUs,
						 btnPremium,
	                     btnUserGuide,
	                     btnVideoTutorial,
						 btnPrivacy;
	public SwitchCompat switchNotification;
	
	/**
	 * Holds the notification state read on the most recent onResume.
	 */
	public boolean isSwitchOpenNotification;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View mLayout = inflater.inflate(R.layout.fragment_setting, container, false);
		
		// Initialize UI views
		initUI_Main(mLayout);
		
		return mLayout;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		/* Change the title */
		setToolbarTitle("Settings");
		
		// 1) Set OnClick Listeners
		btnMoreApp.setOnClickListener(this);
		btnPrivacy.setOnClickListener(this);
		btnFeedBack.setOnClickListener(this);
		btnRateUs.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnAboutUs.setOnClickListener(this);
		btnPremium.setOnClickListener(this);
		btnUserGuide.setOnClickListener(this);
		btnVideoTutorial.setOnClickListener(this);
		
		
		// 2) Touching the switch opens the system notification settings of the app
		switchNotification.setClickable(false);
		
		// The listener returns false on every path, so the event is not consumed. It does not
		// check the event action, so each touch event it receives reaches startActivity.
		switchNotification.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(ActivityUtils.isActivityValid(baseActivity)) {
					if(!isAdded()) { //check if fragment has been added to the Activity
						return false;
					}
				
					// API 21 and above open the app's notification settings page; the package is
					// supplied under both the app_package key, alongside the uid, and the provider
					// extra key. Older versions open the app details page through a package: URI.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			
						Intent intent = new Intent();
						intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
						intent.putExtra("app_package", baseActivity.getPackageName());
						intent.putExtra("app_uid", baseActivity.getApplicationInfo().uid);
					
						intent.putExtra("android.provider.extra.APP_PACKAGE", baseActivity.getPackageName());
						startActivity(intent);
					
					} else {
						Intent intent = new Intent();
						intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
						intent.addCategory("android.intent.category.DEFAULT");
						intent.setData(Uri.parse("package:" + baseActivity.getPackageName()));
						startActivity(intent);
					}
				
					
				} //if
				
				return false;
			}
		});
		
	}
	
	/**
	 * The code is sent as the "EXTRA_FRAGMENT_SIGNUP" extra. Callers here pass 3 for premium, 4
	 * for feedback, 5 for about and 7 for privacy. Nothing is launched when the activity check
	 * fails.
	 */
	public final void openFragment(int position) {
		
		if(ActivityUtils.isActivityValid(baseActivity)) {
			Intent intent = new Intent(baseActivity, BaseFragmentActivity.class);
			intent.putExtra("EXTRA_FRAGMENT_SIGNUP", position);
			startActivity(intent);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnPremium:
				openFragment(3);
				
				break;
				
			case R.id.btnMoreApp:
				
				Activity activity = baseActivity;
				// The developer id comes from a string resource and is appended to the store's
				// developer URI.
				final String APP_ID = getString(R.string.OB_LAB_DEVELOPER_ID);
			
				// Any Throwable from the store intent, such as having no store app to handle it,
				// falls back to opening the web store link from resources.
				try {
					Uri uri = Uri.parse("market://developer?id=" + APP_ID);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(goToMarket);
				
				} catch (Throwable e) {
					
					//Take user to google play where he uses web ..
					ActivityUtils.openUrl(activity, activity.getString(R.string.OB_LAB_PLAYSTORE_LINK));
				}
				break;
				
			case R.id.btnFeedBack:
				openFragment(4);
			
				break;
			case R.id.btnRateUs:

				if(ActivityUtils.isActivityValid(baseActivity)) {
					try {
						if(ActivityUtils.isActivityValid(baseActivity)) {
							// The dialog is configured with alreadyRated false and bypassRules
							// true, and its feedback goes to a RateDialogListener built around
							// this fragment.
							ObRateUsDialog.Builder builder = new ObRateUsDialog.Builder(baseActivity);
							
							builder.appIcon = ContextColors.getDrawableCompat(baseActivity, R.drawable.app_logo_with_shadow);
							builder.appName = getString(com.karumi.dexter.R.string.app_name);
							
							builder.alreadyRated = false;
							builder.bypassRules = true;
							// The store page link is built from this app's package name.
							builder.playStoreUrl = "http://play.google.com/store/apps/details?id=" + baseActivity.getPackageName();
							
							builder.feedbackListener = new RateDialogListener(this);
							
							//Show the dialog
							ObRateUsDialog rateUsDialog = builder.build();
							rateUsDialog.show();
						}
						
					} catch (Throwable throwable) {
						// Any failure while building or showing the dialog is printed and
						// swallowed, so the click does nothing visible.
						throwable.printStackTrace();
					}
				}
				break;
				
			case R.id.btnShare:
				// activity is the local declared in the btnMoreApp case; all switch cases share
				// one scope, so it is reassigned here, this time from getActivity().
				activity = getActivity();
			
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Application");
			
				// The share_email_body format is filled with the app name, and the store link for
				// this package is appended after a space.
				String shareBody = String.format(activity.getString(R.string.share_email_body), activity.getString(com.karumi.dexter.R.string.app_name))
								   + " http://play.google.com/store/apps/details?id=" + activity.getPackageName();
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			
				try {
					activity.startActivity(Intent.createChooser(sharingIntent, "Share with.."));
				
				} catch (ActivityNotFoundException ex) {
					// Shown when no installed app can handle the share chooser.
					Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
				}
				break;
			
			
			case R.id.btnAboutUs:
				openFragment(5);

				break;
				
			case R.id.btnPrivacy:
				openFragment(7);

				break;
				
			case R.id.btnUserGuide:

				// Unlike the other rows, this one launches without the isActivityValid check.
				Intent intentRequest = new Intent(baseActivity, UserGuideActivity.class);
				startActivity(intentRequest);
			
				break;
			
			case R.id.btnVideoTutorial:
				if(ActivityUtils.isActivityValid(baseActivity)) {
					Intent intentTutorialVideo = new Intent(baseActivity, BaseFragmentTutorialVideoActivity.class);
					// Passes code 5 under the same extra key used by openFragment, but to the
					// tutorial video activity.
					intentTutorialVideo.putExtra("EXTRA_FRAGMENT_SIGNUP", 5);
					startActivity(intentTutorialVideo);
				}
				
				break;
				
		}
	}
	
	
	//region INITIALIZING UI VIEWS
	//-----------------------
	// Initialize UI Views
	//-----------------------
	private void initUI_Main(View mLayout) {
		
		btnMoreApp = mLayout.findViewById(R.id.btnMoreApp);
		btnFeedBack = mLayout.findViewById(R.id.btnFeedBack);
		btnRateUs = mLayout.findViewById(R.id.btnRateUs);
		btnShare = mLayout.findViewById(R.id.btnShare);
		btnAboutUs = mLayout.findViewById(R.id.btnAboutUs);
		btnPremium = mLayout.findViewById(R.id.btnPremium);
		btnUserGuide = mLayout.findViewById(R.id.btnUserGuide);
		btnVideoTutorial = mLayout.findViewById(R.id.btnVideoTutorial);
		btnPrivacy = mLayout.findViewById(R.id.btnPrivacy);
		// onViewCreated dereferences every field set here, so the layout must contain each of
		// these ids.
		switchNotification = mLayout.findViewById(R.id.switchNotification);
	}
	//endregion
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if(btnAboutUs != null) {
			btnAboutUs.setOnClickListener(null);
			btnAboutUs = null;
		}
		
		if(btnShare != null) {
			btnShare.setOnClickListener(null);
			btnShare = null;
		}
		
		if(btnRateUs != null) {
			btnRateUs.setOnClickListener(null);
			btnRateUs = null;
		}
		
		if(btnFeedBack != null) {
			btnFeedBack.setOnClickListener(null);
			btnFeedBack = null;
		}
		
		if(btnMoreApp != null) {
			btnMoreApp.setOnClickListener(null);
			btnMoreApp = null;
		}
		
		if(btnPremium != null) {
			btnPremium.setOnClickListener(null);
			btnPremium = null;
		}
		
		if(btnUserGuide != null) {
			btnUserGuide.setOnClickListener(null);
			btnUserGuide = null;
		}
		
		if(btnVideoTutorial != null) {
			btnVideoTutorial.setOnClickListener(null);
			btnVideoTutorial = null;
		}
		
		if(btnPrivacy != null) {
			btnPrivacy.setOnClickListener(null);
			btnPrivacy = null;
		}
		
		// Only the check-change listener is cleared here; the touch listener set in onViewCreated
		// stays on the view object.
		if(switchNotification != null) {
			switchNotification.setOnCheckedChangeListener(null);
			switchNotification = null;
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(ActivityUtils.isActivityValid(baseActivity)) {
			if(!isAdded()) { //check if fragment has been added to the Activity
				return;
			}
			
			new NotificationPermissionChecker(baseActivity);
			// Reading the state on every resume lets the switch update after the user returns from
			// the system settings page.
			isSwitchOpenNotification = new NotificationPermissionChecker(baseActivity).areNotificationsEnabled();
			
			PreferencesManager preferencesManager = PreferencesManager.getInstance();
			// The same value is saved under "open_notification" so other code can read the last
			// known state.
			preferencesManager.editor.putBoolean("open_notification", isSwitchOpenNotification);
			preferencesManager.editor.commit();
			
			if (isSwitchOpenNotification) {
				switchNotification.setChecked(true); //on
			} else {
				switchNotification.setChecked(false); //off
			}
			
		}
	}
}
