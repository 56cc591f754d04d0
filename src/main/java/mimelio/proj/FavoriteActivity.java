/*
 * Shows the user's favorite tones in a grid and lets each one be set as ringtone, notification,
 * alarm or contact ringtone, or removed from favorites. onCreate builds drawable tables indexed by
 * position. It then loads the full tone list, either from the bundled assets or from the saved
 * setting file, and filters it down to favorites in mFilteredList, which every method that takes a
 * position indexes. Each favorite remembers its index in the full list, so onPause can write
 * changes back, save the whole list, and have the next start load that file instead of rescanning
 * the assets. An install copies the asset to external storage on a worker thread and finishes on
 * the main thread through a Handler, which then registers the default; the selected position and
 * tone type are kept in fields between these steps.
 */
package mimelio.proj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import java.util.Iterator;

public class FavoriteActivity extends Activity {
	
	static String	MOBC_HASH;
	Button notbut, favrbut, btn;
	private GridView gridView;
	/**
	 * Every tone the app ships, ringtones first and then notification tones; its order defines the
	 * full-list positions used by the drawable tables and by each tone's stored altRbr.
	 */
	private ArrayList<MyRingtone> ringtoneList;
	/**
	 * Only the favorites of ringtoneList, kept in the same relative order; every method here that
	 * takes a clicked position indexes this list, not ringtoneList.
	 */
	private ArrayList<MyRingtone> mFilteredList;
	private String[] ringtoneNamesNotif;
	private MediaPlayer ringtonePlayer;
	/**
	 * Position in mFilteredList of the tone being acted on; it is set before an install starts and
	 * read again by the worker thread, the Handler and setDefaultRingtone, so it must not change
	 * while an install is running.
	 */
	private int currentClickedIndex = -1;
	private FavPodrs ringtoneHelper;
	private FavFileMan fileHandler;
	private ProgressDialog progressD;
	/**
	 * Request code that routes the contact picker's result into onActivityResult.
	 */
	private static final int RINGTONE_CONTACT = 7; 
	String nameAplk, idAplikacije, jb_author;
	int favIAID, favNEAKTIAID, pozNAID, infoIAID;
	/**
	 * RingtoneManager type of the install in progress; applyOption sets it just before
	 * installRingtone, and the starting value matches no case, so the type switches do nothing
	 * until then.
	 */
	private int currentInstallRingtoneType = -111;
	/**
	 * Counts read from string resources: nmb_ringtonova ringtones followed by nmb_notifikacija
	 * notification tones, with nmb_melodija as their sum.
	 */
	Integer nmb_ringtonova, nmb_notifikacija;
	private int nmb_melodija;
	Button aboutBtn, moreappsBtn, homeBtn;
	public Typeface tf;
	private FavTastAdapt adapter;
	//native add dugmad
	private int[] bgSlikeNormal;
	/**
	 * Drawable tables indexed by full-list position; built in onCreate and handed to the adapter
	 * together with their favorites-only copies.
	 */
	private int[] bgSlike;
	private int[] bgSlikeNormal_2_fav;
	private int[] bgSlikeActive;
	//end native add dugmad
	//filter dugmad
	private int[] bgSlikeNormal_fav;
	/**
	 * Favorites-only copies filled by filterList_dugm, where index k holds the drawable of the
	 * k-th favorite.
	 */
	private int[] bgSlikeActive_fav;
	private int[] bgSlike_fav;
	private int[] bgSlikeNormal_7_fav;
	//kraj filter dugmad
	private int[] anmSlikeActive;
	/**
	 * Per-position animation drawables: normal slots start transparent, active slots use the
	 * equalizer animation, and onPause resets the normal ones.
	 */
	private int[] anmSlikeNormal;
	private int[] anmSlikeNormal_2;
	/**
	 * Per-position slide state, all zero at start.
	 */
	private int[] pozSlide;
	private LinearLayout bannerLayout;
	
