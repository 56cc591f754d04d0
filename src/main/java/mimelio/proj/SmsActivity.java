/*
 * Shows the bundled sound clips as a grid and lets the user install any clip as the phone
 * ringtone, notification sound, alarm or a contact's ringtone, or mark it as a favourite. onCreate
 * builds per-item drawable id arrays and the MyRingtone list, and passes both to SmsTastAdapter.
 * The list comes from the "muzika" and "tonovi" asset folders on a first run, or afterwards from a
 * settings file. Installs copy the clip on a worker thread and then post to copyFileHandler, which
 * sets the system default on the main thread. currentClickedIndex and currentInstallRingtoneType
 * carry the chosen row and sound type between these steps, and onPause saves the list back.
 */
package mimelio.proj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ralvirel.ads.manager.AdsManager;
import com.ralvirel.mimelio.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SmsActivity extends Activity {

	Button btn;
	/* ***** - FACEBOOK - **** */
	private LinearLayout bannerLayout;
	private AdView adBne;

	private GridView gridView;

	/**
	 * pozNEAKTNAID, infoIAID and favIAID are drawable ids that onCreate resolves by name; the
	 * navigation click handlers later apply them to the buttons when leaving this screen.
	 */
	int pozNID, pozNEAKTNAID,
			pozVrecAID, infoIAID, favIAID,
			intrJdnpt79;
	Button notbut, favrbut,
	moreappsBtn, aboutBtn, homeBtn;
	public Typeface tf;
	static String MOBC_HASH;
	
	/* ***** - REST - ****** */
	private ArrayList<MyRingtone> ringtoneList;
	/**
	 * Total item count, nmb_ringtonova plus nmb_notifikacija. It sizes every per-item array, and
	 * ringtoneList is laid out the same way: indices below nmb_ringtonova come from "muzika" and
	 * the rest from "tonovi".
	 */
	private int nmb_melodija;
	private SmsPodrs ringtoneHelper;
	private SmsFileMan fileManager;
	private SmsTastAdapter adapter;
	
	private String[] ImnMelodija;
	private MediaPlayer player;

	/**
	 * Grid position the current action applies to. Install, uninstall, favourite and
	 * contact-picker paths set it first, and the worker thread, setDefaultRingtone and
	 * onActivityResult read it back later, so it must be set before those run; it holds -1 until a
	 * position is chosen.
	 */
	private int currentClickedIndex = -1;
	/**
	 * Holds one of the RingtoneManager TYPE_ constants chosen in applyOption. The install thread
	 * and setDefaultRingtone switch on it, and the starting value -111 matches none of their
	 * cases.
	 */
	private int currentInstallRingtoneType = -111;
	/**
	 * Install progress dialog; copyFileHandler dismisses it when the copy finishes, and onDestroy
	 * dismisses it if it is still showing.
	 */
	private ProgressDialog progressD;
	/**
	 * Parsed from string resources in onCreate, so both resources must hold plain integers or
	 * Integer.valueOf throws NumberFormatException.
	 */
	Integer nmb_ringtonova, nmb_notifikacija;

	String nameAplk, idAplikacije, jb_author;

	///// efekat
	private int[] bgSlikeNormal,
				  bgSlikeNormal_2,
				  bgSlikeActive,
				  anmSlikeNormal, anmSlikeNormal_2,
				  anmSlikeActive,
				  bgSlike, pozSlide;

	///// efekat kraj

	private static final int RINGTONE_CONTACT = 7;
	
    /**
     * requestFeature must run before setContentView, because Android rejects window features once
     * content has been added; the full-screen flag is set in the same early window setup.
     */
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
        jb_author = getResources().getString(R.string.jb_author);
  		setContentView(R.layout.master_ly);
  		
  		// Runs once per app data: it seeds three internal files with "0" so that later calls to
  		// read() find a number, then clears the "firstrun" flag so this branch is skipped from
  		// then on.
  		SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		if (settings.getBoolean("firstrun", true)) {
			write("0", "aclnFile");
			write("0", "adcol_vred");
			write("0", "kntFile");
			getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();
		}
		
		nameAplk = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.app_id);
		String  x24 = getResources().getString(R.string.nmb_melodija),
				x11 = getResources().getString(R.string.nmb_melodija_n);
		nmb_ringtonova =  Integer.valueOf(x24.toString());
		nmb_notifikacija = Integer.valueOf(x11.toString());
		// For example, if nmb_melodija is "10" and nmb_melodija_n is "4", the total is 14: indices
		// 0 to 9 are ringtone items and 10 to 13 are notification items.
		nmb_melodija = nmb_ringtonova + nmb_notifikacija;
		
		// Every normal background is the "sms_regular" drawable; getIdentifier returns 0 if no
		// drawable of that name exists.
		bgSlikeNormal = new int[nmb_melodija];
		
		for(int i = 0; i < nmb_melodija; i++) {
			String name = "sms_regular";
			int i1 = getResources().getIdentifier(name, "drawable", getPackageName());
			bgSlikeNormal[i] = i1;
		}
		
		bgSlikeActive = new int[nmb_melodija];

		// The bound nmb_melodija - nmb_notifikacija equals nmb_ringtonova, so only ringtone slots
		// get per-item images here, named from 1 rather than 0: with 10 ringtones, index 0 gets
		// "click_1" and index 9 gets "click_10".
		for(int k = 0; k < nmb_melodija - nmb_notifikacija; k++) {
			int o = k + 1;
			String name = "click_" + o;
			int i1 = getResources().getIdentifier(name, "drawable", getPackageName());
			bgSlikeActive[k] = i1;
		}
		
		bgSlike = new int[nmb_melodija];
		
		for(int k = 0; k < nmb_melodija; k++) {			
			String name = "button_item";
			int i1 = getResources().getIdentifier(name, "drawable", getPackageName());
			bgSlike[k] = i1;
		}
		
		// Writes the notification range again with the same "sms_regular" id, so those slots end
		// up with the value the first loop already gave them.
		for(int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String name = "sms_regular";
			int i1 = getResources().getIdentifier(name, "drawable", getPackageName());
			bgSlikeNormal[i] = i1;
		}
		
		// The notification slots of bgSlikeActive are filled only here, all with the single
		// "sms_click" drawable, because the click_N loop above stops at nmb_ringtonova.
		for(int k = nmb_ringtonova; k < nmb_melodija; k++) {
			String name = "sms_click";
			int i1 = getResources().getIdentifier(name, "drawable", getPackageName());
			bgSlikeActive[k] = i1;
		}
		
		for(int k = nmb_ringtonova; k < nmb_melodija; k++) {			
			String name = "button_item";
			int i1 = getResources().getIdentifier(name, "drawable", getPackageName());
			bgSlike[k] = i1;
		}
		
		bgSlikeNormal_2 = new int[nmb_melodija];
	
		for(int k = 0; k < nmb_melodija; k++) {			
			String name = "sms_regular";
			int i1 = getResources().getIdentifier(name, "drawable", getPackageName());
			bgSlikeNormal_2[k] = i1;
		}
		
		// Both normal animation arrays use the transparent system colour, so idle items draw no
		// animation; only anmSlikeActive below points to a real drawable.
		anmSlikeNormal = new int[nmb_melodija];
		anmSlikeNormal_2 = new int[nmb_melodija];

		for(int i = 0; i < nmb_melodija; i++) {
			anmSlikeNormal[i] = android.R.color.transparent;
			anmSlikeNormal_2[i] = android.R.color.transparent;
		}
		
		anmSlikeActive = new int[nmb_melodija];
		
		for(int k = 0; k < nmb_melodija; k++) {			
			String name = "eq_animation";
			int i1 = getResources().getIdentifier(name, "drawable", getPackageName());
			anmSlikeActive[k] = i1;
		}
		
		// All slide positions start at 0; Java already zero-fills a new int array, and the loop
		// sets the same value explicitly.
		pozSlide = new int[nmb_melodija];
		
		for(int in = 0; in < nmb_melodija; in++) {
			pozSlide[in] = 0;
		}
		
  		addAdMogoLayout();

		// Both helpers must exist before prepareRingtone, because its saved-settings branch loads
		// the list through fileManager.
		fileManager = new SmsFileMan(this);
		ringtoneHelper = new SmsPodrs(this);
		
		prepareRingtone();

		gridView = (GridView) findViewById(R.id.main_view);
		
		// The adapter is created only when prepareRingtone produced a list; it receives the
		// drawable arrays and both counts so it can tell ringtone rows from notification rows.
		if (ringtoneList != null) {
			adapter = new SmsTastAdapter(this, ringtoneList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeNormal_2, nmb_ringtonova, nmb_notifikacija,
					anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2, pozSlide);
			
			gridView.setAdapter(adapter);
					
		}

		// createFromAsset throws a RuntimeException if "fonts/trebuc.ttf" is missing from the
		// assets, which would stop onCreate here.
		this.tf = Typeface.createFromAsset(this.getAssets(),"fonts/trebuc.ttf");
	      
	    this.homeBtn = (Button)findViewById(R.id.homeButton);
	    this.homeBtn.setTypeface(this.tf);
	    this.homeBtn.setClickable(true);
	    
	    this.moreappsBtn = (Button)findViewById(R.id.moreappsButton);
	    this.moreappsBtn.setTypeface(this.tf);
	    this.moreappsBtn.setClickable(true);
	    
	    this.aboutBtn = (Button)findViewById(R.id.aboutButton);
	    this.aboutBtn.setTypeface(this.tf);
	    this.aboutBtn.setClickable(true);
	    	    
	    TextView title = (TextView)findViewById(R.id.main_title);
	    // Style 1 is Typeface.BOLD, so the title uses the bold form of the loaded font.
	    title.setTypeface(this.tf, 1);
	    
	    this.favrbut = (Button)findViewById(R.id.favorbtn);
	    this.favrbut.setTypeface(this.tf);
	    this.favrbut.setClickable(true);
	    
	    this.notbut = (Button)findViewById(R.id.notifbtn);
	    this.notbut.setTypeface(this.tf);
	    this.notbut.setClickable(true);
	    
	    // notbut is given its "sms_2" look while this activity is shown; the handlers below switch
	    // it back to "sms_1" (pozNEAKTNAID) just before navigating away.
	    int smsActiveId = getResources().getIdentifier("sms_2", "drawable", getPackageName());
	    this.notbut.setBackgroundResource(smsActiveId);
  		
  		int pozAID = getResources().getIdentifier("ringtones_2", "drawable", getPackageName());
	    
	    pozNEAKTNAID = getResources().getIdentifier("sms_1", "drawable", getPackageName());
	    infoIAID = getResources().getIdentifier("about_2", "drawable", getPackageName());
	    favIAID = getResources().getIdentifier("favorite_2", "drawable", getPackageName());
	   
	    // Each navigation handler restyles the buttons, starts the target activity, finishes this
	    // one, and then sets the transition; overridePendingTransition has to come right after
	    // startActivity or finish to take effect.
	    this.homeBtn.setOnClickListener(new Button.OnClickListener() {		
			public void onClick(View paramView) {
				notbut.setBackgroundResource(pozNEAKTNAID);	
				homeBtn.setBackgroundResource(pozAID);
				Intent intent = new Intent(getApplicationContext(), MasterActivity.class);	
				startActivity(intent);			
				finish();
				 overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);        
			} 
		});
	    // Opens FavoriteActivity with the forward zoom animation, while homeBtn uses the back
	    // animation.
	    this.favrbut.setOnClickListener(new Button.OnClickListener() {		
			public void onClick(View paramView) {
				notbut.setBackgroundResource(pozNEAKTNAID);				
				favrbut.setBackgroundResource(favIAID);
				Intent intent = new Intent(getApplicationContext(), FavoriteActivity.class);	
				startActivity(intent);			
				finish();
				 overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit); 
			} 
		});
	    
	    // notbut stands for the current screen, so its click is left empty and tapping it stays
	    // here.
	    notbut.setOnClickListener(new Button.OnClickListener() {		
			public void onClick(View paramView) {
			} 
		});
	    
	    // Does the same as AboutFApp, which a layout can wire up instead through an onClick
	    // attribute.
	    this.aboutBtn.setOnClickListener(new Button.OnClickListener() {		
			public void onClick(View paramView) {
				Intent intent = new Intent(getApplicationContext(), AboutActivity.class);	
				startActivity(intent);	
				notbut.setBackgroundResource(pozNEAKTNAID);
				aboutBtn.setBackgroundResource(infoIAID);
				finish();
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			} 
		});
	   
	    /* *** - ADMOB - *** */
		// Look up the AdView as a resource and load a request.
		com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.AdMobBanner);
		// The banner is requested as soon as the view exists; the listener below shows it when an
		// ad arrives and sets it to GONE on failure, so a failed banner takes no layout space.
		mAdView.loadAd(new AdRequest.Builder().build());
		mAdView.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		        // Code to be executed when an ad finishes loading.
		    	mAdView.setVisibility(View.VISIBLE);
		    }

		    @Override
		    public void onAdFailedToLoad(int errorCode) {
		        // Code to be executed when an ad request fails.
		    	mAdView.setVisibility(View.GONE);
		    }

		});
		/* *** - END ADMOB - *** */    
    }
    
    @Override
	public void onStart() {	
		super.onStart();
		System.out.println("onStart");
		SharedPreferences freeRingtonePrefs = 
				PreferenceManager.getDefaultSharedPreferences(this);
		
		freeRingtonePrefs.getBoolean("tttfirst_run", true);
	}
    
    /**
     * Stops any preview, saves the list, and sets "tttsetting_exist" so the next prepareRingtone
     * restores this saved state instead of rescanning the assets.
     */
    @Override
	public void onPause() {		
		super.onPause();
		System.out.println("onPause!");
		// adapter is used without a null check, so this relies on onCreate having built it.
		adapter.getRingtonePlayer().stop();
		
		// The list is written to "tttringtone.setting", the same file loadRingtoneSetting reads.
		saveRingtoneSetting();
		
		SharedPreferences freeRingtonePrefs = 
				PreferenceManager.getDefaultSharedPreferences(this);
		freeRingtonePrefs.edit().putBoolean("tttsetting_exist", true).commit();	
		
		// Resets the notification rows' normal background to "sms_regular" before
		// notifyDataSetChanged redraws the grid.
		for(int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String name = "sms_regular";
			int i1 = getResources().getIdentifier(name, "drawable", getPackageName());
			bgSlikeNormal[i] = i1;
		}
		
		adapter.notifyDataSetChanged();	
	}
    
    @Override
    protected void onResume() {
    	  super.onResume();
   	}

	/**
	 * A ProgressDialog still showing when the activity is destroyed would outlive its window, so
	 * it is dismissed here as well as in copyFileHandler.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");
		if (progressD != null && progressD.isShowing()) {
			progressD.dismiss();
		}
	}

	/**
	 * The Handler is built without a Looper argument while the activity is being constructed, so
	 * it binds to the main thread. The install worker sends it an empty message, and this code
	 * closes the dialog and then applies the default sound. The message's what value is ignored.
	 */
	private Handler copyFileHandler = new Handler() {			
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressD != null && progressD.isShowing()) {
				progressD.dismiss();		
			}		
			showMessageDidInstall();	
		}
	};
		
	/**
	 * Marks the row as a favourite. If the saved "ringtone" preference names this row's file, that
	 * preference is reset to "tttccc" first.
	 */
	private void setFavoriteRingtone(int current) {
		currentClickedIndex = current;
		
		SharedPreferences preferences = 
			      PreferenceManager.getDefaultSharedPreferences(this);
		
		final int selectedIndex = this.currentClickedIndex;
		
		final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		String ringtoneFN = preferences.getString("ringtone", "tttccc");
		// The comparison ignores case, so "Song.mp3" in the preference matches a row whose file is
		// "song.mp3".
		if (ringtoneFN.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			   preferences.edit().putString("ringtone", "tttccc").commit();
		}
		
	    Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		
		System.out.println("mmm1 = "
				+ currentClickedIndex + "\n"
				+ "milko = " + selectedIndex);
		
		ringtone.setInstallFavorite(true);
	}
	
	/**
	 * Mirror of setFavoriteRingtone: it applies the same "ringtone" preference reset and then
	 * clears the favourite flag.
	 */
	private void unsetFavoriteRingtone(int current) {
		currentClickedIndex = current;
		
		SharedPreferences preferences = 
			      PreferenceManager.getDefaultSharedPreferences(this);
		
		final int selectedIndex = this.currentClickedIndex;
		
		final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		String ringtoneFN = preferences.getString("ringtone", "tttccc");
		if (ringtoneFN.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			   preferences.edit().putString("ringtone", "tttccc").commit();
		}
		
	    Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		
		System.out.println("mmm1 = "
				+ currentClickedIndex + "\n"
				+ "milko = " + selectedIndex);
		
		ringtone.setInstallFavorite(false);
	}

	/**
	 * Every key, Back included, is passed to the superclass unchanged; Back navigation itself is
	 * handled in onBackPressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}	
		return super.onKeyDown(keyCode, event);
	}	
		
	//============Ringtone's=============
  private void prepareRingtone() {
		// Chooses where the list comes from. If "tttsetting_exist" is unset, it is rebuilt from
		// the asset folders; otherwise it is loaded from the saved settings file.
		SharedPreferences freeRingtonePrefs = 
				PreferenceManager.getDefaultSharedPreferences(this);
		boolean isSettingExist = 
				freeRingtonePrefs.getBoolean("tttsetting_exist", false);
  		
		// On a rebuild, each audio file is paired by position with a display name. The names are
		// taken from ringtone_sys_name_list for "muzika" and from ringtone_sys_name_list_not for
		// "tonovi".
		if (!isSettingExist) {
			System.out.println("file not exists!");
			  int nmb_n = Integer.valueOf(getResources().getString(R.string.nmb_melodija_n).toString());
			  AssetManager assetManager = getResources().getAssets();
			ringtoneList = new ArrayList<MyRingtone>();
			  MyRingtone ring;
			  MyRingtone ring1;
			  
			ArrayList<String> filesList = new ArrayList<String>();
			ArrayList<String> filesList_n = new ArrayList<String>();
			try {
				// The i-th audio file listed here is given display name ddt[i], so the files'
				// listing order decides which name each clip shows.
				String [] ttf = assetManager.list("muzika"); 
				String[] sifre = getResources().getStringArray(R.array.ringtone_sys_name_list);
				String[] sifren = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				// ddt joins the two name arrays in list order; with ringtone names {A, B} and
				// notification names {C}, it becomes {A, B, C}. sifre must hold at least
				// nmb_ringtonova entries, or the copy throws ArrayIndexOutOfBoundsException.
				String [] ddt = new String[nmb_melodija];
				for (int ik = 0; ik < nmb_ringtonova; ik++) {
					ddt[ik] = sifre[ik];
				}
				for (int io = nmb_ringtonova; io < nmb_melodija; io++) {
					ddt[io] = sifren[io - nmb_ringtonova];
				}
				
		         // Only files whose last dot-separated token is mp3, wav or wma are kept, compared
		         // without regard to case. "intro.v2.MP3" splits into [intro, v2, MP3] and passes;
		         // a name with no dot is tested as a whole.
		         for (String ff : ttf) {
		            String format = "\\.";
		            String check = ff;
		            String[] tokens = check.split(format);
		            String extension = tokens[tokens.length - 1];
		            if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wav") 
		            		|| extension.equalsIgnoreCase("wma")) 
		            	filesList.add(ff);
		            }
			
				// ddt.length - nmb_n equals nmb_ringtonova, because nmb_n comes from the same
				// resource as nmb_notifikacija. If the audio file count differs, no "muzika" item
				// is added at all.
				if (filesList.size() == ddt.length - nmb_n)
				      for (int ik = 0; ik < ddt.length - nmb_n; ik++) {
				    	  ring = new MyRingtone(filesList.get(ik), ddt[ik]);
				    	  ringtoneList.add(ring);
				    	  }
	
				// The "tonovi" pass is added only if its audio count equals the number of
				// notification names, and its items follow the ringtone items in the list.
				String[] ttf_n = assetManager.list("tonovi");
				String[] sifn = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		         for (String ff : ttf_n) {
		            String[] tokens = ff.split("\\.");
		            String extension = tokens[tokens.length - 1];
		            if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wav") 
		            		|| extension.equalsIgnoreCase("wma")) 
		            	filesList_n.add(ff);
		            }
			  
				if (filesList_n.size() == sifn.length) {	
					// The pre-increment makes the first index i - nmb_ringtonova - 1 equal 0. With
					// nmb_ringtonova = 10 and three names, i takes 11, 12 and 13, giving indices
					// 0, 1 and 2.
					int i = nmb_ringtonova;
					while (++i < sifn.length + nmb_ringtonova + 1) {
						ring1 = new MyRingtone(
								filesList_n.get(i - nmb_ringtonova - 1), 
								sifn[i - nmb_ringtonova - 1]);
						ringtoneList.add(ring1);
				}}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			    
			} else {
			// Reached once onPause has saved the list at least once.
			System.out.println("file exists!");
			loadRingtoneSetting();
		} 
		System.out.println("ringtoneList size = " + ringtoneList.size());
	}
		
	/**
	 * Loads the saved list, then overwrites each stored display name with the current name
	 * resource at the same position, so changed resources take effect without rebuilding the list.
	 */
	private void loadRingtoneSetting() {
		ringtoneList = fileManager.loadDataListFromFile("tttringtone.setting");
		
		String ringtoneNames[] = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String toneNames[] = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		String[] names = new String[nmb_melodija];
		for (int ok = 0; ok < nmb_melodija; ok++) {
			if (ok < nmb_ringtonova)names[ok] = ringtoneNames[ok];
			else names[ok] = toneNames[ok - nmb_ringtonova];
		}	
		
		// Both bounds are checked, so a saved list shorter or longer than the name arrays never
		// indexes past either one.
		for(int im = 0; im < names.length && im < ringtoneList.size(); im++) {
			if (!ringtoneList.get(im)
					.getCustomizedName()
					.equals(
							names[im])) {
				ringtoneList.get(im)
				.setCustomizedName(
						names[im]);
			}
		}
	}
	
	/**
	 * Writes to the file that loadRingtoneSetting reads back; onPause calls this on every pause.
	 */
	private void saveRingtoneSetting() {
		fileManager.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}
	
	private void save_rl_RingtoneSetting() {
		fileManager.saveDataListToFile(ringtoneList, "ringtone.setting");
	}
	
	private void save_nl_RingtoneSetting() {
		fileManager.saveDataListToFile(ringtoneList, "zzzringtone.setting");
	}
	
	/**
	 * Same steps as installRingtone, but it acts on whatever currentClickedIndex already holds
	 * instead of taking a position argument.
	 */
	private void installRingtone_org0(
		final String ringtoneType) {
		
		final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		if (ringtoneType.equals("/mimelio/ringtones/")) {
			ringtone.setInstallRingtone(true);
		} else if (ringtoneType.equals("/mimelio/notifications/")) {
			ringtone.setInstallNotification(true);
		} else if (ringtoneType.equals("/mimelio/alarms/")) {
			ringtone.setInstallAlarm(true);
		}
		
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
				final String destPath = 
						Environment.getExternalStorageDirectory().toString() + ringtoneType;
		    	File dir = new File(destPath);
		    	if (!dir.exists()) {
		    		dir.mkdirs();
		    	}
		    	
				progressD = ProgressDialog.show(SmsActivity.this, 
						getString(R.string.progress_dialog_title_wait), 
						getString(R.string.progress_dialog_message_installing), 
						false, 
						false);
				new Thread(new Runnable() {
					public void run() {
		    			fileManager.copyFileToDest(
		    				ringtone.getRingtoneFilename(), 
		    				destPath);
		    			
		    			MyRingtone ringtone1 = ringtoneList.get(currentClickedIndex);
				    	String externalPath = Environment
		    			.getExternalStorageDirectory()
		    			.toString();
				    	switch (currentInstallRingtoneType) {
				    	case RingtoneManager.TYPE_RINGTONE:
					    	ringtone1.setRingtoneUri(
					    			ringtoneHelper.prepareDefaultRingtone(
					    			externalPath + "/mimelio/ringtones/" 
					    			+ ringtone1.getRingtoneFilename(),
					    			currentInstallRingtoneType, 
					    			ringtone1.getCustomizedName()));
				    		break;
				    	case RingtoneManager.TYPE_NOTIFICATION:
					    	ringtone1.setNotificationUri(
					    			ringtoneHelper.prepareDefaultRingtone(
					    			externalPath + "/mimelio/notifications/" 
					    			+ ringtone1.getRingtoneFilename(),
					    			currentInstallRingtoneType, 
					    			ringtone1.getCustomizedName()));
				    		break;
				    	case RingtoneManager.TYPE_ALARM:
					    	ringtone1.setAlarmUri(
					    			ringtoneHelper.prepareDefaultRingtone(
					    			externalPath + "/mimelio/alarms/" 
					    			+ ringtone1.getRingtoneFilename(),
					    			currentInstallRingtoneType, 
					    			ringtone1.getCustomizedName()));
				    		break;
				    	}
						copyFileHandler.sendEmptyMessage(0);
   	    	} }).start();	
		} 
	}
	
	/**
	 * Same steps as uninstallRingtone, but it acts on whatever currentClickedIndex already holds.
	 */
	private void uninstallRingtone_org0(final String ringtoneType) {	  
		SharedPreferences preferences = 
				PreferenceManager.getDefaultSharedPreferences(this);
		final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		
		//for verify if the ringtone has been set as default
		String ringtoneFile = preferences.getString("ringtone", "tttccc");
		String notificationFile = preferences.getString("notification", "tttccc");
		String alarmFile = preferences.getString("alarm", "tttccc");
		
		String uri = null;
		if (ringtoneType.equals("/mimelio/ringtones/")) {
			//unset if current ringtone has been set
			if (ringtoneFile.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				preferences.edit().putString("ringtone", "tttccc").commit();
			}
			
			ringtone.setInstallRingtone(false);
			uri = ringtone.getRingtoneUri();
			ringtone.setRingtoneUri(null);
		} else if (ringtoneType.equals("/mimelio/notifications/")) {
			//unset if current notification has been set
			if (notificationFile.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				preferences.edit().putString("notification", "tttccc").commit();
			}
			
			ringtone.setInstallNotification(false);
			uri = ringtone.getNotificationUri();
			ringtone.setNotificationUri(null);
		} else if (ringtoneType.equals("/mimelio/alarms/")) {
			//unset if current alarm has been set
			if (alarmFile.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				preferences.edit().putString("alarm", "tttccc").commit();
			}
			
			ringtone.setInstallAlarm(false);
			uri = ringtone.getAlarmUri();
			ringtone.setAlarmUri(null);
		}
			
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String destFolderPath = Environment
					.getExternalStorageDirectory()
					.toString();
			
			boolean ringRemoved = fileManager.removeFileFromDest(
					destFolderPath + ringtoneType, ringtone.getRingtoneFilename()); 
			System.out.println("delete ringtone successfully? " + ringRemoved);
			if (ringRemoved) {
				ringtoneHelper.unSetDefaultRingtone(uri);
			}
		} 
	}
	
	
	/**
	 * Sets the row's installed flag for ringtoneType before checking storage, so the flag is set
	 * even when no external storage is mounted and nothing is copied. On mounted storage it
	 * creates the target folder, shows a dialog that cannot be cancelled, and does the copy and
	 * media registration on a worker thread.
	 */
	private void installRingtone(
			final String ringtoneType, int c) {
			currentClickedIndex = c;
			final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
			if (ringtoneType.equals("/mimelio/ringtones/")) {
				ringtone.setInstallRingtone(true);
			} else if (ringtoneType.equals("/mimelio/notifications/")) {
				ringtone.setInstallNotification(true);
			} else if (ringtoneType.equals("/mimelio/alarms/")) {
				ringtone.setInstallAlarm(true);
			}
			
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
					final String destPath = 
							Environment.getExternalStorageDirectory().toString() + ringtoneType;
			    	File dir = new File(destPath);
			    	if (!dir.exists()) {
			    		dir.mkdirs();
			    	}
			    	
					// The last two arguments are indeterminate=false and cancelable=false, so the
					// user cannot dismiss the dialog before copyFileHandler does.
					progressD = ProgressDialog.show(SmsActivity.this, 
							getString(R.string.progress_dialog_title_wait), 
							getString(R.string.progress_dialog_message_installing), 
							false, 
							false);
					new Thread(new Runnable() {
						public void run() {
			    			fileManager.copyFileToDest(
			    				ringtone.getRingtoneFilename(), 
			    				destPath);
			    			
			    			// The worker reads currentClickedIndex and currentInstallRingtoneType
			    			// again when it runs, so both must still describe this install by
			    			// then.
			    			MyRingtone ringtone1 = ringtoneList.get(currentClickedIndex);
					    	String externalPath = Environment
			    			.getExternalStorageDirectory()
			    			.toString();
					    	// The folder is chosen from currentInstallRingtoneType, not from
					    	// ringtoneType, so the two must agree; applyOption always passes
					    	// matching pairs. For TYPE_NOTIFICATION the path is external storage +
					    	// "/mimelio/notifications/" + file name.
					    	switch (currentInstallRingtoneType) {
					    	case RingtoneManager.TYPE_RINGTONE:
						    	ringtone1.setRingtoneUri(
						    			ringtoneHelper.prepareDefaultRingtone(
						    			externalPath + "/mimelio/ringtones/" 
						    			+ ringtone1.getRingtoneFilename(),
						    			currentInstallRingtoneType, 
						    			ringtone1.getCustomizedName()));
					    		break;
					    	case RingtoneManager.TYPE_NOTIFICATION:
						    	ringtone1.setNotificationUri(
						    			ringtoneHelper.prepareDefaultRingtone(
						    			externalPath + "/mimelio/notifications/" 
						    			+ ringtone1.getRingtoneFilename(),
						    			currentInstallRingtoneType, 
						    			ringtone1.getCustomizedName()));
					    		break;
					    	case RingtoneManager.TYPE_ALARM:
						    	ringtone1.setAlarmUri(
						    			ringtoneHelper.prepareDefaultRingtone(
						    			externalPath + "/mimelio/alarms/" 
						    			+ ringtone1.getRingtoneFilename(),
						    			currentInstallRingtoneType, 
						    			ringtone1.getCustomizedName()));
					    		break;
					    	}
							// Sent even when no case matched, so the handler still runs
							// setDefaultRingtone with whatever URI the row already holds.
							copyFileHandler.sendEmptyMessage(0);
	   	    	} }).start();	
			} 
	}
		
	/**
	 * Clears one sound type for the given row. If the saved default preference names this file, it
	 * is reset to "tttccc". The flag is cleared, and the stored URI is kept locally before being
	 * set to null on the row.
	 */
	private void uninstallRingtone(final String ringtoneType, int c) {	  
		currentClickedIndex = c;
		SharedPreferences preferences = 
				PreferenceManager.getDefaultSharedPreferences(this);
		final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		
		//for verify if the ringtone has been set as default
		String ringtoneFile = preferences.getString("ringtone", "tttccc");
		String notificationFile = preferences.getString("notification", "tttccc");
		String alarmFile = preferences.getString("alarm", "tttccc");
		
		// uri stays null if ringtoneType matches none of the three folder strings.
		String uri = null;
		if (ringtoneType.equals("/mimelio/ringtones/")) {
			//unset if current ringtone has been set
			if (ringtoneFile.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				preferences.edit().putString("ringtone", "tttccc").commit();
			}
			
			ringtone.setInstallRingtone(false);
			uri = ringtone.getRingtoneUri();
			ringtone.setRingtoneUri(null);
		} else if (ringtoneType.equals("/mimelio/notifications/")) {
			//unset if current notification has been set
			if (notificationFile.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				preferences.edit().putString("notification", "tttccc").commit();
			}
			
			ringtone.setInstallNotification(false);
			uri = ringtone.getNotificationUri();
			ringtone.setNotificationUri(null);
		} else if (ringtoneType.equals("/mimelio/alarms/")) {
			//unset if current alarm has been set
			if (alarmFile.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				preferences.edit().putString("alarm", "tttccc").commit();
			}
			
			ringtone.setInstallAlarm(false);
			uri = ringtone.getAlarmUri();
			ringtone.setAlarmUri(null);
		}
			
		// The row's state is already cleared before this check, so with no mounted storage the
		// file stays on disk and unSetDefaultRingtone is not called.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String destFolderPath = Environment
					.getExternalStorageDirectory()
					.toString();
			
			boolean ringRemoved = fileManager.removeFileFromDest(
					destFolderPath + ringtoneType, ringtone.getRingtoneFilename()); 
			System.out.println("delete ringtone successfully? " + ringRemoved);
			// The default is unset only when the file was actually deleted.
			if (ringRemoved) {
				ringtoneHelper.unSetDefaultRingtone(uri);
			}
		} 
	}
	
	/**
	 * Called on the main thread by copyFileHandler after an install; it applies
	 * currentInstallRingtoneType as the new system default.
	 */
	private void showMessageDidInstall() {
		new AlertDialog.Builder(this);
		setDefaultRingtone(currentInstallRingtoneType);
	}
	
	/**
	 * Passes the row's stored URI for the type to SmsPodrs and records the file name under the
	 * matching preference key. That key is what the uninstall and favourite paths compare against.
	 */
	private void setDefaultRingtone(int ringtoneType) {
		SharedPreferences prefs = 
			      PreferenceManager.getDefaultSharedPreferences(this);
		
		final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		int messageResourceId = R.string.toast_set_default_ringtone;
		
		// A type matching no case sets nothing, but the toast below still shows the default
		// ringtone message.
		switch(ringtoneType) {
		case RingtoneManager.TYPE_RINGTONE:
			ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getRingtoneUri());
			prefs.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
		{   messageResourceId = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getNotificationUri());
			prefs.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
			break;
		}
		case RingtoneManager.TYPE_ALARM:
		{
			messageResourceId = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getAlarmUri());
			prefs.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
			break;
		}
		
		}
		
	    Toast.makeText(this, messageResourceId, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * ACTION_VIEW opens the parsed link in whatever app handles it; startActivity throws
	 * ActivityNotFoundException if none does.
	 */
	private void openHTTPLink(String http) {
		Uri uri = Uri.parse(http);
  		 Intent ii= new Intent(Intent.ACTION_VIEW, uri);
		  startActivity(ii);
	}
	
	private void addAdMogoLayout() {

		  LinearLayout linearLayout = (LinearLayout) findViewById(R.id.main_layout);
		  
		  LinearLayout.LayoutParams action = new LinearLayout.LayoutParams(
			        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
		
	/**
	 * Unlike uninstallRingtone, this unsets each stored URI whether or not the file was deleted,
	 * and it leaves the URIs on the rows as they are. It then resets all three default preferences
	 * in a single commit.
	 */
	private void uninstallAllRingtones() {
		final String externalPath = Environment.getExternalStorageDirectory().toString();
		
		for (final MyRingtone ringtone: ringtoneList) {
			if (ringtone.isInstallAlarm()) {
				fileManager.removeFileFromDest(externalPath 
						+ "/mimelio/alarms/", ringtone.getRingtoneFilename());
				// Each type is handled on its own, so a clip installed as both alarm and ringtone
				// is removed from both folders.
				ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
				ringtone.setInstallAlarm(false);
			}
			
			if (ringtone.isInstallNotification()) {
				fileManager.removeFileFromDest(externalPath 
						+ "/mimelio/notifications/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
				ringtone.setInstallNotification(false);
			}
			
			if (ringtone.isInstallRingtone()) {
				fileManager.removeFileFromDest(externalPath 
						+ "/mimelio/ringtones/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
				ringtone.setInstallRingtone(false);
			}
		}
		
		SharedPreferences prefs = 
			      PreferenceManager.getDefaultSharedPreferences(this); 
		SharedPreferences.Editor edt = prefs.edit();
		edt.putString("alarm", "tttccc");
		edt.putString("notification", "tttccc");
		edt.putString("ringtone", "tttccc");
		edt.commit();			
	}
	
	/**
	 * Sharing is delegated to AdsManager.
	 */
	private void shareViaUtils() {
		AdsManager.openShare(this);
	}
	
	//-----------------MRS_METODES------------;
	
	public void moreApps(View v) {  		
		// The single View parameter matches the signature Android needs for a method named in a
		// layout's onClick attribute.
		AdsManager.openMoreApps(this);
	} 
	
	/**
	 * Same steps as the aboutBtn listener: start AboutActivity, restyle the buttons, finish, then
	 * animate.
	 */
	public void AboutFApp(View v) {
		startActivity(new Intent(getApplicationContext(), AboutActivity.class));	
		notbut.setBackgroundResource(pozNEAKTNAID);
		aboutBtn.setBackgroundResource(infoIAID);
		finish();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);	
	}
	
	   /**
	    * Reads an internal file and returns its bytes as text in the platform default charset, or
	    * "" if the file is missing or reading fails.
	    */
	   public String read(String filname) {
	        try {
	            FileInputStream fis = openFileInput(filname);
	            // For a local file, available() gives the file's remaining length, so one buffer
	            // holds the whole contents.
	            byte[] input = new byte[fis.available()];
	            while (fis.read(input) != -1) {}
	            fis.close();
	            return ""+(new String(input));
	        }
	        catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        return "";        
	    }
	 
	    /**
	     * MODE_PRIVATE replaces any existing contents, so each call leaves exactly text in the
	     * file. Errors are printed and otherwise ignored.
	     */
	    public void write(String text, String filname) {
	        try {
	            FileOutputStream fos = openFileOutput(filname, Context.MODE_PRIVATE);
	            fos.write(text.getBytes());
	            fos.close();
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	  }

	/**
	 * Records "1" in "sokfile", returns to MasterActivity with the back animation, and then lets
	 * the superclass finish the activity as usual.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), MasterActivity.class);
		write("1", "sokfile");	
		startActivity(intent);			
		finish();
		 overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
	    super.onBackPressed();
	}
	
	 /**
	  * Stores the position in "kntFile" before opening the contact picker, so onActivityResult can
	  * read it back as text when the pick returns.
	  */
	 public void postContactR(int position) {
		        Intent peopleIntent = new Intent(Intent.ACTION_PICK, 
		                ContactsContract.Contacts.CONTENT_URI);
		        String pIn = Integer.toString(position);
			 
			 write(pIn, "kntFile");
		        startActivityForResult(peopleIntent, RINGTONE_CONTACT);
		    }
	 
	 /**
	  * Splits fileName into its folder and its name and looks for an exact name match in that
	  * asset folder. For "muzika/a.mp3" it lists "muzika" and looks for "a.mp3"; a name with no
	  * folder lists the asset root. An IOException counts as not found.
	  */
	 private static boolean assetExists(AssetManager assetManager, String fileName) {
		        try {
				     File file = new File(fileName);
				     String path = file.getParent() != null ? file.getParent() : "";
				     String name = file.getName();
		
				     String[] fileList = assetManager.list(path);
				     if ((fileList != null) && (fileList.length > 0)) {
				           for (String f : fileList) {
				         	  if (name.equals(f)) {
				         		  return true;
				         	  }
				           }
				     }
			   } catch (IOException e) {
			   }
			   return false;

		}
	
	
	/**
	 * Handles only a successful contact pick. It restores the row index, copies the clip to a real
	 * file, finds or creates a MediaStore entry for that file marked as a ringtone, and writes
	 * that entry's URI into the contact's CUSTOM_RINGTONE.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        
	        if (requestCode == RINGTONE_CONTACT && resultCode == RESULT_OK) {
	        
		        // Integer.valueOf throws NumberFormatException if the file holds no number; read()
		        // returns "" on failure, which is why onCreate seeds "kntFile" with "0".
		        String savedPosition = read("kntFile").toString();
		        currentClickedIndex = Integer.valueOf(savedPosition);
		        
		        // The picked contact's id is the last path segment of the returned URI, and it is
		        // used in the update's where clause below.
		        Uri contactData = data.getData();
		        String contactId = contactData.getLastPathSegment();
		       
		        Context context = getApplicationContext();
		        ContentValues mContentValues = new ContentValues();
		        
		        // External storage is used when mounted, otherwise the app cache dir.
		        File directory;
		        if (android.os.Environment.getExternalStorageState().equals(
		                Environment.MEDIA_MOUNTED)) {
		            directory = new File(android.os.Environment
		                    .getExternalStorageDirectory(), "Ringtones");
		        } else {
		            directory = context.getCacheDir();
		        }
		        if (!directory.exists()) {
		            directory.mkdirs();
		        }

		        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		        
		        File localFile = null;		  
		        localFile = new File(directory, ringtone.getRingtoneFilename());

		        // An existing file is reused as it is; the asset is copied only when the file is
		        // new.
		        if (!localFile.exists()) {
		          try {
		            localFile.createNewFile();
		          }
		          catch (IOException e1) {
		            e1.printStackTrace();
		          }
		        
		        try {
		            
		            AssetManager assetsManager = context.getAssets();
		            
		            InputStream is ;
		            
		            // Clips from "muzika" are looked up first, and anything not found there is
		            // opened from "tonovi".
		            if (assetExists(getAssets(), "muzika/" + ringtone.getRingtoneFilename()))
		                is = assetsManager.open("muzika/" + ringtone.getRingtoneFilename() );
		            else is = assetsManager.open("tonovi/" + ringtone.getRingtoneFilename() );

		            BufferedInputStream bis = new BufferedInputStream(is);
		            OutputStream out = new FileOutputStream(localFile);
		            byte[] buffer = new byte[1024];
		            int j;
		            // Copies in 1 KB chunks until read returns -1. Any exception during the copy
		            // is caught and dropped, and the media lookup below still runs.
		            while ((j = bis.read(buffer)) > 0) {
		              out.write(buffer, 0, j);
		            }
		            out.flush();
		            out.close();
		            bis.close();
		          } catch (Exception localException) {
		          }
		        }

	        
		        String[] cursor_cols = { 
		        		MediaStore.MediaColumns.DATA, 
		        		MediaStore.MediaColumns._ID, 
		        		MediaStore.MediaColumns.TITLE, 
		        		MediaStore.MediaColumns.DISPLAY_NAME,
		        		MediaStore.Audio.Media.IS_RINGTONE};
		        
		         // Looks up MediaStore rows whose DATA column equals this file's absolute path.
		         Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
		                 cursor_cols, MediaStore.MediaColumns.DATA + " = ?",
		                 new String[] { localFile.getAbsolutePath() }, null);
		          
		         if (cursor != null) {
		             int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
		             int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
		             int is_ringtone_column = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
		             
		             boolean uriNotFound = true;
		             // Every matching row marked as a ringtone puts its URI under the same key, so
		             // when there are several, the last one wins.
		             while (cursor.moveToNext()) {
		            	 String thisPath = cursor.getString(dataColumn);
		            	 // IS_RINGTONE is read as a string and counts only when it is exactly "1".
		            	 boolean isRingtone = (cursor.getString(is_ringtone_column) != null && cursor.getString(is_ringtone_column).equals("1")); 
		            	 
		                 if (isRingtone) {
		                	 Uri thisURIPath = MediaStore.Audio.Media.getContentUriForPath(thisPath);
		                     Uri uriOfThisRow = Uri.withAppendedPath(thisURIPath, cursor.getString(idColumn));
		                     mContentValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriOfThisRow.toString());
		                     uriNotFound = false;	                     
		                }
		             }
		             
		             cursor.close();
		             // If no matching ringtone row exists, any old rows for the path are deleted
		             // and a new one is inserted with IS_RINGTONE true. The MIME type is
		             // "audio/mp3" whatever the file extension.
		             if (uriNotFound) {
						context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
		                 Uri mUri = MediaStore.Audio.Media.getContentUriForPath(localFile.getAbsolutePath());
		                 ContentValues values = new ContentValues();
		                 
		                 context.getContentResolver().delete(mUri,
		                         MediaStore.MediaColumns.DATA + "=?", new String[] { localFile.getAbsolutePath() });	
		                 
		                 values.put(MediaStore.MediaColumns.DATA, localFile.getAbsolutePath());
		                 values.put(MediaStore.MediaColumns.TITLE, ringtone.getRingtoneFilename());
		                 values.put(MediaStore.MediaColumns.SIZE, localFile.length());
		                 values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		                 values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		                 
		                 Uri newUri = MediaStore.Audio.Media.getContentUriForPath(localFile.getAbsolutePath());
		                 Uri newRow = context.getContentResolver().insert(newUri, values);
		                 
		                 // insert may return null, in which case CUSTOM_RINGTONE is set to null
		                 // for the contact.
		                 String uriString = newRow != null ? newRow.toString() : null;
		                
		                 Log.i("LOG", "uriString: " + uriString);
		                 
		                 mContentValues.put(
		         				ContactsContract.Contacts.CUSTOM_RINGTONE,
		         				uriString);
		                 
		             }
		         }
		            
		        // Updates the picked contact; when the cursor above was null, mContentValues is
		        // still empty.
		        context.getContentResolver().update(
				ContactsContract.Contacts.CONTENT_URI,
				mContentValues,
				ContactsContract.Contacts._ID + " = " + contactId,
				null);
		                
			    // managedQuery ties the cursor to this activity's lifecycle, and the toast shows a
			    // fixed message once the contact row is found.
			    Cursor cursor1 = managedQuery(contactData, null, null, null, null);
			    if(cursor1.moveToFirst()){
			          String name = cursor1.getString(cursor1.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
			          
			          Toast.makeText(
			        		  getApplicationContext(),
			        		  getApplicationContext()
					            .getResources()
					            .getString(
					            R.string.set_as_contact_ringtone),
			                   Toast.LENGTH_LONG).show();
			              
			    	}
	        }
		} 
	    
	    /**
	     * Build.VERSION.SDK is the API level as a string. Level 5 and above use ContactsContract,
	     * and older levels use the legacy Contacts.People URI.
	     */
	    public Uri getContactContentUri() {
	        Uri contacts;
	        if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
	            contacts = ContactsContract.Contacts.CONTENT_URI;
	        }
	        else {
	            contacts = Contacts.People.CONTENT_URI;
	        }
	        return contacts;
	    }

		//=== Proveri dal je online ===
	 	public boolean isOnline() {
	 	    // Returns true if any network whose type name is WIFI or MOBILE (case ignored) is both
	 	    // connected and available; with no ConnectivityManager it returns false.
	 	    ConnectivityManager cm =
	 	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	 	    if (cm != null){
	 	    NetworkInfo[] netInf = cm.getAllNetworkInfo();
	 	    boolean isOnline = false;
	 	    for (NetworkInfo ni : netInf) { 	    	
	 	       if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")))
	 	           if (ni.isConnected() && ni.isAvailable()) isOnline = true;    	        
	 	    }
	 	    return isOnline;
	 	    }
	 	    else return false;
	 	}

		// ======Tasteri=========== //
	 	public void applyOption(int option, int position) {
	 		// The option codes are 0 ringtone, 1 contact ringtone, 2 notification, 3 alarm and 4
	 		// favourite; each sound option toggles install or uninstall on the row's current flag.
	 		// Any other code does nothing. An uninstall shows its toast right away, while an
	 		// install reports through copyFileHandler once the copy ends.
	 		final MyRingtone ringtone = ringtoneList.get(position);
				Intent intent = new Intent(getApplicationContext(), MasterActivity.class);
				switch (option) {
				case 0:
					if (ringtone.isInstallRingtone()) {
						uninstallRingtone("/mimelio/ringtones/", position);	
						Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
	 	    		} else {
	 	    			SharedPreferences preferences = 
	 		    				PreferenceManager.getDefaultSharedPreferences(this);
	 	    			// The type must be set before installRingtone, because the worker thread
	 	    			// and setDefaultRingtone read the field instead of a parameter.
	 	    			this.currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
	 	    			installRingtone("/mimelio/ringtones/", position);	 	    	
	 	    		}	
					break;
				case 1:
					// Only opens the picker here; the work finishes later in onActivityResult.
					postContactR(position);
					break;
				case 2:
					if (ringtone.isInstallNotification()) {
						uninstallRingtone("/mimelio/notifications/", position);	
						Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
	 	    		} else {
	 	    			SharedPreferences preferences = 
	 		    				PreferenceManager.getDefaultSharedPreferences(this);
	 	    			this.currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
	 	    			installRingtone("/mimelio/notifications/", position);	 	    		
	 	    		}
					break;
				case 3:
					if (ringtone.isInstallAlarm()) {
						uninstallRingtone("/mimelio/alarms/", position);	
						Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
	 	    		} else {
	 	    			SharedPreferences preferences = 
	 		    				PreferenceManager.getDefaultSharedPreferences(this);
	 	    			this.currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
	 	    			installRingtone("/mimelio/alarms/", position);	 	    		
	 	    		}
					break;
				case 4:
					if (ringtone.isInstallFavorite()) {
						unsetFavoriteRingtone(position);	
						Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
	 	    		} else {
	 	    			SharedPreferences preferences = 
	 		    				PreferenceManager.getDefaultSharedPreferences(this);
	 	    			this.currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
	 	    			setFavoriteRingtone(position);
	 	    			Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
	 	    		}
					break;
				}
		}
	 	
	 	
	 //==tasteri=two===
	 	public void Uradi_ne(int i, int position) {
	 		// Uses the same option codes and branches as applyOption, case for case.
	 		final MyRingtone ringtone = ringtoneList.get(position);
				Intent intent = new Intent(getApplicationContext(), MasterActivity.class);
				switch (i) {
				case 0:
					if (ringtone.isInstallRingtone()) {
						uninstallRingtone("/mimelio/ringtones/", position);	
						Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
	 	    		} else {
	 	    			SharedPreferences preferences = 
	 		    				PreferenceManager.getDefaultSharedPreferences(this);
	 	    			this.currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
	 	    			installRingtone("/mimelio/ringtones/", position);
	 	    		}	
					break;
				case 1:
					postContactR(position);
					break;
				case 2:
					if (ringtone.isInstallNotification()) {
						uninstallRingtone("/mimelio/notifications/", position);	
						Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
	 	    		} else {
	 	    			SharedPreferences preferences = 
	 		    				PreferenceManager.getDefaultSharedPreferences(this);
	 	    			this.currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
	 	    			installRingtone("/mimelio/notifications/", position);
	 	    		} 
					break;
				case 3:
					if (ringtone.isInstallAlarm()) {
						uninstallRingtone("/mimelio/alarms/", position);	
						Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
	 	    		} else {
	 	    			SharedPreferences preferences = 
	 		    				PreferenceManager.getDefaultSharedPreferences(this);
	 	    			this.currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
	 	    			installRingtone("/mimelio/alarms/", position);
	 	    		} 
					break;
				case 4:
					if (ringtone.isInstallFavorite()) {
						unsetFavoriteRingtone(position);	
						Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
	 	    		} else {
	 	    			SharedPreferences preferences = 
	 		    				PreferenceManager.getDefaultSharedPreferences(this);
	 	    			this.currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
	 	    			setFavoriteRingtone(position);
	 	    			Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
	 	    		} 
					break;
				}
		}
		//END=tasteri=two===
	 	
	 	public int [] slide_statusi(int kr){
	 		// Returns six drawable ids that show the row's state, using the _2 image where the
	 		// flag is set. Indices 0 to 4 follow applyOption's codes (ringtone, contact,
	 		// notification, alarm, favourite), and index 5 repeats the contact image.
	 		Resources rs;
	 		rs = getResources();
	 		int si[] = new int[6];
	 		int a, b, c, d, e, f;
	 		
	 		final MyRingtone ringtone = ringtoneList.get(kr);
	 		
	 		if (ringtone.isInstallRingtone()) 
	 			a = R.drawable.set_ring_2;
	 		else
	 			 a = R.drawable.set_ring_1; 	
	 		
	 		if (ringtone.isInstallNotification())
	 				b = R.drawable.set_sms_2;
	 		else
	 			b = R.drawable.set_sms_1;
	 		
	 		if (ringtone.isInstallAlarm())
	 			c = R.drawable.set_alarm_2;
	 		else
	 			c = R.drawable.set_alarm_1;
	 		
	 		 if (ringtone.isInstallFavorite())
	  			d = R.drawable.set_fav_2;
	  	
	 		else d = R.drawable.set_fav_1;
	 		 
	 		e = R.drawable.set_contact_1;
	 		f = R.drawable.set_contact_1;
	 		
	 		// Example: a row installed only as an alarm gives {set_ring_1, set_contact_1,
	 		// set_sms_1, set_alarm_2, set_fav_1, set_contact_1}.
	 		si[0] = a;
	 		si[1] = e;
	 		si[2] = b;
	 		si[3] = c;
	 		
	 		si[4] = d;
	 		si[5] = f;
	 		
	 		return si;
	 	}
	 	
	 	/**
	 	 * Opens SMSOptions for the given row, passed as the "position" extra, and finishes this
	 	 * activity.
	 	 */
	 	public void OpenOptionsActivity(int i){
	 		Intent intent = new Intent(this, SMSOptions.class);
	 		intent.putExtra("position", i);
	 		startActivity(intent);
	 		finish();
	 	}
    
  }
