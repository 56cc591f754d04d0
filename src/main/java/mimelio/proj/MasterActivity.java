/*
 * Shows a grid of audio clips bundled in the app's assets, ringtones from the "muzika" folder
 * followed by notification tones from "tonovi", and lets the user make each one a ringtone,
 * notification, alarm, contact ringtone or favorite. onCreate resolves per-cell drawable ids by
 * resource name, then hands them with ringtoneList to MainTastAdapter. prepareRingtone either
 * builds the list from assets or reloads the copy that onPause saves. applyOption maps an option
 * index to install or uninstall. An install copies the file on a worker thread, then
 * copyFileHandler finishes on the main thread by applying the default through setDefaultRingtone.
 * The fields currentClickedIndex and currentInstallRingtoneType are shared by these steps and must
 * be set before the worker starts.
 */
package mimelio.proj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvirel.ads.InterstitialAdsListener;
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

public class MasterActivity extends Activity {
	
	/**
	 * Set by every grid tap just before the adapter is told to redraw.
	 */
	public int positionSelected=0;
	private LinearLayout bannerLayout;
	/**
	 * One entry per grid cell: ringtones at indexes 0 to nmb_ringtonova-1, then notification tones
	 * up to nmb_melodija-1. Every per-cell int array below uses the same indexing.
	 */
	private ArrayList<MyRingtone> ringtoneList;
	/**
	 * Index into ringtoneList that the install thread, copyFileHandler and setDefaultRingtone
	 * read. It is -1 until a position is chosen, so reading it before then throws from
	 * ringtoneList.get.
	 */
	private int currentClickedIndex=-1;
	/**
	 * -111 matches no RingtoneManager type, so setDefaultRingtone falls to its default branch
	 * until applyOption stores a real type here.
	 */
	private int currentInstallRingtoneType=-111;
	private FileHandler fileHandler;
	private MainPodrs ringtoneHelper;
	private GridView gridView;
	private MainTastAdapter adapter;
	static String MOBC_HASH;
	private ProgressDialog progressD;
	/**
	 * Drawable ids for each cell's idle, pressed and button images, one slot per ringtoneList
	 * entry, filled in onCreate.
	 */
	private int[] bgSlikeNormal;
	private int[] bgSlikeNormal_2;
	
	private int[] bgSlikeActive;
	private int[] bgSlike;
	/**
	 * Per-cell overlay ids: transparent while idle, the equalizer animation while active.
	 */
	private int[] anmSlikeNormal;
	private int[] anmSlikeNormal_2;
	
	private int[] anmSlikeActive;
	
	/**
	 * Per-cell ints handed to the adapter, all starting at 0.
	 */
	private int[] pozSlide;
    
    
	
	
	private MediaPlayer player;
	/**
	 * Request code for the contact picker, matched again in onActivityResult.
	 */
	private static final int RINGTONE_CONTACT = 7;
	public Typeface tf;
    String idAplikacije;
    Button btn;   
    Button homeBtn;
    Button aboutBtn;
    Button moreappsBtn;
    Button favrbut;
    private String[] ImnMelodija;
    String nameAplk;
    Button notbut;
    int pozNID;
    int pozNAID;
    int infoIAID;
    int favIAID;
    String jb_author;
    private int intrJdnpt79;
    public boolean isMobCoreExit;
    long lastDown;
    long lastDuration;
    
    /**
     * Total number of grid cells, the sum of the ringtone and notification counts read from string
     * resources.
     */
    public int nmb_melodija;
    Integer nmb_ringtonova;
    Integer nmb_notifikacija;
    