	@Override     
    public void onCreate(Bundle savedInstanceState) {         
        super.onCreate(savedInstanceState);
    	// The title feature must be requested before setContentView below, or the window raises an
    	// error.
    	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                                   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ringtoneNamesNotif = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		jb_author = getResources().getString(R.string.jb_author);
        setContentView(R.layout.master_ly);
        
        //provera da nije prva pokretanje
      	SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
     	// On the first launch only, the three counter files are created holding 0; the flag is
     	// then committed as false so this block does not run again.
     	if (settings.getBoolean("firstrun", true)) {
        	write("0","aclnFile");
     		write("0","adcol_vred");
     		write("0","kntFile");
         	settings.edit().putBoolean("firstrun", false).commit();
         	}
     	nameAplk = getResources().getString(R.string.app_name);
     	idAplikacije = getResources().getString(R.string.app_id);
      
	  //preparing for native ads	   
	  String s_sr=getResources().getString(R.string.nmb_melodija);
	 	String s_srr=getResources().getString(R.string.nmb_melodija_n); 		
	 	// Integer.valueOf throws NumberFormatException if either resource is not a plain integer,
	 	// which would stop onCreate.
	 	nmb_ringtonova=Integer.valueOf(s_sr.toString());
	 	nmb_notifikacija=Integer.valueOf(s_srr.toString());
	 	
	 	// Example: 10 ringtones and 3 notification tones give nmb_melodija 13; positions 0 to 9
	 	// get regular_1 to regular_10, click_1 to click_10 and button_item_1 to button_item_10,
	 	// and positions 10 to 12 get the shared sms and button_item drawables.
	 	nmb_melodija=nmb_ringtonova+nmb_notifikacija;
	 	bgSlikeNormal=new int[nmb_melodija];
	 	for(int helper=0;helper<nmb_melodija-nmb_notifikacija;helper++){
	    String pmImeRT = "regular_"+ (helper+1);
	    // getIdentifier returns 0 when no drawable has that name, so a missing numbered image
	    // leaves 0 in its slot.
	    int pmImeRTID = getResources().getIdentifier(pmImeRT, "drawable", getPackageName());
	    bgSlikeNormal[helper] = pmImeRTID;}
	  	bgSlikeActive=new int[nmb_melodija];
	  	for(int helper=0;helper<nmb_melodija-nmb_notifikacija;helper++){
		    String pmImeRT = "click_"+ (helper+1);
		    int pmImeRTID = getResources().getIdentifier(pmImeRT, "drawable", getPackageName());
		    bgSlikeActive[helper] = pmImeRTID;}
	  	bgSlike=new int[nmb_melodija];
	  	for(int helper=0;helper<nmb_melodija-nmb_notifikacija;helper++){
		    String pmImeRT = "button_item_"+ (helper+1);
		    int pmImeRTID = getResources().getIdentifier(pmImeRT, "drawable", getPackageName());
		    bgSlike[helper] = pmImeRTID;}
	  	//da sa svim rednim brojevima > nmb_ringtonova daju drawable = sms_regular
	  	for(int helper=nmb_ringtonova;helper<nmb_melodija;helper++){
		    String pmImeRT = "sms_regular";
		    int pmImeRTID = getResources().getIdentifier(pmImeRT, "drawable", getPackageName());
		    bgSlikeNormal[helper] = pmImeRTID;}
	  	for(int helper=nmb_ringtonova;helper<nmb_melodija;helper++){
		    String pmImeRT = "sms_click";
		    int pmImeRTID = getResources().getIdentifier(pmImeRT, "drawable", getPackageName());
		    bgSlikeActive[helper] = pmImeRTID;}
	    for(int helper=nmb_ringtonova;helper<nmb_melodija;helper++){
		    String pmImeRT = "button_item";
		    int pmImeRTID = getResources().getIdentifier(pmImeRT, "drawable", getPackageName());
		    bgSlike[helper] = pmImeRTID;}
	    
	    // Second copy of the normal backgrounds, filled the same way; onPause refills it with
	    // these same values before leaving.
	    bgSlikeNormal_2_fav=new int[nmb_melodija];
	  	for(int helper=0;helper<nmb_melodija-nmb_notifikacija;helper++){
		    String pmImeRT = "regular_"+ (helper+1);
		    int pmImeRTID = getResources().getIdentifier(pmImeRT, "drawable", getPackageName());
		    bgSlikeNormal_2_fav[helper] = pmImeRTID;}
	  	for(int helper=nmb_ringtonova;helper<nmb_melodija;helper++){
		    String pmImeRT = "sms_regular";
		    int pmImeRTID = getResources().getIdentifier(pmImeRT, "drawable", getPackageName());
		    bgSlikeNormal_2_fav[helper] = pmImeRTID;}
	    
	  	anmSlikeNormal=new int[nmb_melodija];
	  	anmSlikeNormal_2=new int[nmb_melodija];
	  	for(int helper=0;helper<nmb_melodija;helper++){
		    anmSlikeNormal[helper] = android.R.color.transparent;
		    anmSlikeNormal_2[helper] = android.R.color.transparent;
	        }
	  	anmSlikeActive=new int[nmb_melodija];
	  	for(int helper=0;helper<nmb_melodija;helper++){
		    String pmImeRT = "eq_animation";
		    int pmImeRTID = getResources().getIdentifier(pmImeRT, "drawable", getPackageName());
		    anmSlikeActive[helper] = pmImeRTID;
	        }
	  	pozSlide=new int[nmb_melodija];
	  	for(int helper=0;helper<nmb_melodija;helper++){
	 	    pozSlide[helper] = 0;
	         }
	//end native ads
	    
		addAdMogoLayout();
		// The file handler and tone helper must exist before prepareRingtone, which may load the
		// saved list through fileHandler.
		fileHandler = new FavFileMan(this);
		ringtoneHelper = new FavPodrs(this);
		// Order matters: the full list must be ready before filterList picks favorites, and
		// filterList_dugm reads the drawable tables built above.
		prepareRingtone();
		filterList();
		filterList_dugm();
		gridView = (GridView) findViewById(R.id.main_view);
		// With no list there is no adapter, and the grid stays empty.
		if(ringtoneList!=null)
		{
			adapter = new FavTastAdapt(this, ringtoneList, mFilteredList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeActive_fav, bgSlikeNormal_fav, bgSlike_fav,  bgSlikeNormal_2_fav, bgSlikeNormal_7_fav, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2, pozSlide);
			gridView.setAdapter(adapter);
		}
		// The font is loaded from the assets folder and applied to every header button and to the
		// title.
		tf=Typeface.createFromAsset(getAssets(),	"fonts/trebuc.ttf");			
		homeBtn = (Button) findViewById(R.id.homeButton);
		homeBtn.setTypeface(tf);
		homeBtn.setClickable(true);
		moreappsBtn = (Button) findViewById(R.id.moreappsButton);
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setClickable(true);
			aboutBtn = (Button) findViewById(R.id.aboutButton);
			aboutBtn.setTypeface(tf);
			aboutBtn.setClickable(true);
		TextView title = (TextView) findViewById(R.id.main_title);
		title.setTypeface(tf,Typeface.BOLD);		
		notbut = (Button) findViewById(R.id.notifbtn);
		notbut.setTypeface(tf);
		notbut.setClickable(true);	

		// Drawable ids for the active and inactive states of the header buttons; each navigation
		// handler switches the favorites button off and its own button on before leaving.
		final int homeIconId = getResources().getIdentifier("ringtones_2", "drawable", getPackageName());
		favIAID = getResources().getIdentifier("favorite_2", "drawable", getPackageName());
		favNEAKTIAID = getResources().getIdentifier("favorite_1", "drawable", getPackageName());
		pozNAID = getResources().getIdentifier("sms_2", "drawable", getPackageName());
		infoIAID = getResources().getIdentifier("about_2", "drawable", getPackageName());
		
		favrbut = (Button) findViewById(R.id.favorbtn);
		favrbut.setTypeface(tf);
		favrbut.setClickable(true);
		// This screen is the favorites tab, so its button starts in the active state.
		favrbut.setBackgroundResource(favIAID);
		
		notbut.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				StartSMSActivity();
				}
		});
		
		homeBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
		        favrbut.setBackgroundResource(favNEAKTIAID);
		        homeBtn.setBackgroundResource(homeIconId);
				// Opens the main list and finishes this screen so it does not stay on the back
				// stack, then plays the backward zoom.
				Intent newmaster = new Intent(getApplicationContext(),
						MasterActivity.class);
				startActivity(newmaster);
				finish();
				overridePendingTransition(R.anim.zoom_enter_back,
				R.anim.zoom_exit_back);
			}
		});
	
		favrbut.setOnClickListener(new View.OnClickListener() {
			
			// Already on this screen, so a tap on the favorites button does nothing.
			public void onClick(View v) {
			}
		});
	
		aboutBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent newintent = new Intent(getApplicationContext(),
						AboutActivity.class);
				startActivity(newintent);
			favrbut.setBackgroundResource(favNEAKTIAID);
			aboutBtn.setBackgroundResource(infoIAID);
			finish();
			overridePendingTransition(R.anim.zoom_enter,
			R.anim.zoom_exit);
			}
		});
	
		// The banner starts loading at once; the listener shows it when an ad arrives and removes
		// it from the layout when loading fails.
		com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.AdMobBanner);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener(){
			public void onAdLoaded() {
				mAdView.setVisibility(AdView.VISIBLE);
			}
			 public void onAdFailedToLoad(int errorCode) {
				 mAdView.setVisibility(AdView.GONE);
				 }});
			 }
	

	@Override    
    public void onStart() {
		super.onStart();
		
		System.out.println("onStart");
		 
		boolean firstRun = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tttfirst_run", true);
		}
	@Override
    public void onPause() {
		// Stops playback, saves the list and resets the per-position visuals, so the grid is clean
		// when the user returns.
		super.onPause();
		System.out.println("onPause!");
		//pause music
		adapter.getRingtonePlayer().stop();
		//end pause music
		saveRingtoneSetting();
		// Marks that a saved list exists, so the next prepareRingtone loads the file instead of
		// rebuilding from assets; saveRingtoneSetting just above must have written it first.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("tttsetting_exist", true).commit();
		
	 	// Refills the second normal background table with the same values onCreate used.
	 	for(int helper=0;helper<nmb_melodija-nmb_notifikacija;helper++){
			    String pmImeRT = "regular_"+ (helper+1);
			    int pmImeRTID = getResources().getIdentifier(pmImeRT, "drawable", getPackageName());
			    bgSlikeNormal_2_fav[helper] = pmImeRTID;}
			  	for(int helper=nmb_ringtonova;helper<nmb_melodija;helper++){
				    String pmImeRT = "sms_regular";
				    int pmImeRTID = getResources().getIdentifier(pmImeRT, "drawable", getPackageName());
				    bgSlikeNormal_2_fav[helper] = pmImeRTID;}
				//clear all palying music animation before leaving activity
			 	for(int helper=0;helper<nmb_melodija;helper++){
				    anmSlikeNormal[helper] = android.R.color.transparent;
			        }
	 	 // Redraws the grid so the cleared animations and backgrounds show at once.
	 	 adapter.notifyDataSetChanged();
		}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
    @Override      
    public void onDestroy() { 
        super.onDestroy(); 
        System.out.println("onDestroy");
        // Dismissing here keeps a progress dialog that is still showing from outliving the window.
        if(progressD != null && progressD.isShowing())  progressD.dismiss();
        }
    /**
     * Marks the tone at a filtered position as a favorite; if the ringtone preference records this
     * file, it is reset to tttccc, the same value read when the key is missing.
     */
    private void setFavoriteRingtone(int clickedIndex){
    	this.currentClickedIndex = clickedIndex;
    	SharedPreferences securedPreferences = 
    			PreferenceManager.getDefaultSharedPreferences(this);	
    	MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
    	if(securedPreferences.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
			securedPreferences.edit().putString("ringtone", "tttccc").commit();
    	}    	
    	Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
    	System.out.println("mmm1 = "+ currentClickedIndex + "\nmilko = "+ currentClickedIndex);
    	ringtone.setInstallFavorite(true);
    	
	}
    /**
     * Removes the favorite mark, then restarts this activity. This instance's onPause saves the
     * change before the new instance loads the saved file, so the tone no longer appears among the
     * favorites.
     */
    private void unsetFavoriteRingtone(int clickedIndex){
    	this.currentClickedIndex = clickedIndex;
    	SharedPreferences securedPreferences = 
    			PreferenceManager.getDefaultSharedPreferences(this);	
    	MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
    	if(securedPreferences.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
			securedPreferences.edit().putString("ringtone", "tttccc").commit();
    	}    	
    	Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
    	System.out.println("mmm1 = "+ currentClickedIndex + "\nmilko = "+ currentClickedIndex);
    	ringtone.setInstallFavorite(false);
    	//refresh activity
    	  Intent rfrsh_intent = new Intent(getApplicationContext(), FavoriteActivity.class);
    	    startActivity(rfrsh_intent);
    	    finish();	 
    	//end refresh activity
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is left to the default handling; onBackPressed below does the navigation.
    	if ((keyCode == KeyEvent.KEYCODE_BACK)
    		&& event.getRepeatCount() == 0) {}
    	return super.onKeyDown(keyCode, event);
    }
    /**
     * Builds ringtoneList from the assets while no saved list is marked as existing, and from the
     * saved setting file once onPause has written one.
     */
    private void prepareRingtone(){
		SharedPreferences securedPreferences = 
    			PreferenceManager.getDefaultSharedPreferences(this);
		if(!securedPreferences.getBoolean("tttsetting_exist", false)){
			System.out.println("file not exists!");
		String s_sr = getResources().getString(R.string.nmb_melodija);
		String s_srr = getResources().getString(R.string.nmb_melodija_n);
			Integer nmb_rngtns =Integer.valueOf(s_sr.toString());
			Integer nmb_nflktns =Integer.valueOf(s_srr.toString());
		AssetManager am = getResources().getAssets();
		ringtoneList = new ArrayList<MyRingtone>();
		ArrayList<String> fileList = new ArrayList<String>();
		ArrayList<String> notfileList = new ArrayList<String>();
		try {
			// Files under muzika are the ringtones and files under tonovi the notification tones;
			// only names ending in mp3, wav or wma are kept.
			String[] mp3list = am.list("muzika");
			String[] ringtoneNames = 
					getResources().getStringArray(R.array.ringtone_sys_name_list);
			String[] ringtoneNamesNot = 
				getResources().getStringArray(R.array.ringtone_sys_name_list_not);
			// Display names for all positions: the ringtone names first, then the notification
			// names shifted to start at nmb_rngtns.
			String[] all_rngtNames = new String[nmb_melodija];
			for(int ih=0;ih<nmb_rngtns;ih++){
				all_rngtNames[ih]=ringtoneNames[ih];
				}
			for(int i=nmb_rngtns;i<nmb_melodija;i++){
				all_rngtNames[i]=ringtoneNamesNot[i-nmb_rngtns];
			}
			for(String filename: mp3list) {
				// Splits on dots and checks only the last part, so a.b.mp3 counts, while a name
				// with no dot is compared whole and is kept only if it is exactly one of the
				// extensions.
				String[] toArray = filename.split("\\.");
				if(toArray[toArray.length-1].equalsIgnoreCase("mp3")||
					toArray[toArray.length-1].equalsIgnoreCase("wav")||
					toArray[toArray.length-1].equalsIgnoreCase("wma")) {
					fileList.add(filename);}
					}
			// Ringtones are added only when the file count equals the number of ringtone names,
			// and each file is paired with the name at the same index, so the asset listing order
			// must line up with the name array. Example: 10 names need exactly 10 audio files; 9
			// or 11 files add no ringtones at all.
			if(fileList.size()==all_rngtNames.length-nmb_nflktns)	{
				for(int i=0;i<all_rngtNames.length-nmb_nflktns;i++){//skrati se listi za broj notifikacija
					MyRingtone ring = new MyRingtone(fileList.get(i),all_rngtNames[i]);
					ringtoneList.add(ring);
				}}
			//dio od notifikacija
	        String[] nmp3list = am.list("tonovi");
			for(String filename: nmp3list) {
				String[] toArray = filename.split("\\.");
		        if(toArray[toArray.length-1].equalsIgnoreCase("mp3")||
					toArray[toArray.length-1].equalsIgnoreCase("wav")||
					toArray[toArray.length-1].equalsIgnoreCase("wma")) {
					notfileList.add(filename);
				}
			}
			// Notification tones follow the same all-or-nothing rule. The loop index starts at
			// nmb_rngtns+1, and subtracting nmb_rngtns+1 maps it back to 0; with 10 ringtones and
			// 3 tones, i runs from 11 to 13 and picks items 0 to 2.
			if (notfileList.size() == ringtoneNamesNot.length){
				 for(int i=(nmb_rngtns+1);i<(ringtoneNamesNot.length+(nmb_rngtns+1));i++){
					MyRingtone ring = new MyRingtone(notfileList.get(i-nmb_rngtns-1),ringtoneNamesNot[i-nmb_rngtns-1]);
					ringtoneList.add(ring);}}		
		} catch (IOException e) {
			e.printStackTrace();
			}
		} else{
			System.out.println("file exists!");
			loadRingtoneSetting();
			}
		System.out.println("ringtoneList size = "+ringtoneList.size());
		}
    /**
     * Loads the saved list and reapplies the display names from the current string arrays, so a
     * changed name resource replaces the stored name while install flags and URIs are kept.
     */
    private void loadRingtoneSetting(){
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		String[] ringtoneNames = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String[] ringtoneNamesNot =	getResources().getStringArray(R.array.ringtone_sys_name_list_not);		
		String[] all_rngtNames = new String[nmb_melodija];
		for(int ih=0;ih<nmb_ringtonova;ih++){
			all_rngtNames[ih]=ringtoneNames[ih];
			}
		for(int i=nmb_ringtonova;i<nmb_melodija;i++){
			all_rngtNames[i]=ringtoneNamesNot[i-nmb_ringtonova];
		}
		// Stops at the shorter of the two lengths, so a saved list of a different size is renamed
		// only where both have an entry.
		for(int i=0;i<all_rngtNames.length && i<ringtoneList.size();i++){
			if(!ringtoneList.get(i).getCustomizedName().equals(all_rngtNames[i])){
				ringtoneList.get(i).setCustomizedName(all_rngtNames[i]);
	}}		
	}
    /**
     * Merges the favorites back into the full list before saving, so the file holds every tone,
     * not just the favorites.
     */
    private void saveRingtoneSetting(){
    	filterList_zasave();
    	fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
    	}
    /**
     * This method and the next write the same full list to ringtone.setting and
     * zzzringtone.setting; loading here reads only tttringtone.setting.
     */
    private void save_rl_RingtoneSetting(){
    	fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");
    	}
    private void save_nl_RingtoneSetting(){
    	fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");
    	}
                    
    /**
     * Marks the chosen type as installed, then copies the asset into a folder on external storage
     * and registers it as the default for currentInstallRingtoneType. The caller must set that
     * type to match toFolder, since the worker picks the URI slot from the type while the flag
     * comes from the folder.
     */
    private void installRingtone(String toFolder, int clickedIndex){
		this.currentClickedIndex = clickedIndex;
		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
		if(toFolder.equals("/mimelio/ringtones/")){
			ringtone.setInstallRingtone(true);
		} else if(toFolder.equals("/mimelio/notifications/")){
			ringtone.setInstallNotification(true);
		} else if(toFolder.equals("/mimelio/alarms/")){
			ringtone.setInstallAlarm(true);
		}		
		String externalStorageState = Environment.getExternalStorageState();		
		// When storage is not mounted the flag is still set, but no copy, dialog or default change
		// follows.
		if(externalStorageState.equals(Environment.MEDIA_MOUNTED)){
			String exportDirRoot = Environment.getExternalStorageDirectory().toString();
			final String destPath = exportDirRoot + toFolder;
			File dirFile = new File(destPath);
			if(!dirFile.exists()){
				dirFile.mkdirs();
			}
			// A modal dialog that cannot be cancelled blocks the screen until copyFileHandler
			// dismisses it.
			progressD = ProgressDialog.show(this, getString(R.string.progress_dialog_title_wait),
					getString(R.string.progress_dialog_message_installing), false, false);
			new Thread(new Runnable() {
				
			    // Runs off the main thread because the copy and the media registration can take
			    // time; only the Handler message returns control to the UI thread.
			    public void run() {
			    	fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
					MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
            	String exportDirRoot = Environment.getExternalStorageDirectory().toString();
            	// Each case builds the path in the folder that matches the type and stores the URI
            	// returned by the helper in the matching slot of the tone.
            	switch(currentInstallRingtoneType){
		    	case RingtoneManager.TYPE_RINGTONE:
		    		ringtone.setRingtoneUri(ringtoneHelper.prepareDefaultRingtone(
		    			exportDirRoot + "/mimelio/ringtones/" + ringtone.getRingtoneFilename(), 
		    			currentInstallRingtoneType, ringtone.getCustomizedName()));
		    		break;
		    	case RingtoneManager.TYPE_NOTIFICATION:
		    		ringtone.setNotificationUri(ringtoneHelper.prepareDefaultRingtone(
		    			exportDirRoot + "/mimelio/notifications/" + ringtone.getRingtoneFilename(), 
		    			currentInstallRingtoneType, ringtone.getCustomizedName()));
		    		break;
		    	case RingtoneManager.TYPE_ALARM:
		    		ringtone.setAlarmUri(ringtoneHelper.prepareDefaultRingtone(
		    				exportDirRoot + "/mimelio/alarms/" + ringtone.getRingtoneFilename(), 
		    				currentInstallRingtoneType, ringtone.getCustomizedName()));
		    		break;
		    	}
			    	// Posts to the Handler so the dialog is dismissed and the default is set on
			    	// the main thread.
			    	copyFileHandler.sendEmptyMessage(0);
			    }
			  }).start();
			}
    
		}
