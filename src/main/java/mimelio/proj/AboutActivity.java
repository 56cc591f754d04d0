/*
 * Shows an about screen: a full-screen, custom-font layout with licence links, a banner ad and tab
 * buttons that each start another screen and close this one. Before the view is wired, onCreate
 * reads the ringtone and notification counts from string resources, and prepareRingtone uses them
 * to fill ringtoneList. That list is built either from bundled assets or from a saved settings
 * file, depending on a shared-preferences flag. The remaining helpers cover private file read and
 * write, removing installed tones, a connectivity check and a tablet check based on phone type.
 */
package mimelio.proj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ralvirel.ads.manager.AdsManager;
import com.ralvirel.mimelio.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends Activity {

	private GridView gridView;
	/**
	 * Filled by prepareRingtone or loadRingtoneSetting; uninstallAllRingtones and the save helpers
	 * read it back.
	 */
	private ArrayList<MyRingtone> ringtoneList;

	private InfPodrs ringtoneHelper;
	private InfFileMan fileHandler;
	private ProgressDialog progressD;
	/**
	 * Not read or written by any method here.
	 */
	private int intrValue;

	private AdView adBne;

	private LinearLayout bannerLayout;

	public Typeface tf;


	/**
	 * Count of ringtone names taken from a string resource; it must be set before prepareRingtone
	 * runs, because loadRingtoneSetting reads it.
	 */
	Integer nmb_ringtonova;
	Integer nmb_notifikacija;

	/**
	 * Sum of the two counts, used as the length of the merged ringtone-then-notification name
	 * array.
	 */
	private int nmb_melodija;

	Button aboutBtn;
	Button homeBtn;
	Button moreappsBtn;
	Button favrbut;
	Button notbut;

	/**
	 * Drawable ids resolved by name in onCreate and applied as button backgrounds when a tab is
	 * chosen.
	 */
	int pozNAID;
	int infoINEAKTID;
	int infoIAID;
	int favIAID;
	
	ImageView imgccatt;
	ImageView imgcczero;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* Making it full screen */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ainfoxml);

		String nm_ringt = this.getResources().getString(R.string.nmb_melodija);
		String nm_nofic = this.getResources().getString(R.string.nmb_melodija_n);
		// Integer.valueOf throws NumberFormatException if the resource text is not a plain
		// integer. These fields must be filled before prepareRingtone, since the saved-settings
		// path sizes its arrays from them.
		nmb_ringtonova = Integer.valueOf(nm_ringt.toString()).intValue();
		nmb_notifikacija = Integer.valueOf(nm_nofic.toString()).intValue();
		nmb_melodija = nmb_ringtonova + nmb_notifikacija;

		// Looks up the layout and builds layout params but attaches nothing.
		addAdMogoLayout();	
		fileHandler = new InfFileMan(this);
		ringtoneHelper = new InfPodrs(this);
		prepareRingtone();
		gridView = (GridView) findViewById(R.id.main_view);

		// Loaded once and shared with every text view and button below.
		tf = Typeface.createFromAsset(getAssets(), "fonts/trebuc.ttf");

		TextView titl = (TextView)findViewById(R.id.main_title);
		titl.setTypeface(tf, Typeface.BOLD);

		TextView copi = (TextView)findViewById(R.id.textView2); 

		TextView licencni = (TextView)findViewById(R.id.textView1);

		TextView atribut = (TextView)findViewById(R.id.textView4); 

		TextView melodija = (TextView)findViewById(R.id.textView10); 
		
		TextView zvukovi = (TextView)findViewById(R.id.textView3); 

		TextView favorite = (TextView)findViewById(R.id.textView7); 
		
		/* If is tablet */
		if(isTabletDevice())
		{
			licencni.setTypeface(tf, Typeface.BOLD); 
			copi.setTypeface(tf, Typeface.BOLD); 
			zvukovi.setTypeface(tf, Typeface.BOLD); 
			atribut.setTypeface(tf, Typeface.BOLD); 
			favorite.setTypeface(tf, Typeface.BOLD); 
			melodija.setTypeface(tf, Typeface.BOLD); 
		}
		else
		{
			licencni.setTypeface(tf); 
			copi.setTypeface(tf); 
			zvukovi.setTypeface(tf); 
			atribut.setTypeface(tf); 
			favorite.setTypeface(tf); 
			melodija.setTypeface(tf); 
		}

		TextView faceboo = (TextView)findViewById(R.id.textView8); 
		faceboo.setTypeface(tf, Typeface.BOLD);

		TextView twitte = (TextView)findViewById(R.id.textView9); 
		// Lets links embedded in this label's text respond to taps.
		twitte.setMovementMethod(LinkMovementMethod.getInstance());
		twitte.setTypeface(tf, Typeface.BOLD);

		aboutBtn = (Button)findViewById(R.id.aboutButton); 
		aboutBtn.setTypeface(tf);
		aboutBtn.setClickable(true);

		homeBtn = (Button)findViewById(R.id.homeButton); 
		homeBtn.setTypeface(tf);
		homeBtn.setClickable(true);

		imgcczero = (ImageView)findViewById(R.id.imgcczero);
		imgcczero.setClickable(true);

		imgccatt = (ImageView)findViewById(R.id.imgccatt);
		imgccatt.setClickable(true);


		// getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
		// then clears the background. The lookups with discarded results have no effect on the
		// screen.
		final int pozAID = this.getResources().getIdentifier("ringtones_2", "drawable", this.getPackageName());
		this.getResources().getIdentifier("ringtones_1", "drawable", this.getPackageName());
		pozNAID = this.getResources().getIdentifier("sms_2", "drawable", this.getPackageName());	
		infoIAID = this.getResources().getIdentifier("about_2", "drawable", this.getPackageName());	
		favIAID = this.getResources().getIdentifier("favorite_2", "drawable", this.getPackageName());
		infoINEAKTID = this.getResources().getIdentifier("about_1", "drawable", this.getPackageName());

		// Marks the about tab as the active one.
		aboutBtn.setBackgroundResource(infoIAID);

		moreappsBtn = (Button)findViewById(R.id.moreappsButton); 
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setClickable(true);

		favrbut = (Button)findViewById(R.id.favorbtn); 
		favrbut.setTypeface(tf);
		favrbut.setClickable(true);	

		notbut = (Button)findViewById(R.id.notifbtn); 
		notbut.setTypeface(tf);
		notbut.setClickable(true);	

		this.getResources().getIdentifier("sms_1", "drawable", this.getPackageName());

		notbut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				StartSMSActivity();

			}
		});

		homeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Swaps the tab icons before leaving: about goes inactive and home goes active.
				aboutBtn.setBackgroundResource(infoINEAKTID);
				homeBtn.setBackgroundResource(pozAID);

				Intent intent = new Intent(getApplicationContext(),MasterActivity.class);

				startActivity(intent);
				finish();

				// The custom transition must follow startActivity or finish directly to replace
				// the default animation.
				AboutActivity.this.overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
			}
		});
		favrbut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				aboutBtn.setBackgroundResource(infoINEAKTID);
				favrbut.setBackgroundResource(favIAID);


				Intent intent = new Intent(getApplicationContext(),FavoriteActivity.class);

				startActivity(intent);
				finish();

				AboutActivity.this.overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
			}
		});


		// Tapping the tab for the current screen does nothing.
		aboutBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});


		imgcczero.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Both licence icons open their licence page in whatever app handles a view intent
				// for the link.
				Uri uriUrl = Uri.parse("http://creativecommons.org/publicdomain/zero/1.0");
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
			}
		});

		imgccatt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Uri uriUrl = Uri.parse("http://creativecommons.org/licenses/by/3.0");
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
			}
		});

        com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.AdMobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is shown only once an ad has loaded and is removed from the layout if loading
        // fails.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }

        });

	}

	/**
	 * Returns the whole content of a private app file as a string in the platform default charset.
	 * The buffer is sized from available(). A missing file or read error prints a trace and yields
	 * the empty string.
	 */
	public String read(String file)
	{
		String s = "";
		try 
		{
			FileInputStream fis = openFileInput(file);
			byte[] buffer = new byte[fis.available()];

			// an empty buffer would never reach end of stream
			while(buffer.length > 0 && fis.read(buffer) != -1);

			s += new String(buffer);
			fis.close();
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Replaces the named private file with the text's bytes; MODE_PRIVATE truncates any earlier
	 * content. Errors are only printed.
	 */
	public void write(String text, String file) 
	{
		try 
		{
			FileOutputStream fos = openFileOutput(file, Context.MODE_PRIVATE);
			fos.write(text.getBytes());
			fos.close();
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Writes "1" to a private marker file, opens the master screen, finishes this one with the
	 * custom transition, then lets the default back handling run.
	 */
	@Override
	public void onBackPressed() 
	{

		Intent intent = new Intent(getApplicationContext(),MasterActivity.class);

		this.write("1", "sokfile");

		startActivity(intent);
		finish();

		AboutActivity.this.overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);

		super.onBackPressed();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	/**
	 * Hands off to the ads library to show its more-apps screen.
	 */
	public void moreApps(View v) 
	{
		AdsManager.openMoreApps(this);
	}

	private void openHTTPLink(String link) 
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		startActivity(intent);
	}

	private void addAdMogoLayout() 
	{
		LinearLayout lay = (LinearLayout) findViewById(R.id.main_layout);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * For each tone, checks its alarm, notification and ringtone flags separately. For each set
	 * flag it deletes the copied file from the matching folder under external storage, unsets the
	 * matching default by its uri and clears the flag. Finally it blanks the three stored uri
	 * preferences and commits them synchronously.
	 */
	private void uninstallAllRingtones() 
	{
		String ringtoneDir = Environment.getExternalStorageDirectory()
				.toString();
		for (MyRingtone ringtone : ringtoneList) {
			if (ringtone.isInstallAlarm()) {
				fileHandler.removeFileFromDest(ringtoneDir
						+ "/mimelio/alarms/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone
						.getAlarmUri());
				ringtone.setInstallAlarm(false);
			}
			if (ringtone.isInstallNotification()) {
				fileHandler.removeFileFromDest(
						ringtoneDir + "/mimelio/notifications/",
						ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone
						.getNotificationUri());
				ringtone.setInstallNotification(false);
			}
			if (ringtone.isInstallRingtone()) {
				fileHandler.removeFileFromDest(ringtoneDir
						+ "/mimelio/ringtones/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone
						.getRingtoneUri());
				ringtone.setInstallRingtone(false);
			}
		}
		SharedPreferences.Editor homeSetting = PreferenceManager.getDefaultSharedPreferences(this)
				.edit();

		homeSetting.putString("alarm", "");
		homeSetting.putString("notification", "");
		homeSetting.putString("ringtone", "");
		homeSetting.commit();
	}

	private void shareViaUtils() 
	{
		AdsManager.openShare(this);
	}

	/**
	 * Reading the repeat count has no effect, so every key, back included, goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The "tttsetting_exist" preference chooses the source. When false or absent, tones are built
	 * from assets; otherwise they come from the saved settings file. The locals here shadow the
	 * count fields, while nmb_melodija is still the field set in onCreate.
	 */
	private void prepareRingtone() 
	{
		SharedPreferences homeSetting = PreferenceManager
				.getDefaultSharedPreferences(this);

		if (homeSetting.getBoolean("tttsetting_exist", false) == false) {
			System.out.println("file not exists!");

			String nm_ringt = this.getResources().getString(R.string.nmb_melodija);
			String nm_nofic = this.getResources().getString(R.string.nmb_melodija_n);

			Integer nmb_ringtonova = Integer.valueOf(nm_ringt.toString())
					.intValue();

			Integer nmb_notifikacija = Integer.valueOf(nm_nofic.toString())
					.intValue();

			AssetManager am = getResources().getAssets();
			ringtoneList = new ArrayList<MyRingtone>();
			List<String> rigntoneFiles = new ArrayList<String>();
			List<String> rigntoneFilesN = new ArrayList<String>();

			try {
				String[] rootFiles = am.list("");
				String[] systemRingtoneNameList = getResources().getStringArray(  R.array.ringtone_sys_name_list);
				String[] systemRingtoneNameListN = getResources().getStringArray(  R.array.ringtone_sys_name_list_not);

				// Merged names: the first nmb_ringtonova ringtone names, then the notification
				// names. For example, with counts 3 and 2 the array has 5 slots: slots 0-2 come
				// from the ringtone array and slots 3-4 from notification names 0-1.
				String[] systemRingtoneNameListMN = new String[nmb_melodija];
				int i;
				for(i=0;i<nmb_ringtonova;i++)
					systemRingtoneNameListMN[i] = systemRingtoneNameList[i];

				for(i=nmb_ringtonova;i<nmb_melodija;i++)
					systemRingtoneNameListMN[i] = systemRingtoneNameListN[i-nmb_ringtonova];

				for (String filename : rootFiles) 
				{
					// Keeps asset names whose last dot-separated part is "wav" in any case, or is
					// empty.
					String[] extension = filename.split("\\.");

					if (extension[extension.length - 1].equalsIgnoreCase("")
							|| extension[extension.length - 1]
									.equalsIgnoreCase("wav")
									|| extension[extension.length - 1]
											.equalsIgnoreCase("")) 
					{
						rigntoneFiles.add(filename);
					}
				}

				// Ringtones are added only if the file count equals the ringtone-name count
				// (merged length minus notification count). Then file i is paired with name i in
				// listing order; any mismatch adds none.
				if (rigntoneFiles.size() == systemRingtoneNameListMN.length-nmb_notifikacija) 
				{	    
					for (i = 0; i < systemRingtoneNameListMN.length-nmb_notifikacija; i++) {
						MyRingtone ringtone = new MyRingtone(rigntoneFiles.get(i),
								systemRingtoneNameListMN[i]);
						ringtoneList.add(ringtone);
					}

				}

				/* Prikazi sve notifikacije */
				String[] rootFilesn = am.list("tonovi");
				String[] systemRingtoneNameListN1 = getResources().getStringArray( R.array.ringtone_sys_name_list_not);

				for (String nfilename : rootFilesn) {
					String[] nextension = nfilename.split("\\.");

					if (nextension[nextension.length - 1]
							.equalsIgnoreCase("")
							|| nextension[nextension.length - 1]
									.equalsIgnoreCase("wav")
									|| nextension[nextension.length - 1]
											.equalsIgnoreCase("")) 
					{
						rigntoneFilesN.add(nfilename);
					}
				}

				if (rigntoneFilesN.size() == systemRingtoneNameListN1.length) {
					// The loop's start offset is subtracted again on every use, so file k still
					// pairs with notification name k for k from 0 up to the name count.
					for (i = 41; i < systemRingtoneNameListN1.length+41; i++) 
					{
						MyRingtone ringtoneN = new MyRingtone(rigntoneFilesN.get(i-41),
								systemRingtoneNameListN1[i-41]);
						ringtoneList.add(ringtoneN);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			System.out.println("file exists!");
			loadRingtoneSetting();
		}

		System.out.println("ringtoneList size = " + ringtoneList.size());
	}

	/**
	 * Replaces ringtoneList with the saved list and then resets each entry's customized name to
	 * the merged resource name at the same index. The loop stops at the shorter of the two, so
	 * extra saved entries keep their names.
	 */
	private void loadRingtoneSetting() {
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		String[] systemRingtoneNameList = getResources().getStringArray(  R.array.ringtone_sys_name_list);
		String[] systemRingtoneNameListN = getResources().getStringArray(  R.array.ringtone_sys_name_list_not);

		String[] systemRingtoneNameListMN = new String[nmb_melodija];
		int i;
		for(i=0;i<nmb_ringtonova;i++)
			systemRingtoneNameListMN[i] = systemRingtoneNameList[i];

		for(i=nmb_ringtonova;i<nmb_melodija;i++)
			systemRingtoneNameListMN[i] = systemRingtoneNameListN[i-nmb_ringtonova];

		for (i = 0; i < systemRingtoneNameListMN.length && i < ringtoneList.size(); i++) 
		{
			if (!ringtoneList.get(i).getCustomizedName().equals(systemRingtoneNameListMN[i])) 
			{
				ringtoneList.get(i).setCustomizedName(systemRingtoneNameListMN[i]);
			}
		}
	}

	/**
	 * The three save helpers write the same list under different file names; only
	 * "tttringtone.setting" is the one loadRingtoneSetting reads.
	 */
	private void saveRingtoneSetting() 
	{
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}

	private void save_rl_RingtoneSetting() 
	{
		fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");
	}

	private void save_nl_RingtoneSetting() 
	{
		fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");
	}

	/**
	 * True if any network reported as WIFI or MOBILE is both connected and available; false when
	 * the connectivity service is missing or no such network qualifies.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isOnline = false;
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI")
						|| ni.getTypeName().equalsIgnoreCase("MOBILE")) {
					if (ni.isConnected() && ni.isAvailable()) {
						isOnline = true;
					}
				}
			}
		}

		return isOnline;
	}

	/**
	 * Treats a device reporting no phone radio as a tablet, whatever its screen size.
	 */
	public boolean isTabletDevice() {
	    TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    int Type = manager.getPhoneType();
	    if (Type == TelephonyManager.PHONE_TYPE_NONE) 
	        return true;
	    else
	        return false;
	}





/**
 * Follows the same steps as the other tabs: it marks the about tab inactive and the SMS tab
 * active, opens the SMS screen, finishes this one and applies the back transition.
 */
private void StartSMSActivity()
{
	aboutBtn.setBackgroundResource(infoINEAKTID);
	notbut.setBackgroundResource(pozNAID);

	Intent intent = new Intent(getApplicationContext(),SmsActivity.class);

	startActivity(intent);
	finish();

	AboutActivity.this.overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
}









}