    /**
     * Builds the screen: it counts cells, resolves every drawable id, loads the ringtone list,
     * attaches the adapter and wires the navigation buttons and the banner ad.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView, or Android throws, so this
	    // stays ahead of the layout inflation below.
	    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    
	    ImnMelodija=getResources().getStringArray(R.array.ringtone_sys_name_list);
	    jb_author=getResources().getString(R.string.jb_author);
	    setContentView(R.layout.master_ly);      
        
	    
	  
	    
	    // On the first launch only, seeds four small private files with "0"/"1" strings.
	    // exitDialog and postContactR later overwrite some of them, and read() parses them back.
	    SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		boolean firstrun = settings.getBoolean("firstrun", true); 
		
		
		if (firstrun)
		{			
			write("0", "aclnFile");
			write("0", "adcol_vred");
			write("0", "kntFile");
			write("1", "sokfile");
			settings.edit().putBoolean("firstrun", false).commit();
		}
		
		nameAplk=getResources().getString(R.string.app_name);    
        idAplikacije=getResources().getString(R.string.app_id);   
        
        String nrm=getResources().getString(R.string.nmb_melodija);
        String nrm_n=getResources().getString(R.string.nmb_melodija_n);
        // Integer.valueOf throws NumberFormatException unless the resource strings hold plain
        // digits. For example, "20" ringtones and "5" notifications give nmb_melodija 25.
        nmb_ringtonova=Integer.valueOf(nrm.toString());
        nmb_notifikacija=Integer.valueOf(nrm_n.toString());
        nmb_melodija=nmb_ringtonova+nmb_notifikacija;
        
        
        
        
		// Ringtone cells get numbered images: index 0 resolves "regular_1" and index 19 resolves
		// "regular_20". getIdentifier returns 0 when no drawable has that name.
		bgSlikeNormal=new int[nmb_melodija];
        for(int i=0;i<nmb_melodija-nmb_notifikacija;i++){
        	String neime="regular"+"_"+(i+1);
        	int pozicij=this.getResources().getIdentifier(neime, "drawable", this.getPackageName());
        	bgSlikeNormal[i]=pozicij;    	
        }
        
        
        
        bgSlikeActive=new int[nmb_melodija];
        for(int i=0;i<nmb_melodija-nmb_notifikacija;i++){
        	String neime="click"+"_"+(i+1);
        	int pozicij=this.getResources().getIdentifier(neime, "drawable", this.getPackageName());
        	bgSlikeActive[i]=pozicij;    	
        }
        
        bgSlike=new int[nmb_melodija];
        for(int i=0;i<nmb_melodija-nmb_notifikacija;i++){
        	String neime="button_item"+"_"+(i+1);
        	int pozicij=this.getResources().getIdentifier(neime, "drawable", this.getPackageName());
        	bgSlike[i]=pozicij;    	
        }
        
        // Notification cells share one image instead of numbered ones. With 20 ringtones and 5
        // notifications, indexes 20 to 24 all get the same "sms_regular" id.
        for(int i=nmb_ringtonova;i<nmb_melodija;i++){//se popunjuje viznacenim slikama
        	int pozicij=this.getResources().getIdentifier("sms_regular", "drawable", this.getPackageName());
        	bgSlikeNormal[i]=pozicij; 	
        }
        
        for(int i=nmb_ringtonova;i<nmb_melodija;i++){//se popunjuje viznacenim slikama
        	int pozicij=this.getResources().getIdentifier("sms_click", "drawable", this.getPackageName());
        	bgSlikeActive[i]=pozicij; 	
        }
        
        for(int i=nmb_ringtonova;i<nmb_melodija;i++){//se popunjuje viznacenim slikama
        	int pozicij=this.getResources().getIdentifier("button_item", "drawable", this.getPackageName());
        	bgSlike[i]=pozicij; 	
        }
        
        // Holds the same ids as bgSlikeNormal but is a separate array, so a change made to one
        // through the adapter does not show in the other. onPause restores only bgSlikeNormal.
        bgSlikeNormal_2=new int[nmb_melodija];
        for(int i=0;i<nmb_melodija-nmb_notifikacija;i++){
        	String neime="regular"+"_"+(i+1);
        	int pozicij=this.getResources().getIdentifier(neime, "drawable", this.getPackageName());
        	bgSlikeNormal_2[i]=pozicij;    	
        }
        
        for(int i=nmb_ringtonova;i<nmb_melodija;i++){//se popunjuje viznacenim slikama
        	int pozicij=this.getResources().getIdentifier("sms_regular", "drawable", this.getPackageName());
        	bgSlikeNormal_2[i]=pozicij; 	
        }
        
        
        
        
        
        
        // Every cell starts with a transparent overlay, and every active overlay points at the
        // same "eq_animation" drawable.
        anmSlikeNormal=new int[nmb_melodija];
        anmSlikeNormal_2=new int[nmb_melodija];
        for(int i=0;i<nmb_melodija;i++){
        	anmSlikeNormal[i]=android.R.color.transparent;
        	anmSlikeNormal_2[i]=android.R.color.transparent;
        }
        
        anmSlikeActive=new int[nmb_melodija];
        for(int i=0;i<nmb_melodija;i++){
        	String neime="eq_animation";
        	int pozicij=this.getResources().getIdentifier(neime, "drawable", this.getPackageName());
        	anmSlikeActive[i]=pozicij;    	
        }
        
        pozSlide=new int[nmb_melodija];
        for(int i=0;i<nmb_melodija;i++){
        	pozSlide[i]=0;    	 	
        }
        
        
        
       
        addAdMogoLayout();
        
        
		// Both helpers must exist before prepareRingtone, because its saved-list branch goes
		// through fileHandler.
		fileHandler=new FileHandler(this);
        ringtoneHelper=new MainPodrs(this);
        
        
        prepareRingtone();
		
        gridView=(GridView) findViewById(R.id.main_view);
        // The adapter is only created when a list is present. onPause calls into adapter, so that
        // path relies on this having succeeded.
        if(ringtoneList!=null)
        {
        	adapter=new MainTastAdapter(this, ringtoneList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeNormal_2, nmb_ringtonova, nmb_notifikacija, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2,pozSlide);    	
        	gridView.setAdapter(adapter);
        } 
        
        
        // createFromAsset throws at startup if the font file is not in assets.
        tf=Typeface.createFromAsset(getAssets(), "fonts/trebuc.ttf");
       
       
        homeBtn=(Button) findViewById(R.id.homeButton);
        homeBtn.setTypeface(tf);
        homeBtn.setClickable( true );
        
        // These ids are looked up by name once here. The click handlers swap the navigation button
        // backgrounds to them just before leaving this screen.
        int ringtone_drugo=this.getResources().getIdentifier("ringtones_2", "drawable", this.getPackageName());
        pozNID=this.getResources().getIdentifier("ringtones_1", "drawable", this.getPackageName());
        pozNAID=this.getResources().getIdentifier("sms_2", "drawable", this.getPackageName());
        infoIAID=this.getResources().getIdentifier("about_2", "drawable", this.getPackageName());
        favIAID=this.getResources().getIdentifier("favorite_2", "drawable", this.getPackageName());
        
        
        // The home button shows its selected image because this is the home screen.
        homeBtn.setBackgroundResource(ringtone_drugo);
        
        
        
        moreappsBtn=(Button) findViewById(R.id.moreappsButton);
        moreappsBtn.setTypeface(tf);
        moreappsBtn.setClickable( true );
        
       
        aboutBtn=(Button) findViewById(R.id.aboutButton);
        aboutBtn.setTypeface(tf);        
        aboutBtn.setClickable( true );
        
       
        
        TextView txtMn=(TextView) findViewById(R.id.main_title);
        txtMn.setTypeface(tf, Typeface.BOLD);
        
        
         
        favrbut=(Button) findViewById(R.id.favorbtn);
        favrbut.setTypeface(tf);        
        favrbut.setClickable( true );
        
        notbut=(Button) findViewById(R.id.notifbtn);
        notbut.setTypeface(tf);        
        notbut.setClickable( true );
        notbut.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		StartSMSActivity();       		 	               
        	}
        });               
        
        
        // FLAG_ACTIVITY_SINGLE_TOP makes Android reuse this activity when it is already at the top
        // of the task instead of stacking another copy.
        homeBtn.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		Intent i = new Intent(MasterActivity.this, MasterActivity.class);          
        		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);           	  
        		MasterActivity.this.startActivity(i);
        	}
        });
        
        
        // Starts the favorites screen, then finishes this one so it leaves the back stack.
        // overridePendingTransition has to follow startActivity/finish to replace the default
        // animation.
        favrbut.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		   Intent intent = new Intent(getApplicationContext(), FavoriteActivity.class);
                   startActivity(intent);
                   homeBtn.setBackgroundResource(pozNID);
                   favrbut.setBackgroundResource(favIAID);
        		   finish();
        		   
        		   overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        	}
        });
        
        
   
        
        
        aboutBtn.setOnClickListener(new OnClickListener() { 
        	public void onClick(View v) {
        		   Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
                   startActivity(intent);
                   homeBtn.setBackgroundResource(pozNID);
                   aboutBtn.setBackgroundResource(infoIAID);
        		   finish();
        		   
        		   overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        	}
        }); 
        
        
        // A tap stores the position, shows it in a toast, and asks the adapter to redraw so the
        // cell reflects positionSelected.
        gridView.setOnItemClickListener(new OnItemClickListener() {
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			positionSelected=position;
    			Toast.makeText(MasterActivity.this, "SACEKUSA: "+ positionSelected,Toast.LENGTH_SHORT).show();
    			((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    	  }      	    		
        });
    
        
        
      
        
        // The banner is shown only after an ad loads and is set to GONE on failure, so a failed
        // request leaves no empty space.
        AdView mAdView = (AdView) findViewById(R.id.AdMobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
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
	 * Reads the "tttfirst_run" flag from the default preferences, a different store and key from
	 * the "PREFERENCE" file used in onCreate.
	 */
	@Override
	public void onStart() {
		super.onStart();

		System.out.println("onStart");
		

		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(this);
		boolean firstRun = setting.getBoolean("tttfirst_run", true);
		
	}