/**
 * Reverses an install for one type: it resets the matching preference if that preference records
 * this file, clears the flag and the URI, deletes the copied file and, only when the delete
 * succeeds, unsets the old URI. The old URI is kept in uriToDelete before the slot is cleared.
 */
private void uninstallRingtone(String toFolder, int clickedIndex){
		this.currentClickedIndex = clickedIndex;
		SharedPreferences securedPreferences = 
				PreferenceManager.getDefaultSharedPreferences(this);	
		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
		String uriToDelete = null;
		if(toFolder.equals("/mimelio/ringtones/")){
			if(securedPreferences.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
    			securedPreferences.edit().putString("ringtone", "tttccc").commit();
			}			
			ringtone.setInstallRingtone(false);
			uriToDelete = ringtone.getRingtoneUri();
			ringtone.setRingtoneUri(null);
		} 
		else if(toFolder.equals("/mimelio/notifications/")){
			if(securedPreferences.getString("notification", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
    			securedPreferences.edit().putString("notification", "tttccc").commit();
			}			
			ringtone.setInstallNotification(false);
			uriToDelete = ringtone.getNotificationUri();
			ringtone.setNotificationUri(null);
		}
		else if(toFolder.equals("/mimelio/alarms/")){
			if(securedPreferences.getString("alarm", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
    			securedPreferences.edit().putString("alarm", "tttccc").commit();
			}			
			ringtone.setInstallAlarm(false);
			uriToDelete = ringtone.getAlarmUri();
			ringtone.setAlarmUri(null);
		}
		// Without mounted storage, only the flag, URI and preference are cleared; the file and the
		// system default stay.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String exportDirRoot = Environment.getExternalStorageDirectory().toString();
			boolean deleteRingtone = fileHandler.removeFileFromDest(exportDirRoot + 
					toFolder, ringtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + deleteRingtone);
			if(deleteRingtone){
				ringtoneHelper.unSetDefaultRingtone(uriToDelete);
				
            }
        }
    }    
    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread even
     * though the worker sends the message.
     */
    private Handler copyFileHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(progressD != null && progressD.isShowing()) progressD.dismiss();
			showMessageDidInstall();
		}		
	};
    /**
     * Runs after the copy has finished; its last step applies the default for the type of that
     * install.
     */
    private void showMessageDidInstall(){
      	switch(currentInstallRingtoneType){
      	case RingtoneManager.TYPE_RINGTONE:
      		break;
      	case RingtoneManager.TYPE_NOTIFICATION:
      		break;
      	case RingtoneManager.TYPE_ALARM:
      		break;
      	}
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	setDefaultRingtone(currentInstallRingtoneType);
    }    
    /**
     * Passes the installed URI of the matching type to the helper as the system default, and
     * records the filename under the ringtone, notification or alarm key so uninstallRingtone can
     * tell whether this tone is the current one. A type matching no case changes nothing but still
     * shows the ringtone toast.
     */
    private void setDefaultRingtone(int type){
    	SharedPreferences securedPreferences = 
    			PreferenceManager.getDefaultSharedPreferences(this);
    	MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
    	int msgId = R.string.toast_set_default_ringtone;
    	switch(type){
    	case RingtoneManager.TYPE_RINGTONE:
    		msgId = R.string.toast_set_default_ringtone;
    		ringtoneHelper.setDefaultRingtone(type, ringtone.getRingtoneUri());
    		securedPreferences.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit(); 
    		break;
    	case RingtoneManager.TYPE_NOTIFICATION:
    		msgId = R.string.toast_set_default_notification;
    		ringtoneHelper.setDefaultRingtone(type, ringtone.getNotificationUri());
    		securedPreferences.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
    		break;
    	case RingtoneManager.TYPE_ALARM:
    		msgId = R.string.toast_set_default_alarm;
    		ringtoneHelper.setDefaultRingtone(type, ringtone.getAlarmUri());
    		securedPreferences.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
    		break;
    	}
    	Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }    
    private void openHTTPLink(String _link){
    	// Opens the link in whichever app handles a VIEW intent for it.
    	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(_link));
    	startActivity(i);
    }
    private void addAdMogoLayout(){
    	// Create layout params for ad container
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		LinearLayout.LayoutParams layoutParams = 
			new LinearLayout.LayoutParams(
    		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * Walks the full list, and for each installed type removes the file from its folder, unsets
     * its saved URI and clears its flag; afterwards all three default keys are reset to tttccc in
     * one commit.
     */
    private void uninstallAllRingtones(){
    	String exportDirRoot = Environment.getExternalStorageDirectory().toString();
    	MyRingtone ringtone = null;
    	String uriToDelete = null;
    	for(Iterator<MyRingtone> iterator = this.ringtoneList.iterator();
    	iterator.hasNext();){
    		ringtone = iterator.next();
    		if(ringtone.isInstallAlarm()){
    			fileHandler.removeFileFromDest(exportDirRoot + "/mimelio/alarms/", ringtone.getRingtoneFilename());
    			uriToDelete = ringtone.getAlarmUri();
				ringtoneHelper.unSetDefaultRingtone(uriToDelete);
				ringtone.setInstallAlarm(false);
    		}
    		if(ringtone.isInstallNotification()){
    			fileHandler.removeFileFromDest(exportDirRoot + "/mimelio/notifications/", ringtone.getRingtoneFilename());
    			uriToDelete = ringtone.getNotificationUri();
				ringtoneHelper.unSetDefaultRingtone(uriToDelete);
				ringtone.setInstallNotification(false);
    		}
    		if(ringtone.isInstallRingtone()){
    			fileHandler.removeFileFromDest(exportDirRoot + "/mimelio/ringtones/", ringtone.getRingtoneFilename());
    			uriToDelete = ringtone.getRingtoneUri();
				ringtoneHelper.unSetDefaultRingtone(uriToDelete);
				ringtone.setInstallRingtone(false);
    		}
    	}
    	SharedPreferences securedPreferences = 
    			PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor editor = securedPreferences.edit();
    	editor.putString("alarm", "tttccc");
    	editor.putString("notification", "tttccc");
    	editor.putString("ringtone", "tttccc");
    	editor.commit();
    }
    
    private void shareViaUtils(){
        // Sharing and the more-apps screen are both handed to the ads manager library.
        AdsManager.openShare(this);
    }
    
	public void moreApps(View view) {
        AdsManager.openMoreApps(this);
    }
	/**
	 * Same navigation as the about button's listener; it takes a View so a layout click attribute
	 * can call it.
	 */
	public void AboutFApp(View view) {
		Intent newintent = new Intent(getApplicationContext(),
				AboutActivity.class);
		startActivity(newintent);
	    	favrbut.setBackgroundResource(favNEAKTIAID);
	    	aboutBtn.setBackgroundResource(infoIAID);
	    finish();
		overridePendingTransition(R.anim.zoom_enter,
		R.anim.zoom_exit);
		}

    /**
     * Reads a private app file into one string. The buffer is sized from available() and filled
     * until read reports the end of the stream; a missing file or a read error is only printed,
     * and data keeps its starting value.
     */
    public String read(String fileName){
		      String data = "";
			      try {
				FileInputStream is = openFileInput(fileName);
				int size = is.available();
				byte[] buffer = new byte[size];
				while(is.read(buffer) != -1){}
				data += new String(buffer);
				is.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						}
			return data;
			}
    /**
     * Replaces the content of a private app file with the given text; errors are only printed.
     */
    public void write(String writeData,String paramFN){
			      try {
				 FileOutputStream os = openFileOutput(paramFN, Context.MODE_PRIVATE);
				 os.write(writeData.getBytes());
				os.close();
		    	} catch (FileNotFoundException e) {
		    				e.printStackTrace();
		    		} catch (IOException e) {
			    				e.printStackTrace();
			    	}
    			}
        @Override
        public void onBackPressed() {
    		// Writes 1 to sokfile, then opens the main screen and finishes this one before the
    		// default back handling runs.
    		Intent newmaster = new Intent(getApplicationContext(),
    				MasterActivity.class);
    		write("1","sokfile");
            startActivity(newmaster);
    		finish();
    		overridePendingTransition(R.anim.zoom_enter_back,
    		R.anim.zoom_exit_back);
            super.onBackPressed();
        }
		/**
		 * The picker result does not carry the tone position, so it is saved in kntFile and read
		 * back in onActivityResult; kept in a file, it also outlasts recreation of this activity.
		 */
		public void postContactR(int uzimiPoz) {
			Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			write(Integer.toString(uzimiPoz),"kntFile");
			startActivityForResult(intent1, RINGTONE_CONTACT);
		    }
        
    /**
     * Lists the parent folder of the asset path and looks for the file name among its children.
     * Example: muzika/a.mp3 lists muzika and looks for a.mp3, while a path with no folder lists
     * the asset root. Any IOException counts as not found.
     */
    private static boolean assetExists(AssetManager mgr, String path) {
        try {
            File f=new File(path);
            String parent=f.getParent();
            String child=f.getName();

            if (parent == null) parent="";

            String[] children=mgr.list(parent);

            if (children != null && children.length>0) {
                for (String file : children) if (child.equals(file)) return(true);
            }
        }
        catch (IOException e) {}
        return(false);
    }

		@Override
		public void onActivityResult(int reqCode, int resultCode, Intent data) {
		       // For a picked contact, copies the saved tone to a Ringtones folder, finds or
		       // creates its MediaStore audio record, and writes that record's URI as the
		       // contact's custom ringtone.
		       super.onActivityResult(reqCode, resultCode, data);
		       switch (reqCode) {
		         case (RINGTONE_CONTACT) :
		           if (resultCode == Activity.RESULT_OK) {
		   	// Position saved by postContactR; Integer.valueOf throws if the file does not hold a
		   	// plain number.
		   	currentClickedIndex = Integer.valueOf(read("kntFile").toString());
		             Uri contactUri = data.getData();
		             String conId = contactUri.getLastPathSegment();
		         	String TAG = "LOG";
		         	ContentValues values = new ContentValues();
		         
		         	Context contactApp = getApplicationContext();

		         	/** Creates the destination folder. */
		         	File folder = null;
		         	// Uses the external Ringtones folder when storage is mounted, otherwise the
		         	// app cache directory.
		         	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		         	 folder = new File(Environment.getExternalStorageDirectory(), "Ringtones");
		         	} else {
		         	 folder = contactApp.getCacheDir();
		         	}
		         	if (!folder.exists()) {
		         	 folder.mkdirs();
		         	}

		         	/** Copies the file to the destination folder. */
		         	MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
		         	File ringFile = new File(folder, ringtone.getRingtoneFilename());
		         	// An existing file with the same name is reused as is; only a missing one is
		         	// created and filled.
		         	if (!ringFile.exists()) {
		         	 try {
		         	  ringFile.createNewFile();
		         	 } catch (IOException e) {
		         	  e.printStackTrace();
		         	 }
		         	 try {
		         	  InputStream in;
		         	  AssetManager assetManager = contactApp.getAssets();
		         	  // Ringtones are read from muzika and anything else from tonovi; the stream
		         	  // is copied in 1024-byte blocks, and any exception during the copy is
		         	  // swallowed without a message.
		         	  if (assetExists(getAssets(), "muzika/" + ringtone.getRingtoneFilename())){
		         		in = assetManager.open("muzika/" + ringtone.getRingtoneFilename());
		         	  }
		         	  else{
		         	  in = assetManager.open("tonovi/" + ringtone.getRingtoneFilename());
		         	  }
		         	  in = new BufferedInputStream(in);
		         	  OutputStream out = (OutputStream) new FileOutputStream(ringFile);         	  
		         	  byte[] buf = new byte[1024];
		         	  int len;
		         	  while ((len = in.read(buf)) >0) {
		         	   out.write(buf, 0, len);
		         	  }
		         	  out.flush();
		         	  out.close();
		         	  in.close();
		         	 } catch (Exception e) {
		         	}
		         	}

		         	/* Creates the songs projection for queries. */
		         	final String[] cursor_cols = {
		         	 MediaStore.Audio.Media.DATA,
		         	 MediaStore.Audio.Media._ID,
		         	 MediaStore.Audio.Media.TITLE,
		         	 MediaStore.Audio.Media.DISPLAY_NAME,
		         	 MediaStore.Audio.Media.IS_RINGTONE
		         	};
		         	// Matches MediaStore rows by absolute file path.
		         	final String where = MediaStore.Audio.Media.DATA + " = ?";
		         	/* Creates a cursor to a list of all the songs in the external library. */
		         	final Cursor cursor = contactApp.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols, where, new String[] { ringFile.getAbsolutePath() }, null);
		         	/* A cursor can return more than one song where more than one has the same path. */
		         	String path = null;
		         	boolean exists = false;
		         	if (cursor != null) {
		         	 final int ID_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
		         	 final int PATH_COLUMN_INDEX = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
		         	 final int IS_RINGTONE = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
		         	 while (cursor.moveToNext()) {
		         	  path = cursor.getString(PATH_COLUMN_INDEX);
		         	  // Only a row marked IS_RINGTONE 1 is accepted; when several rows match, the
		         	  // last one's URI is kept, because each match overwrites the value.
		         	  if (cursor.getString(IS_RINGTONE)!=null&&cursor.getString(IS_RINGTONE).equals("1")) {
		         	   /* Only accepts the ringtone with the right path and that it is really a ringtone. */
		         	   exists = true;
		         	   Uri newUri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), cursor.getString(ID_COLUMN_INDEX));
		           			   values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
		         	  }
		         	 }
		         	 cursor.close();
		         	 // With no usable row, any rows with this path are deleted first so the insert
		         	 // does not create a duplicate; then a new record marked as a ringtone is
		         	 // inserted and its URI is used, or null if the insert returns nothing.
		         	 if (!exists) {
		     		   /** Tell the media scanner about the new file so that it is immediately available to the user. */
		     		   contactApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
		         	 	/* Creates a new ringtone. */
		         	 Uri ringUri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath());
		         	 /* Removes from MediaStore all ringtone with the same path to allow the insert without any duplication. */
		         	 ContentValues ringValues = new ContentValues();
		         	 contactApp.getContentResolver().delete(ringUri,MediaStore.MediaColumns.DATA + " = ?", new String[] { ringFile.getAbsolutePath() });
		         	 /* Sets the ringtone attributes. */
		         	 ringValues.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
		         	 ringValues.put(MediaStore.MediaColumns.TITLE, ringtone.getRingtoneFilename());
		         	 ringValues.put(MediaStore.MediaColumns.SIZE, ringFile.length());
		         	 ringValues.put(MediaStore.MediaColumns.MIME_TYPE,"audio/mp3");
		         	 ringValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		        	 /* Creates a media record with a the correct metadata for MediaStore. */
		         	 ringUri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath());
		         	 final Uri newUri = contactApp.getContentResolver().insert(ringUri, ringValues);
		        		   final String newUriString = newUri != null ? newUri.toString() : null;
		       			   values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUriString);         	 
		           			   Log.i(TAG, "uriString: " + newUriString);
		         	}
		         	}
		         	final ContentResolver cr = contactApp.getContentResolver();
		         	// Sets the custom ringtone on the contact whose id is the last segment of the
		         	// picked URI.
		         	cr.update(ContactsContract.Contacts.CONTENT_URI,values,ContactsContract.Contacts._ID + " = " + conId, null);
		         	Cursor cursor1 = managedQuery(contactUri, null, null, null, null);
		           // The toast appears only when the picked contact can still be read.
		           if (cursor1.moveToFirst())  {
		               @SuppressWarnings("deprecation")
					String name = cursor1.getString(cursor1.getColumnIndexOrThrow(Contacts.PeopleColumns.DISPLAY_NAME));

		               Toast.makeText(getApplicationContext(),
		           			   getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone),
		           			   Toast.LENGTH_LONG).show();
		           }
		           }
		       }

		}
		@SuppressWarnings("deprecation")
		public Uri getContactContentUri() {
		    // ContactsContract exists from API level 5; earlier versions use the old People table.
		    return (Build.VERSION.SDK_INT >= 5 ? ContactsContract.Contacts.CONTENT_URI : Contacts.People.CONTENT_URI);
		 }
		/**
		 * Collects favorites into mFilteredList and records each one's full-list index with
		 * setAltRbr. Example: favorites at full positions 2 and 5 become filtered items 0 and 1,
		 * with altRbr 2 and 5.
		 */
		public void filterList() {
	        mFilteredList = new ArrayList<MyRingtone>();
	        int posicija = 0;
	        int posicjaFilterListu = 0;
	        for (MyRingtone item : ringtoneList) {
	            if (item.isInstallFavorite()) {
	                mFilteredList.add(ringtoneList.get(posicija));
	                mFilteredList.get(posicjaFilterListu).setAltRbr(posicija);
	                posicjaFilterListu = posicjaFilterListu + 1;
	            }
	            posicija = posicija + 1;
	        }
	    }
		
		/**
		 * Puts each filtered item back into ringtoneList at its recorded altRbr, the inverse of
		 * filterList; in the example above, items 0 and 1 go back to positions 2 and 5.
		 */
		public void filterList_zasave() {
	    	for(int zas=0;zas<mFilteredList.size();zas++){
	    		int posZas = mFilteredList.get(zas).getAltRbr();
	    		ringtoneList.set(posZas, mFilteredList.get(zas));
	    	}
	    }
		
		/**
		 * Copies the drawables at each favorite's full-list position into the favorites-only
		 * tables, in the same order as filterList, so index k of these tables matches index k of
		 * mFilteredList. bgSlikeNormal_7_fav is sized for all tones, but only as many slots as
		 * there are favorites are filled; the rest stay 0.
		 */
		public void filterList_dugm() {
			bgSlikeNormal_fav=new int[mFilteredList.size()];
			bgSlikeActive_fav=new int[mFilteredList.size()];
			bgSlike_fav=new int[mFilteredList.size()];
			bgSlikeNormal_7_fav=new int[nmb_melodija];
	        int posicija = 0;
	        int posicjaFilterListuDugmad = 0;
	        for (MyRingtone item : ringtoneList) {
	            if (item.isInstallFavorite()) {
	                bgSlikeNormal_fav[posicjaFilterListuDugmad] = bgSlikeNormal[posicija];
	                bgSlikeActive_fav[posicjaFilterListuDugmad] = bgSlikeActive[posicija];
	                bgSlike_fav[posicjaFilterListuDugmad] = bgSlike[posicija];
	                bgSlikeNormal_7_fav[posicjaFilterListuDugmad] = bgSlikeNormal[posicija];
	                posicjaFilterListuDugmad = posicjaFilterListuDugmad + 1;
	            }
	            posicija = posicija + 1;
	        }
	    }
		
	    /**
	     * True when any network reported as WIFI or MOBILE is both connected and available; other
	     * network types are ignored.
	     */
	    public boolean isOnline() {
	    	ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    	boolean connected = false;
	    	if (cm != null) {
	    	NetworkInfo[] networkInfoList = cm.getAllNetworkInfo();
	    	for (NetworkInfo netInfo : networkInfoList) {
		    	if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
		        if (netInfo.isConnected() && netInfo.isAvailable())
		        {connected = true; }
		    	if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
	            if (netInfo.isConnected() && netInfo.isAvailable())
	            {connected = true; }}
	    	}
	   	return connected;
	   	}
	    	    
		/**
		 * Option codes from the options screen: 0 ringtone, 1 contact ringtone, 2 notification, 3
		 * alarm, 4 favorite. Options 0, 2 and 3 toggle: an installed type is uninstalled,
		 * otherwise the type is stored and the install starts. position indexes mFilteredList.
		 */
		public void applyOption(int option, int position) {
		 MyRingtone ringtone = mFilteredList.get(position);
		 Intent newmaster = new Intent(getApplicationContext(),
					MasterActivity.class);
		 switch(option){
		     case 0:			  //ringtone
		         if(ringtone.isInstallRingtone()){
					uninstallRingtone("/mimelio/ringtones/", position);
					Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();	
		         } else{
		        		PreferenceManager.getDefaultSharedPreferences(this);
		        		currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
		        		installRingtone("/mimelio/ringtones/", position);
	        		}	 
		         break;
		     case 1:
		  		//contactz
		  		postContactR(position);
		     break;
		     case 2:
		    	if(ringtone.isInstallNotification()){
					uninstallRingtone("/mimelio/notifications/", position);
					Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
				} else {
					PreferenceManager.getDefaultSharedPreferences(this);
					currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
					installRingtone("/mimelio/notifications/", position);
				}		    	
		     break;
		     case 3:
		   		if(ringtone.isInstallAlarm()){
		   			uninstallRingtone("/mimelio/alarms/", position);
					Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
		   		} else {
		   			PreferenceManager.getDefaultSharedPreferences(this);
		   			currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
		   			installRingtone("/mimelio/alarms/", position);
		   		}
		     break;
		     case 4:
			    if(ringtone.isInstallFavorite()){
					unsetFavoriteRingtone(position);
					Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
				} else {
		        		PreferenceManager.getDefaultSharedPreferences(this);
		        		currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
		        		setFavoriteRingtone(position);
						Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
	        		}	    	
		     break;
		     }
		}
		/**
		 * Returns six drawable ids in option order, so slot n is the icon for option n of
		 * applyOption: ringtone, contact, notification, alarm, favorite, plus a sixth that repeats
		 * the contact icon. Ringtone, notification, alarm and favorite show the _2 icon when set
		 * and the _1 icon otherwise.
		 */
		public int[] slide_statusi(int pozicijaPozi){
			Resources	 res	= getResources();
			int slidistatusi[] = new int[6];
			 MyRingtone ringtone = mFilteredList.get(pozicijaPozi);
			 int r_alarm, r_notif, r_ring, r_conn, r_fav, r_bio;
			 if(ringtone.isInstallRingtone()){
				 r_ring=R.drawable.set_ring_2;
			 }
			 else{
				 r_ring=R.drawable.set_ring_1;
			 }
			 if(ringtone.isInstallNotification()){
				 r_notif=R.drawable.set_sms_2;
			 }
			 else{
				 r_notif=R.drawable.set_sms_1;
			 }
			 if(ringtone.isInstallAlarm()){
				 r_alarm=R.drawable.set_alarm_2;
			  }
			  else{
				 r_alarm=R.drawable.set_alarm_1;
			  }
			  if(ringtone.isInstallFavorite()){
				 r_fav=R.drawable.set_fav_2;
			  }
			  else{
				 r_fav=R.drawable.set_fav_1;
			  }
			  r_conn=R.drawable.set_contact_1;
			  r_bio=R.drawable.set_contact_1;
    	slidistatusi[0]=r_ring;
    	slidistatusi[1]=r_conn;
    	slidistatusi[2]=r_notif;
    	slidistatusi[3]=r_alarm;
    	slidistatusi[4]=r_fav;
    	slidistatusi[5]=r_bio;
		return slidistatusi;	
		}
		   /**
		    * Switches the header to the SMS tab look, opens that screen and finishes this one.
		    */
		   private void StartSMSActivity() {
			   favrbut.setBackgroundResource(favNEAKTIAID);
			   notbut.setBackgroundResource(pozNAID);
			   Intent smsIntent = new Intent(getApplicationContext(),SmsActivity.class);
			   startActivity(smsIntent);
			   finish();						
			overridePendingTransition(R.anim.zoom_enter_back,
			R.anim.zoom_exit_back);
			    }
		   /**
		    * Opens the options screen for a filtered position, passed as the position extra, and
		    * finishes this screen.
		    */
		   public void OpenOptionsActivity(int pozicija) {
			 
				Intent pokreniOpcije = new Intent(this, FavOptions.class);
				pokreniOpcije.putExtra("position", pozicija);
				startActivity(pokreniOpcije);
				 finish();
		    }	            
}