	/**
	 * Runs whenever the screen loses focus. It stops playback, saves the list, and returns the
	 * cell images to their idle state so no cell still looks active on return.
	 */
	@Override
	public void onPause() {
		super.onPause();

		System.out.println("onPause!");

		// Throws if no adapter was attached in onCreate.
		adapter.getRingtonePlayer().stop();
		    
		 
		    
		    
		// store the ringtone list in the filesystem.
		saveRingtoneSetting();

		
		// Setting this flag makes the next prepareRingtone load the file saved just above instead
		// of rebuilding from assets.
		PreferenceManager.getDefaultSharedPreferences(MasterActivity.this).edit()
				.putBoolean("tttsetting_exist", true)
				.commit(); 
		
		// Rewrites the numbered idle images for the ringtone cells only. Notification cells keep
		// their shared image.
		for(int i=0;i<nmb_ringtonova;i++){
        	String neime="regular"+"_"+(i+1);
        	int pozicij=this.getResources().getIdentifier(neime, "drawable", this.getPackageName());
        	bgSlikeNormal[i]=pozicij;    	
        }
		for(int i=0;i<nmb_melodija;i++)
        {
        	anmSlikeNormal[i]=android.R.color.transparent;
        }
		  adapter.notifyDataSetChanged();
	
		
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	
	/**
	 * A progress dialog still showing when the activity is destroyed would leak its window, so it
	 * is dismissed here. The install thread may still be running at this point.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");	
			if (progressD!= null && progressD.isShowing()) {
            progressD.dismiss();
            
        }
			
			
		this.finish();	
			
		
		
		
	}
	

	/**
	 * If the default "ringtone" preference names this file, it is reset to the placeholder
	 * "tttccc", which the code uses to mean no file. The favorite flag changes only in memory and
	 * is written to disk at the next onPause save.
	 */
	private void setFavoriteRingtone(int position) {
		currentClickedIndex=position;
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(MasterActivity.this);
		MyRingtone selRington = ringtoneList.get(currentClickedIndex);
		// unset default ringtone
		if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(
				selRington.getRingtoneFilename())) {
			 settings.edit().putString("ringtone", "tttccc")
			 .commit();
		}
		
		Toast.makeText(MasterActivity.this, R.string.set_as_favorite_ringtone,
				Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
		
		selRington.setInstallFavorite(true);		
	      
	}
	
	/**
	 * Mirror of setFavoriteRingtone: it clears the same preference match, then clears the favorite
	 * flag.
	 */
	private void unsetFavoriteRingtone(int position) {
		currentClickedIndex=position;
		
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(MasterActivity.this);
		MyRingtone selRington = ringtoneList.get(currentClickedIndex);
		// unset default ringtone
		if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(
				selRington.getRingtoneFilename())) {
			 settings.edit().putString("ringtone", "tttccc")
			 .commit();
		}
		
		Toast.makeText(MasterActivity.this, R.string.unset_as_favorite_ringtone,
				Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
		
		selRington.setInstallFavorite(false);	
	    	
	}
	    

	
	
	/**
	 * Every key, the back key included, still goes to super, so the back key reaches
	 * onBackPressed.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	 int repeatCount = event.getRepeatCount();
        	}       
        
        return super.onKeyDown(keyCode, event);
    }
		
		

	/**
	 * Builds the ringtone list from the assets, or loads the saved one.
	 */
	private void prepareRingtone() {
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		
		if (!settings.getBoolean("tttsetting_exist", false)) {
			System.out.println("file not exists!");
			
			String nrm=getResources().getString(R.string.nmb_melodija);
			String nrm_n=getResources().getString(R.string.nmb_melodija_n);
			
			Integer nrmInt=Integer.valueOf(nrm.toString());
			Integer nrmIntn=Integer.valueOf(nrm_n.toString());
			
			
			AssetManager assetManager = getResources().getAssets();
			
			ringtoneList = new ArrayList<MyRingtone>();			
			
			ArrayList <String> muzikaNames=new ArrayList<String>();
			ArrayList <String> tonoviNames=new ArrayList<String>();
			
			
			try {
			    // Keeps files whose last dot-separated part is mp3, wav or wma, ignoring case. For
			    // example, "song.MP3" splits to ["song","MP3"] and is kept. A name with no dot is
			    // compared as a whole.
			    String [] list = assetManager.list("muzika");
			    String [] list_nml=getResources().getStringArray(R.array.ringtone_sys_name_list);
			    String [] list_not=getResources().getStringArray(R.array.ringtone_sys_name_list_not);
			    
			    // Display names for every cell: ringtone names first, then notification names.
			    // With 20 and 5, list_name[20] is list_not[0]. Either array being shorter than its
			    // count throws ArrayIndexOutOfBoundsException.
			    String [] list_name=new String [nmb_melodija];
			    for (int i=0;i<nmb_ringtonova;i++){
			    	list_name[i]=list_nml[i];
			    }
			    for (int i=nmb_ringtonova;i<nmb_melodija;i++){
			    	list_name[i]=list_not[i-nmb_ringtonova];			    	
			    }
			    
			    
		        
				for(String fileName:list){
					String sufix[]=fileName.split("\\.");
					if ((sufix[sufix.length-1]).equalsIgnoreCase("mp3")||(sufix[sufix.length-1]).equalsIgnoreCase("wav")||(sufix[sufix.length-1]).equalsIgnoreCase("wma")){
						muzikaNames.add(fileName);
						
					}					
				}
				
				// Ringtones are added only when the audio file count exactly equals the ringtone
				// name count. Files are paired with names by position in the order
				// assetManager.list returns. If the counts differ, no ringtone entries are added.
				if (muzikaNames.size()==(list_name.length)-nrmIntn){
					for (int i=0; i<(list_name.length)-nrmIntn;i++){
						MyRingtone ringtone=new MyRingtone(muzikaNames.get(i), list_name[i]);
						ringtoneList.add(ringtone);	
						
					}
				}
				
				
				
			
				 // The notification tones go through the same filter and the same exact-count
				 // check against the notification name array.
				 String [] list_tonovi = assetManager.list("tonovi");
				 String [] list_snm= this.getResources().getStringArray(R.array.ringtone_sys_name_list_not);
			
				 for(String tonoviFileName:list_tonovi){
					String sufixT[]=tonoviFileName.split("\\.");
					if (sufixT[sufixT.length-1].equalsIgnoreCase("mp3")||sufixT[sufixT.length-1].equalsIgnoreCase("wav")||sufixT[sufixT.length-1].equalsIgnoreCase("wma")){
						tonoviNames.add(tonoviFileName);
						
					}					
				}
				
				
				if (tonoviNames.size()==list_snm.length){
					
					// j is offset by nmb_ringtonova+1, so the array index j-nmb_ringtonova-1 runs
					// from 0 upward. With 20 ringtones and 5 names, j goes from 21 to 25 and the
					// index from 0 to 4.
					for (int j=nmb_ringtonova+1; j<nmb_ringtonova+list_snm.length+1; j++){
						MyRingtone ringtone=new MyRingtone(tonoviNames.get(j-nmb_ringtonova-1), list_snm[j-nmb_ringtonova-1]);
						ringtoneList.add(ringtone);	
						
					}
				}
				
			} catch (IOException e) {
			    e.printStackTrace();
			}
			
		}
		else {
			System.out.println("file exists!");
			// load existed ringtone setting.
			loadRingtoneSetting();		
		}

		System.out.println("ringtoneList size = " + ringtoneList.size());
		
	}
	

	// load saved ringtone setting when app start.
	private void loadRingtoneSetting() {
		// load ringtone setting from file.
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		String [] list_nml=getResources().getStringArray(R.array.ringtone_sys_name_list);
		String [] list_not=getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		    
		String [] list_name=new String [nmb_melodija];
			for (int i=0;i<nmb_ringtonova;i++){
			    list_name[i]=list_nml[i];
		}
			for (int i=nmb_ringtonova;i<nmb_melodija;i++){
				list_name[i]=list_not[i-nmb_ringtonova];				    	
		}			    
			for(int i=0; i<list_name.length && i<ringtoneList.size();i++){
				if (!ringtoneList.get(i).getCustomizedName().equals(list_name[i])){
					ringtoneList.get(i).setCustomizedName(list_name[i]);
			}
			
		}
		
    }

	// save the ringtone setting to file.
	private void saveRingtoneSetting() {
		// save the ringtone setting to file.
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}

	
	/**
	 * Same as installRingtone, except it uses whatever currentClickedIndex already holds rather
	 * than taking a position. The install flag is updated before the storage check.
	 */
	private void installRingtone_org0(String folder) {
		final String ringtoneDest;
		final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		// update ringtone install data.
		if (folder.equals("/mimelio/ringtones/")) {
			ringtone.setInstallRingtone(true);
		} else if (folder.equals("/mimelio/notifications/")) {
			ringtone.setInstallNotification(true);
		} else if (folder.equals("/mimelio/alarms/")) {
			ringtone.setInstallAlarm(true);
		}

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// set copy destination.
			ringtoneDest = Environment.getExternalStorageDirectory() + folder;
			File ringtoneDestFile = new File(ringtoneDest);
			if (!ringtoneDestFile.exists()) {
				ringtoneDestFile.mkdirs();
			}

			// Install ringtone;
			progressD = ProgressDialog.show(
					MasterActivity.this,
					getString(R.string.progress_dialog_title_wait),
					getString(R.string.progress_dialog_message_installing),
					false, false);
			// The copy and media registration run off the main thread. The non-cancelable progress
			// dialog shown above blocks further taps until copyFileHandler dismisses it.
			new Thread(new Runnable() {
				public void run() {
					fileHandler.copyFileToDest(ringtone.getRingtoneFilename(),
							ringtoneDest);
					// create default ringtone uri;
					MyRingtone ringtone_ = ringtoneList
							.get(currentClickedIndex);
					String sdcardDir_ = Environment
							.getExternalStorageDirectory().toString();
					// The thread reads currentInstallRingtoneType only when it runs, and rebuilds
					// the path from a fixed folder for that type. The folder argument and the type
					// must therefore agree, as applyOption pairs them.
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						ringtone_.setRingtoneUri(ringtoneHelper
								.prepareDefaultRingtone(sdcardDir_
										+ "/mimelio/ringtones/"
										+ ringtone_.getRingtoneFilename(),
										currentInstallRingtoneType, ringtone_
												.getCustomizedName()));
						break;
					case RingtoneManager.TYPE_NOTIFICATION:
						ringtone_.setNotificationUri(ringtoneHelper
								.prepareDefaultRingtone(sdcardDir_
										+ "/mimelio/notifications/"
										+ ringtone_.getRingtoneFilename(),
										currentInstallRingtoneType, ringtone_
												.getCustomizedName()));
						break;
					case RingtoneManager.TYPE_ALARM:
						ringtone_.setAlarmUri(ringtoneHelper
								.prepareDefaultRingtone(sdcardDir_
										+ "/mimelio/alarms/"
										+ ringtone_.getRingtoneFilename(),
										currentInstallRingtoneType, ringtone_
												.getCustomizedName()));
						break;
					}

					// notify handler when install complete.
					copyFileHandler.sendEmptyMessage(0);
				}
			}).start();
		}

	}

	/**
	 * Same as uninstallRingtone, except it acts on the current currentClickedIndex.
	 */
	private void uninstallRingtone_org0(String folder) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(MasterActivity.this);
		MyRingtone selRington = ringtoneList.get(currentClickedIndex);

		String selRingtoneUri = null;

		// unset default ringtone, set the corresponding boolean field to false.
		if (folder.equals("/mimelio/ringtones/")) {
			// unset default ringtone
			if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(
					selRington.getRingtoneFilename())) {
				settings.edit().putString("ringtone", "tttccc").commit();
			}
			// uninstall file ringtone
			selRington.setInstallRingtone(false);
			selRingtoneUri = selRington.getRingtoneUri();
			selRington.setRingtoneUri(null);
		} else if (folder.equals("/mimelio/notifications/")) {
			// unset default Notificationtone
			if (settings.getString("notification", "tttccc").equalsIgnoreCase(
					selRington.getRingtoneFilename())) {
				settings.edit().putString("notification", "tttccc").commit();
			}
			// uninstall file Notification
			selRington.setInstallNotification(false);
			selRingtoneUri = selRington.getNotificationUri();
			selRington.setNotificationUri(null);
		} else if (folder.equals("/mimelio/alarms/")) {
			// unset default alarmtone
			if (settings.getString("alarm", "tttccc").equalsIgnoreCase(
					selRington.getRingtoneFilename())) {
				settings.edit().putString("alarm", "tttccc").commit();
			}
			// uninstall file Alarm
			selRington.setInstallAlarm(false);
			selRingtoneUri = selRington.getAlarmUri();
			selRington.setAlarmUri(null);
		}

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String sdcardDir = Environment.getExternalStorageDirectory()
					.toString();
			boolean deleteRRingtoneSucc = fileHandler.removeFileFromDest(
					sdcardDir + folder, selRington
							.getRingtoneFilename());
			System.out.println("delete ringtone successfully? "
					+ deleteRRingtoneSucc);
			if (deleteRRingtoneSucc) {
				// unset default ringtone.
				ringtoneHelper.unSetDefaultRingtone(selRingtoneUri);
			}
		}
	}

	/**
	 * Records the position, marks the matching install flag, and creates the target folder on
	 * external storage if needed. It then copies and registers the file on a worker thread and
	 * finishes in copyFileHandler. Nothing is copied when storage is not mounted.
	 */
	private void installRingtone(String folder,int position) {
		currentClickedIndex=position;
		final String ringtoneDest;
		final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		// update ringtone install data.
		if (folder.equals("/mimelio/ringtones/")) {
			ringtone.setInstallRingtone(true);
		} else if (folder.equals("/mimelio/notifications/")) {
			ringtone.setInstallNotification(true);
		} else if (folder.equals("/mimelio/alarms/")) {
			ringtone.setInstallAlarm(true);
		}

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// set copy destination.
			ringtoneDest = Environment.getExternalStorageDirectory() + folder;
			File ringtoneDestFile = new File(ringtoneDest);
			if (!ringtoneDestFile.exists()) {
				ringtoneDestFile.mkdirs();
			}

			// Install ringtone;
			progressD = ProgressDialog.show(
					MasterActivity.this,
					getString(R.string.progress_dialog_title_wait),
					getString(R.string.progress_dialog_message_installing),
					false, false);
			new Thread(new Runnable() {
				public void run() {
					fileHandler.copyFileToDest(ringtone.getRingtoneFilename(),
							ringtoneDest);
					// create default ringtone uri;
					MyRingtone ringtone_ = ringtoneList
							.get(currentClickedIndex);
					String sdcardDir_ = Environment
							.getExternalStorageDirectory().toString();
					// The content URI from prepareDefaultRingtone is stored in the field for this
					// type. setDefaultRingtone reads that same field later.
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						ringtone_.setRingtoneUri(ringtoneHelper
								.prepareDefaultRingtone(sdcardDir_
										+ "/mimelio/ringtones/"
										+ ringtone_.getRingtoneFilename(),
										currentInstallRingtoneType, ringtone_
												.getCustomizedName()));
						break;
					case RingtoneManager.TYPE_NOTIFICATION:
						ringtone_.setNotificationUri(ringtoneHelper
								.prepareDefaultRingtone(sdcardDir_
										+ "/mimelio/notifications/"
										+ ringtone_.getRingtoneFilename(),
										currentInstallRingtoneType, ringtone_
												.getCustomizedName()));
						break;
					case RingtoneManager.TYPE_ALARM:						
						ringtone_.setAlarmUri(ringtoneHelper
								.prepareDefaultRingtone(sdcardDir_
										+ "/mimelio/alarms/"
										+ ringtone_.getRingtoneFilename(),
										currentInstallRingtoneType, ringtone_
												.getCustomizedName()));
						break;
					}	
				

					// notify handler when install complete.
					copyFileHandler.sendEmptyMessage(0);
										
				}
				
			}).start();
		}

	}

	/**
	 * Clears the default preference if it names this file, flips the install flag, and takes the
	 * stored URI before nulling the field. The URI is passed to unSetDefaultRingtone only after
	 * removeFileFromDest reports success.
	 */
	private void uninstallRingtone(String folder, int position) {
		currentClickedIndex=position;
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(MasterActivity.this);
		MyRingtone selRington = ringtoneList.get(currentClickedIndex);
		
		String selRingtoneUri = null;		
				// unset default ringtone, set the corresponding boolean field to false.
		if (folder.equals("/mimelio/ringtones/")) {
			// unset default ringtone
			if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(
					selRington.getRingtoneFilename())) {
				settings.edit().putString("ringtone", "tttccc").commit();
			}
			// uninstall file ringtone
			selRington.setInstallRingtone(false);
			selRingtoneUri = selRington.getRingtoneUri();
			selRington.setRingtoneUri(null);
		} else if (folder.equals("/mimelio/notifications/")) {
			// unset default Notificationtone
			if (settings.getString("notification", "tttccc").equalsIgnoreCase(
					selRington.getRingtoneFilename())) {
				settings.edit().putString("notification", "tttccc").commit();
			}
			// uninstall file Notification
			selRington.setInstallNotification(false);
			selRingtoneUri = selRington.getNotificationUri();
			selRington.setNotificationUri(null);
		} else if (folder.equals("/mimelio/alarms/")) {
			// unset default alarmtone
			if (settings.getString("alarm", "tttccc").equalsIgnoreCase(
					selRington.getRingtoneFilename())) {
				settings.edit().putString("alarm", "tttccc").commit();
			}
			// uninstall file Alarm
			selRington.setInstallAlarm(false);
			selRingtoneUri = selRington.getAlarmUri();
			selRington.setAlarmUri(null);
		}		

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String sdcardDir = Environment.getExternalStorageDirectory()
					.toString();
			boolean deleteRRingtoneSucc = fileHandler.removeFileFromDest(
					sdcardDir + folder, selRington
							.getRingtoneFilename());
			System.out.println("delete ringtone successfully? "
					+ deleteRRingtoneSucc);
			if (deleteRRingtoneSucc) {
				// unset default ringtone.
				ringtoneHelper.unSetDefaultRingtone(selRingtoneUri);
			}
		}
	}	

	/**
	 * Runs on the main thread after an install. Its visible effect comes from setDefaultRingtone
	 * with the type the install used.
	 */
	private void showMessageDidInstall() {
		switch (currentInstallRingtoneType) {
			case RingtoneManager.TYPE_RINGTONE:
				break;
			case RingtoneManager.TYPE_NOTIFICATION:
				break;
			case RingtoneManager.TYPE_ALARM:
				break;
		}		
		AlertDialog.Builder bddr = new AlertDialog.Builder(this);
		
		  setDefaultRingtone(currentInstallRingtoneType);
		
	}
	
	
	

	/**
	 * Passes the URI stored for the chosen type to ringtoneHelper, then records the filename under
	 * the matching preference key. For any other type, the default branch changes nothing, but the
	 * toast still shows the ringtone message that info starts with.
	 */
	private void setDefaultRingtone(int ringtoneType) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		int info = R.string.toast_set_default_ringtone;
		switch (ringtoneType) {
		case RingtoneManager.TYPE_RINGTONE: {
			info = R.string.toast_set_default_ringtone;
			// set default ringtone
			ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone
					.getRingtoneUri());
			// update ringtone setting.
			settings.edit().putString("ringtone",
					ringtone.getRingtoneFilename()).commit();
		}
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			info = R.string.toast_set_default_notification;
			// set default notification
			ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone
					.getNotificationUri());
			// update notification setting.
			settings.edit().putString("notification",
					ringtone.getRingtoneFilename()).commit();
			break;
		case RingtoneManager.TYPE_ALARM:
			info = R.string.toast_set_default_alarm;
			// set default alarm
			ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone
					.getAlarmUri());
			// update alarm setting.
			settings.edit().putString("alarm", ringtone.getRingtoneFilename())
					.commit();
			break;
		default:
			break;
		}
		
		Toast.makeText(MasterActivity.this, info, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Throws ActivityNotFoundException if no app can handle the ACTION_VIEW link.
	 */
	private void openHTTPLink(String url) {
		Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(openLink);
	}

	
	/**
	 * Finds the main layout and builds width-fill, height-wrap parameters, but adds no view to it.
	 */
	private void addAdMogoLayout() {
		LinearLayout adMogolyout = (LinearLayout) findViewById(R.id.main_layout);
		LinearLayout.LayoutParams params;

		// create the params to set in the main layout
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * For each entry and each of the three types marked installed, deletes that folder's copy,
	 * unsets the stored URI and clears the flag. It then resets all three preference keys. Unlike
	 * uninstallRingtone, the URI is unset without checking whether the delete worked.
	 */
	private void uninstallAllRingtones() {
		String sdcardDir = Environment.getExternalStorageDirectory().toString();
		for (MyRingtone ringtone : ringtoneList) {
			if (ringtone.isInstallAlarm()) {
				fileHandler.removeFileFromDest(sdcardDir + "/mimelio/alarms/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
				ringtone.setInstallAlarm(false);
			}
			if (ringtone.isInstallNotification()) {
				fileHandler.removeFileFromDest(sdcardDir + "/mimelio/notifications/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
				ringtone.setInstallNotification(false);
			}
			if (ringtone.isInstallRingtone()) {
				fileHandler.removeFileFromDest(sdcardDir + "/mimelio/ringtones/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
				ringtone.setInstallRingtone(false);
			}
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString("alarm", "tttccc");
		editor.putString("notification", "tttccc");
		editor.putString("ringtone", "tttccc");
		editor.commit();
	}

	private void shareViaUtils() {
		AdsManager.openShare(this);
	}

	/**
	 * Public and taking a View, so a layout can name it in android:onClick. The same holds for
	 * AboutFApp and notfk.
	 */
	public void moreApps(View v){
		AdsManager.openMoreApps(this);
	}

	/**
	 * Does the same as the About button's click handler: background swap, start, finish,
	 * transition.
	 */
	public void AboutFApp(View v){
		Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
		startActivity(intent);
		  homeBtn.setBackgroundResource(pozNID);
		  aboutBtn.setBackgroundResource(infoIAID);
		   
		   finish();
		   
		   overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);	
	}
	
	/**
	 * Sizes the buffer from available(), reads to end of stream, and decodes with the platform
	 * charset. A missing file yields "", which Integer.valueOf in onActivityResult would reject.
	 */
	public String read(String fileName) {
		String result = "";

		try {
			FileInputStream fis = openFileInput(fileName);
			byte[] b = new byte[fis.available()];
			while (fis.read(b) != -1)
				;
			result += new String(b);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * MODE_PRIVATE replaces any earlier contents, so each file holds only the latest string.
	 */
	public void write(String s, String fileBuffName) {

		try {

			FileOutputStream fos = openFileOutput(fileBuffName, this.MODE_PRIVATE);

			fos.write(s.getBytes());
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * Asks AdsManager for an exit ad. onAdsEnd opens the exit dialog, and independently, while
	 * isNeedToShowAds is true, it is cleared and the dialog is posted 500 ms later. exitDialog's
	 * own flag stops a second dialog from stacking.
	 */
	@Override
	public void onBackPressed() {
		
		
		AdsManager.showAdsExit(new InterstitialAdsListener() {

			@Override
			public void onAdsStart() {

			}

			@Override
			public void onAdsEnd() {

				isNeedToShowAds = true;
				exitDialog();

			}

			@Override
			public void onAdsError(String tag, String error) {

				Log.d(tag, error);
			}
		}, this);

		if (isNeedToShowAds) {
			isNeedToShowAds = false;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					exitDialog();

				}
			}, 500);
		}

		
	}

	/**
	 * exitDialog shows only while isNeedToShowExitDialog is true. It is cleared when the dialog
	 * opens and restored by "No", so repeated back presses cannot stack dialogs.
	 */
	boolean isNeedToShowAds = true;
	boolean isNeedToShowExitDialog = true;
	private void exitDialog() {
		if (isNeedToShowExitDialog) {
			isNeedToShowExitDialog = false;
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setMessage("Are you sure you want to exit?").setCancelable(
					false).setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							// Before leaving, three of the counter files are reset to the same
							// values the first run writes.
							write("0", "aclnFile");
							write("0", "adcol_vred");
							write("1", "sokfile");

							MasterActivity.this.finish();
							// Calling the superclass directly skips this class's onBackPressed,
							// which would otherwise start the ad flow again.
							MasterActivity.super.onBackPressed();

						}
					}).setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							isNeedToShowExitDialog = true;
						}
					}).show();
		}
	}
	

	///////////////////////////////////////////////////
/////////////////// Handler object  ///////////////
/////////////////////////////////////////////////////
    
    @SuppressLint("HandlerLeak")
	private Handler copyFileHandler = new Handler(){
		// Created while the activity is constructed on the main thread, so it runs there. It
		// dismisses the install dialog before applying the default.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressD!= null && progressD.isShowing()) {
                progressD.dismiss();
                
            }
			
			showMessageDidInstall();
			
		}
	}; 
	
	
	
	/**
	 * Keeps the position in a private file rather than only in a field, so onActivityResult can
	 * still find the chosen entry if this activity is recreated while the picker is open.
	 */
	public void postContactR(int position){
		
		 Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
		      
			 ContactsContract.Contacts.CONTENT_URI);
	      
		 write(Integer.toString(position), "kntFile");
	      
		 startActivityForResult(contactPickerIntent, RINGTONE_CONTACT);  
	
	} 
	  
	/**
	 * Splits the path into folder and file name and looks for an exact name match in that asset
	 * folder. For example, "muzika/a.mp3" lists "muzika" and compares against "a.mp3". A path with
	 * no folder lists the asset root, and any IOException gives false.
	 */
	private static boolean assetExists(AssetManager assets, String assetName) {

		File mFile = null;
		String mFileString = null;
		String mDirString = null;

		mFile = new File(assetName);
		mDirString = mFile.getParent();
		if (mDirString == null)
			mDirString = "";
		mFileString = mFile.getName();

		try {
			String[] files = assets.list(mDirString);
			if ((files != null) && (files.length > 0))
				for (String file : files)
					if (mFileString.equals(file))
						return true;
		} catch (IOException e) {
		}
		return false;
	}
	


	/**
	 * For a successful contact pick, copies the chosen clip to a Ringtones folder if it is not
	 * there yet and finds or creates its MediaStore ringtone row. It then writes that URI into the
	 * contact's custom ringtone.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent returnIntent) {
		super.onActivityResult(requestCode, resultCode, returnIntent);
		
		if (RINGTONE_CONTACT == requestCode){
			if (Activity.RESULT_OK == resultCode) {	
				// The index comes from the file postContactR wrote, not from currentClickedIndex
				// in memory.
				currentClickedIndex=Integer.valueOf(read("kntFile").toString());		
				
				Uri result = returnIntent.getData();
				String c_id = result.getLastPathSegment();
				Context context1 = getApplicationContext();
				
				ContentValues values = new ContentValues();
				File ringd;
				// Uses a Ringtones folder on external storage when mounted, otherwise the app
				// cache directory.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File sdCard = Environment.getExternalStorageDirectory();
					ringd = new File(sdCard, "Ringtones");
				} else {
					ringd = context1.getCacheDir();
				}
				
				if (!ringd.exists())
					ringd.mkdirs();
				
				
				MyRingtone ringtone = ringtoneList.get(currentClickedIndex);				
					File ringtoneDestFile = new File(ringd, ringtone.getRingtoneFilename());
				  
						// The asset is copied only when no file exists at the target yet. It is
						// taken from "muzika" when present there, otherwise from "tonovi", and
						// streamed in 1024-byte chunks.
						if (!ringtoneDestFile.exists()) {
							
							
							try {
								ringtoneDestFile.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						
						
				     	try {
				     		
				     		AssetManager asset_manager = context1.getAssets();
				     		InputStream in;
				     		if (assetExists(getAssets(),"muzika/"+ringtone.getRingtoneFilename())){
				     		 in=asset_manager.open("muzika/"+ringtone.getRingtoneFilename());}				     		
				     		else{ in=asset_manager.open("tonovi/"+ringtone.getRingtoneFilename());}				
				    		InputStream bufferedInputStream = new BufferedInputStream(in);
				    		OutputStream bos = new FileOutputStream(ringtoneDestFile);				
				    		byte[] bs = new byte[1024];
				    		int rt;			
				    		while ((rt = bufferedInputStream.read(bs)) > 0) {
				    			bos.write(bs, 0, rt);
				    		}
									 bos.flush();
									 bos.close();
									 bufferedInputStream.close();
						  
				     			} catch (Exception e) {
								
							}
				}
					
					
						String deviceRingtone = "_data";
						String ringtoneTitle = "_display_name";
						String[] projec = { deviceRingtone, MediaStore.Audio.Media._ID,
								MediaStore.Audio.AudioColumns.TITLE, ringtoneTitle,
								MediaStore.Audio.Media.IS_RINGTONE };
						// Looks for an existing media row whose data path equals the copied file.
						// Any such row flagged IS_RINGTONE "1" supplies the URI to use.
						Cursor c = context1.getContentResolver()
								.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
										projec, deviceRingtone + " = ?",
										new String[] { ringtoneDestFile.getAbsolutePath() },
										null);
						boolean isRingtone = false;
						if (c != null) {
									int ID = c.getColumnIndex(MediaStore.Audio.Media._ID);
							int deviceID = c.getColumnIndex(deviceRingtone);
							int ringtoneID = c
									.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);

							while (c.moveToNext()) {
								String pRingtone = c.getString(deviceID);

								if (c.getString(ringtoneID) != null
										&& c.getString(ringtoneID).equals("1")) {
									Uri newUri = Uri.withAppendedPath(MediaStore.Audio.Media
											.getContentUriForPath(pRingtone),
											c.getString(ID));
									values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, newUri.toString());
									isRingtone = true;
								}
							}
							c.close();
							
							// With no ringtone row found, any row for that path is deleted and a
							// fresh one is inserted, flagged as a ringtone. If the insert returns
							// null, a null URI is stored.
							if (isRingtone == false) {
								
								context1.sendBroadcast(new Intent(
										"android.intent.action.MEDIA_SCANNER_SCAN_FILE"));				
								Uri newUri = MediaStore.Audio.Media
										.getContentUriForPath(ringtoneDestFile.getAbsolutePath());
								ContentValues values2 = new ContentValues();
								context1.getContentResolver().delete(
										newUri,
										MediaStore.MediaColumns.DATA + "=?",
										new String[] { ringtoneDestFile.getAbsolutePath() });

								values2.put(MediaStore.MediaColumns.DATA,
										ringtoneDestFile.getAbsolutePath());

								values2.put(MediaStore.MediaColumns.TITLE,
										ringtone.getRingtoneFilename());
								values2.put(MediaStore.MediaColumns.SIZE, ringtoneDestFile.length());
								values2.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
								values2.put(MediaStore.Audio.Media.IS_RINGTONE, true);
								Uri uri = MediaStore.Audio.Media
										.getContentUriForPath(ringtoneDestFile.getAbsolutePath());
								newUri = context1.getContentResolver().insert(uri, values2);
								
								
								
								String str = newUri != null ? newUri.toString() : null;
								
								
								values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, str);
								
								
								Log.i("LOG", "uriString: "+ str);
								
							}
							
							}
						
				// Applies the values to the contact whose _ID is the last segment of the picked
				// URI.
				context1.getContentResolver().update(
						ContactsContract.Contacts.CONTENT_URI, values,
						ContactsContract.Contacts._ID + " = " + c_id, null);

	
			// The toast appears only when the picked contact can be read back.
			Cursor cursor = managedQuery(result, null, null, null, null);
			if (cursor.moveToFirst()) {
				@SuppressWarnings("unused")
				String name = cursor
						.getString(cursor
								.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));			
							
				
						Toast toast = Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG);
			    toast.show();	
			}	
			}	
		}	
		
	}

	public Uri getContactContentUri() {
		// ECLAIR is API level 5. Older systems fall back to the legacy People URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			return ContactsContract.Contacts.CONTENT_URI;
		} else {
			return Contacts.People.CONTENT_URI;
					}
		}

	/**
	 * Unlike StartSMSActivity, this keeps the current screen on the back stack.
	 */
	public void notfk(View v){
		Intent intent = new Intent(getApplicationContext(), SmsActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.angle_enter, R.anim.angle_exit);
	}
	
	/**
	 * True when either the mobile or the Wi-Fi network is connected or still connecting.
	 */
	public boolean isOnline2(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		NetworkInfo mobilInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
	   return (mobilInfo != null && mobilInfo.isConnectedOrConnecting())
        || (wifiInfo != null && wifiInfo.isConnectedOrConnecting());	     
	}
	
	 /**
	  * Stricter than isOnline2: only WIFI or MOBILE networks that are both connected and available
	  * count. count works as a yes/no flag.
	  */
	 public boolean isOnline() {		   
		    ConnectivityManager cm =
		        (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);		   
		    if (cm != null) {
		        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		        int count = 0;
				for (NetworkInfo ni: netInfo) {
			        if ((ni.getTypeName().equalsIgnoreCase("WIFI")||ni.getTypeName().equalsIgnoreCase("MOBILE"))) 
		            	
		            if (ni.isConnected()&&ni.isAvailable())
		                count=1;		        	
		        }
		   
		    return count!=0;}
		else return false;
	 }
	 
	/**
	 * Option indexes: 0 ringtone, 1 contact, 2 notification, 3 alarm, 4 favorite. Options 0, 2 and
	 * 3 uninstall when already installed. Otherwise they store the type before installRingtone,
	 * because its worker thread reads that field. Any other value does nothing.
	 */
	public void applyOption(int option, int position){
		  MyRingtone ringtone= ringtoneList.get(position);
		  Intent intents = new Intent(getApplicationContext(),  MasterActivity.class);
		  
		  
		  
		  SharedPreferences preference;
				
			switch (option) {
				  
		          case 0:{
		         if(ringtone.isInstallRingtone()) {		
		        	uninstallRingtone("/mimelio/ringtones/", position);
		      Toast.makeText(MasterActivity.this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT)
						.show();  		
		
				    }
				    else {																
				 preference = PreferenceManager
						.getDefaultSharedPreferences(MasterActivity.this);
					
					currentInstallRingtoneType=RingtoneManager.TYPE_RINGTONE;
					installRingtone("/mimelio/ringtones/",position);			        
				}
				
				
	               break;
	            }
		          
		          case 1:{
		        	  postContactR(position);      
		        	  
		        	  break;                            
	          }
		          
		          case 2:{
					  
		         if(ringtone.isInstallNotification()) {												
					uninstallRingtone("/mimelio/notifications/", position);
		      Toast.makeText(MasterActivity.this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT)
						.show();  		
		      
				    }
				    else {																
				 preference = PreferenceManager.getDefaultSharedPreferences(MasterActivity.this);
					
					currentInstallRingtoneType=RingtoneManager.TYPE_NOTIFICATION;
					installRingtone("/mimelio/notifications/", position);			        
				}
				
				
	               break;
	            
			    }
		          
		          case 3:{
			         if(ringtone.isInstallAlarm()) {												
							uninstallRingtone("/mimelio/alarms/", position);
				      Toast.makeText(MasterActivity.this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT)
								.show();  		
				      
						    }
						    else {																
						 preference = PreferenceManager.getDefaultSharedPreferences(MasterActivity.this);
							
							currentInstallRingtoneType=RingtoneManager.TYPE_ALARM;
							installRingtone("/mimelio/alarms/", position);			        
						}
						
						
			            break;    
			            
					
			    }
		          case 4:{
		        	  if(ringtone.isInstallFavorite()) {												
								unsetFavoriteRingtone(position);
					      Toast.makeText(MasterActivity.this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT)
									.show();  		
					      
							    }
							    else {																
							 preference = PreferenceManager.getDefaultSharedPreferences(MasterActivity.this);
								
								currentInstallRingtoneType=RingtoneManager.TYPE_RINGTONE;
								setFavoriteRingtone(position);			        
								  Toast.makeText(MasterActivity.this, R.string.set_as_favorite_ringtone,Toast.LENGTH_SHORT).show();
								
							}
				            break;    
				     
			    }		          
		                 
				
			}
				             
					  
	}
	
	/**
	 * Returns six icon ids whose indexes 0 to 4 line up with applyOption's options, with slot 5
	 * repeating the contact icon. "_2" marks set and "_1" unset. For example, an entry installed
	 * only as a ringtone gives set_ring_2 at index 0 and "_1" icons elsewhere.
	 */
	public int[] slide_statusi(int pos1){
		    Resources resources = getResources();		   
		    int[] taskStatuses = new int[6];		    
		    int id_Ring;
		    int id_Not;
		    int id_Conta;
		    int id_Alarm;
		    
		    int id_favor;
		    
		    MyRingtone ringtone = ringtoneList.get(pos1);
		    
		  
		    
		  if( ringtone.isInstallRingtone()) {
				id_Ring = R.drawable.set_ring_2; 
				
			
				}
				else {
					id_Ring = R.drawable.set_ring_1;
					
					}
		    
		
		
		if( ringtone.isInstallNotification()) {
			   id_Not = R.drawable.set_sms_2; 		
						  
							}
							else {
								id_Not = R.drawable.set_sms_1; 		  
								
			  }
		
	  if( ringtone.isInstallAlarm()) {
		   id_Alarm = R.drawable.set_alarm_2; 
		  
						}
			else {
				 id_Alarm = R.drawable.set_alarm_1; 
		  
		  
		  }
	  
	  if( ringtone.isInstallFavorite()) {
		   id_favor = R.drawable.set_fav_2; 
		  
						}
			else {
				 id_favor = R.drawable.set_fav_1; 
		  
		  
		  }
	    
	        id_Conta = R.drawable.set_contact_1; 
	        
	        taskStatuses[0] =  id_Ring;                         
			taskStatuses[1] = id_Conta;
			taskStatuses[2] =  id_Not;
			taskStatuses[3]=id_Alarm;
			taskStatuses[4]=id_favor;
			taskStatuses[5] = id_Conta;
						

			
	    
	    return taskStatuses;  
	}
	
	/**
	 * Marks the navigation buttons, opens the SMS screen, and finishes this one so it leaves the
	 * back stack.
	 */
	private void StartSMSActivity(){
		
		   homeBtn.setBackgroundResource(pozNID);
		   notbut.setBackgroundResource(pozNAID);
		   Intent intent = new Intent(getApplicationContext(), SmsActivity.class);
          startActivity(intent);
          
          
		   
		   finish();
		   
		   overridePendingTransition( R.anim.zoom_enter, R.anim.zoom_exit);  		
	}
	
	/**
	 * Passes the cell index under the "position" extra, then finishes this screen.
	 */
	public void OpenOptionsActivity(int position){
		
		Intent intent = new Intent(this, MainOptions.class);
 	   intent.putExtra("position", position);


 	   startActivity(intent);		 	  
 	   
 	   finish();
		
		
	}

}
