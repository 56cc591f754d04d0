/*
 * Acts on one bundled tone, chosen by the "position" intent extra: the user can install or
 * uninstall it as ringtone, notification or alarm, toggle a favorite flag, assign it to a contact,
 * or copy it for the editor. The tone list is built once from the asset folders "muzika" and
 * "tonovi", then saved to and loaded from the "tttringtone.setting" file through fileHandler, with
 * a preference flag recording that the file exists. Each click goes through applyOption, which
 * sets currentClickedIndex and currentInstallRingtoneType before copying moves to a worker thread.
 * A Handler then closes the progress dialog on the UI thread and either sets the default tone or
 * opens the editor. Contact assignment goes through the system contact picker and finishes in
 * onActivityResult, and leaving the screen passes through an interstitial ad before SmsActivity
 * opens.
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
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.ralvirel.ads.InterstitialAdsListener;
import com.ralvirel.ads.manager.AdsManager;
import com.ralvirel.mimelio.R;

import mimelio.cutter.RingdroidSelectActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Holds the whole tone list but works on one entry at a time: every option button uses the index
 * pozicija + nmb_ringtonova into ringtoneList, so the list must be built before any label is
 * refreshed.
 */
public class SMSOptions extends Activity {

	private SMSOptionsPodrs ringtoneHelper; 
	private SMSOptionsFileMan fileHandler;
	/**
	 * Ringtone entries come first (nmb_ringtonova of them), followed by notification entries; the
	 * list is built in prepareRingtone or loaded from the setting file and shared with the copy
	 * threads through currentClickedIndex.
	 */
	private ArrayList<MyRingtone> ringtoneList;
		
	// Request code for the contact picker
	private static final int RINGTONE_CONTACT = 7;

	/**
	 * Index of the entry the latest action works on. It is set on the UI thread before a copy
	 * thread starts, then read by that thread and by setDefaultRingtone when the finish message
	 * arrives, so it must not change until that message is handled.
	 */
	private int currentClickedIndex = -1;
	private int tipfor;
	/**
	 * Read from the "position" extra, defaulting to 0, and offset by nmb_ringtonova to index
	 * ringtoneList; for example, position 2 with 10 ringtones reads entry 12.
	 */
	private int pozicija;
	ImageView imgsetfv,imgsetkont,imgsetrngt,imgsetnotf,imgsetalrm;
	ImageButton backBtn;
	Button share, homeBtn, moreappsBtn, nxtsBtn, btn, nxtpBtn,favrbut,notbut,alrmbut;
	ImageView imgedit;
	TextView txtsetfv,txtsetkont,txtsetrngt,txtsetnotf,txtsetalrm,txtEdit;
	Intent in;
	RelativeLayout rly_back, rly_bb1, rly_bb2;
	LinearLayout lly_bb1, lly_bb2;
	String idAplikacije, nameAplk;
	String jb_author;
	public Typeface tf;
	RelativeLayout rly_setriingt_item, rly_setcontact_item, rly_setnotif_item, rly_setalarm_item, rly_setfavor_item, rly_edit_item;
	int infoIAID, favIAID, pozNID, pozNAID, pozalrAID;
	int pozAlNeaktID;
	public InterstitialAd interstitial1;
	public InterstitialAd interstitial2;
	int pozback;
	/**
	 * RingtoneManager type of the pending install, read by the copy thread to choose which URI to
	 * store and later by showMessageDidInstall; the start value -111 matches none of the switch
	 * cases, so setDefaultRingtone would then show only the default toast.
	 */
	private int currentInstallRingtoneType = -111;
	private String[] ringtoneSysNames;
	
	long lastDown, lastDuration;
	
	/**
	 * Total entry count, nmb_ringtonova plus nmb_notifikacija, both parsed from string resources
	 * in onCreate; it sizes the display-name arrays.
	 */
	public int nmb_melodija;
	private int[] bgSlike, bgSlikeNormal, bgSlikeActive;
	private GridView gridView;
	private int[] bgSlikeNormal_2;

	private MediaPlayer player;
	
	/**
	 * Non-cancelable dialogs shown by installRingtone and CopyRingtoneBeforeEdit, each closed by
	 * the matching Handler below.
	 */
	private ProgressDialog progressD, progressDEdit;
	Integer nmb_ringtonova, nmb_notifikacija, nmb_alarma;
	
	// closes the install progress dialog once the copy thread has finished
	private Handler copyFileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The no-argument Handler binds to the Looper of the thread that creates it, and the
			// field is initialized while the activity is constructed on the main thread, so this
			// runs on the UI thread even though the copy thread sends the message; that is what
			// allows the dialog to be dismissed here.
			if (progressD != null && progressD.isShowing()) {
				progressD.dismiss();
			}
			// Goes on to set the default tone for currentInstallRingtoneType, which needs
			// currentClickedIndex still pointing at the installed entry.
			showMessageDidInstall();
		}
	};
	
	// closes the copy progress dialog once the editor copy thread has finished
	private Handler copyFileHandlerEdit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDEdit != null && progressDEdit.isShowing()) {
				progressDEdit.dismiss();
			}
			// Same hop to the UI thread as copyFileHandler; once the dialog is closed, the editor
			// screen is started.
			ShowMessageDidCopy();
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView; Android throws once content has been
        // added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags( 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        ringtoneSysNames = getResources().getStringArray(R.array.ringtone_sys_name_list);
        
        this.jb_author = this.getResources().getString(R.string.jb_author);

        setContentView(R.layout.activity_options);
        
        SharedPreferences ss = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		Boolean firstRun = ss.getBoolean("firstrun", true);
		
		pozicija = getIntent().getIntExtra("position", 0);
		Log.d("Mire", "pozicija = " + pozicija);
		System.out.println("pozicija_svi: "+pozicija);

        
        this.nameAplk = this.getResources().getString(R.string.app_name);
        this.idAplikacije = this.getResources().getString(R.string.app_id);

        String nmbr = this.getResources().getString(R.string.nmb_melodija);       
        String nmbr_notif = this.getResources().getString(R.string.nmb_melodija_n);

        // A resource value that is not a plain integer makes Integer.valueOf throw
        // NumberFormatException and onCreate fails. For example, "10" and "3" give nmb_melodija
        // 13.
        this.nmb_ringtonova = Integer.valueOf(nmbr.toString());
        this.nmb_notifikacija = Integer.valueOf(nmbr_notif.toString());
        this.nmb_melodija = this.nmb_ringtonova + this.nmb_notifikacija;
        
        backBtn = (ImageButton)findViewById(R.id.backButton);

        imgsetfv = (ImageView)findViewById(R.id.ImageFav);
        imgsetfv.setClickable(true);
        imgsetkont = (ImageView)findViewById(R.id.ImageKontk);
        imgsetkont.setClickable(true);
        imgsetrngt = (ImageView)findViewById(R.id.ImageRing);
        imgsetrngt.setClickable(true);
        
        imgsetnotf = (ImageView)findViewById(R.id.ImageNotif);
        imgsetnotf.setClickable(true);
        imgsetalrm = (ImageView)findViewById(R.id.ImageAlar);
        imgsetalrm.setClickable(true);

        imgedit = (ImageView)findViewById(R.id.imageedit);
        imgedit.setClickable(true);

        txtsetfv = (TextView)findViewById(R.id.TextView04);
        txtsetfv.setClickable(true);
        txtsetkont = (TextView)findViewById(R.id.TextView01);
        txtsetkont.setClickable(true);
        txtsetrngt = (TextView)findViewById(R.id.textView1);
        txtsetrngt.setClickable(true);
        
        txtsetnotf = (TextView)findViewById(R.id.TextView02);
        txtsetnotf.setClickable(true);
        txtsetalrm = (TextView)findViewById(R.id.TextView03);
        txtsetalrm.setClickable(true);
        
        txtEdit = (TextView)findViewById(R.id.textedit);
        txtEdit.setClickable(true);
        
        rly_setriingt_item = (RelativeLayout) findViewById(R.id.setringtoneitem);
        rly_setcontact_item = (RelativeLayout) findViewById(R.id.setcontactitem);
        rly_setnotif_item = (RelativeLayout) findViewById(R.id.setnotificationitem);
        rly_setalarm_item = (RelativeLayout) findViewById(R.id.setalarmitem);
        rly_setfavor_item = (RelativeLayout) findViewById(R.id.setfavoritboxitem);
        rly_edit_item = (RelativeLayout) findViewById(R.id.edititem);
        
        // Rows, icons and labels are all made clickable and given the same listener, so a tap
        // anywhere on a row does the same thing.
        rly_setriingt_item.setClickable(true);
        rly_setcontact_item.setClickable(true);
        rly_setnotif_item.setClickable(true);
        rly_setalarm_item.setClickable(true);
        rly_setfavor_item.setClickable(true);
        rly_edit_item.setClickable(true);
        
        // fileHandler must exist before prepareRingtone, which may load the list through it, and
        // prepareRingtone in turn needs the three counts set above.
        fileHandler = new SMSOptionsFileMan(this);
        ringtoneHelper = new SMSOptionsPodrs(this);
        prepareRingtone();
        
        rly_setriingt_item.setOnClickListener(clickListenerRingtone);
        rly_setcontact_item.setOnClickListener(clickListenerContact);
        rly_setnotif_item.setOnClickListener(clickListenerNotification);
        rly_setalarm_item.setOnClickListener(clickListenerAlarm);
        rly_setfavor_item.setOnClickListener(clickListenerFavorite);
        rly_edit_item.setOnClickListener(clickListenerEdit);
        
        imgsetrngt.setOnClickListener(clickListenerRingtone);
        txtsetrngt.setOnClickListener(clickListenerRingtone);
        imgsetkont.setOnClickListener(clickListenerContact);
        txtsetkont.setOnClickListener(clickListenerContact);
        imgsetnotf.setOnClickListener(clickListenerNotification);
        txtsetnotf.setOnClickListener(clickListenerNotification);
        imgsetalrm.setOnClickListener(clickListenerAlarm);
        txtsetalrm.setOnClickListener(clickListenerAlarm);
        imgsetfv.setOnClickListener(clickListenerFavorite);
        txtsetfv.setOnClickListener(clickListenerFavorite);
        imgedit.setOnClickListener(clickListenerEdit);
        txtEdit.setOnClickListener(clickListenerEdit);
        
        backBtn.setOnClickListener(clickListenerBack);
              
        // These prints, RefreshButtons and every option handler read entry pozicija +
        // nmb_ringtonova, which throws IndexOutOfBoundsException if the list is shorter than that,
        // for example when the asset counts did not match the name arrays in prepareRingtone.
        System.out.println("Mire_ringtonelistsize"+ringtoneList.size());
        System.out.println("Mire_ringtonelist.get is installed "+ringtoneList.get(pozicija + nmb_ringtonova).isInstallRingtone());
                
        RefreshButtons();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        System.out.println("onStart");
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tttfirst_run", true);
    }
        
    @Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause!");
		// Saving here and setting "tttsetting_exist" makes the next prepareRingtone load this list
		// from the file instead of rebuilding it from assets, so install and favorite flags carry
		// over.
		saveRingtoneSetting();
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("tttsetting_exist", true).commit();
	}
	
	View.OnClickListener yourClickListener2 = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {        	

			applyOption(2, pozicija + nmb_ringtonova);			
			RefreshButtons();

		}
	};
	
	View.OnClickListener clickListenerRingtone = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {			
	      		// RefreshButtons runs as soon as applyOption returns, so the labels reflect flags
	      		// already set even while a copy thread is still running.
	      		applyOption(0, pozicija + nmb_ringtonova);					
	      	RefreshButtons();	          
		}
	};
	
	View.OnClickListener clickListenerAlarm = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {			
            applyOption(3, pozicija + nmb_ringtonova);
          RefreshButtons();
		}
	};
	
	View.OnClickListener clickListenerNotification = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {			
            applyOption(2, pozicija + nmb_ringtonova);			
          RefreshButtons();
		}
	};
	
	View.OnClickListener clickListenerContact = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {			
		      applyOption(1, pozicija + nmb_ringtonova);
		      RefreshButtons();
		}
	};
	
	View.OnClickListener clickListenerFavorite = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {			
            applyOption(4, pozicija + nmb_ringtonova);
            RefreshButtons();
		}
	};
	
	View.OnClickListener clickListenerBack = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			onBackClick();
		}
	};
	
	View.OnClickListener clickListenerEdit = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			applyOption(5, pozicija + nmb_ringtonova);
			RefreshButtons();			
		}
	};
	
	/**
	 * Dispatches on action: 0 ringtone, 1 contact, 2 notification, 3 alarm, 4 favorite, 5 copy for
	 * editing. Cases 0, 2, 3 and 4 toggle: if the entry's matching flag is set it is undone,
	 * otherwise applied. Any other action only prints the entry, and a position outside the list
	 * throws.
	 */
	public void applyOption(int action, int position)
	{
		MyRingtone ringtone = ringtoneList.get(position);
		System.out.println("Mire_ringtone "+ringtone.toString());		
		final Intent loadMain = new Intent(this.getApplicationContext(), MasterActivity.class); 
		
		switch(action)
		{
			case 0:
				if (ringtone.isInstallRingtone()) {			// if that tone installed, uninstall it
					uninstallRingtone("/mimelio/ringtones/", position);
					Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
					saveRingtoneSetting();
				} else {			// or install another tone
					PreferenceManager.getDefaultSharedPreferences(this);
					// The type must be set before installRingtone starts its thread, which reads
					// it to choose the URI setter; it also decides which default is set once the
					// thread finishes.
					currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
					installRingtone("/mimelio/ringtones/", position);
				}
				
				break;
			case 1:
				// Contact assignment is asynchronous; its result arrives in onActivityResult.
				postContactR(position);
				break;
			case 2:			
				if (ringtone.isInstallNotification()) {			// if that tone installed, uninstall it
					uninstallRingtone("/mimelio/notifications/", position);
					Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
				} else {			// or install another tone
					PreferenceManager.getDefaultSharedPreferences(this);
					currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
					installRingtone("/mimelio/notifications/", position);
				}
				
				break;
			case 3:			
				if (ringtone.isInstallAlarm()) {			// if that tone installed, uninstall it
					uninstallRingtone("/mimelio/alarms/", position);
					Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
				} else {			// or install another tone
					PreferenceManager.getDefaultSharedPreferences(this);
					currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
					installRingtone("/mimelio/alarms/", position);
				}
				                		
				break;
				
			case 4:			
				if (ringtone.isInstallFavorite()) {			// if that tone is a favorite, unset it
					// Favorite only flips a flag in memory; it reaches the setting file on the
					// next save, such as in onPause.
					unsetFavoriteRingtone(position);
					Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
				} else {			// or mark it as favorite
					PreferenceManager.getDefaultSharedPreferences(this);
					currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
					setFavoriteRingtone(position);	
					Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
				}
				
				break;
			case 5: 
				PreferenceManager.getDefaultSharedPreferences(this);
				// The editor copy is passed to prepareDefaultRingtone with TYPE_NOTIFICATION
				// inside the copy thread.
				currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
				CopyRingtoneBeforeEdit("/mimelio/editor/", position);
				
                break;
		}
	}
	
	/**
	 * Marks the entry as copied for the editor and, if external storage is mounted, copies the
	 * asset into rootPath + folder on a worker thread behind a progress dialog. When storage is
	 * not mounted, only the flag is set and the editor is not opened.
	 */
	private void CopyRingtoneBeforeEdit(String folder, int position) {
		this.currentClickedIndex = position;
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		ringtone.setInstallEditor(true);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			final String rootPath = Environment.getExternalStorageDirectory().toString();
			final String destPath = rootPath + folder;
			File dest = new File(destPath);
			if (!dest.exists()) {
				dest.mkdirs();
			}
			
			progressDEdit = ProgressDialog.show(SMSOptions.this, getString(R.string.progress_dialog_title_wait), getString(R.string.progress_dialog_message_copying), false, false);
			
			new Thread(new Runnable() {
				public void run() {
					String destFilePath = destPath + File.separator + ringtone.getRingtoneFilename();
					File destFile = new File(destFilePath);
					if (!destFile.exists()) {			// copy the file only if it isn't there yet
						fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
					    MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
						String rootPath = Environment.getExternalStorageDirectory().toString();
						// prepareDefaultRingtone runs only when the copy was made here; if the
						// file is already present, the thread goes straight to the finish message.
						ringtoneHelper.prepareDefaultRingtone(rootPath + "/mimelio/editor/" + ringtone.getRingtoneFilename(), 
																					 	  currentInstallRingtoneType, 
																					 	  ringtone.getCustomizedName());
					}
					// Sent on both paths of the existence check, so the dialog closes and the
					// editor opens either way.
					copyFileHandlerEdit.sendEmptyMessage(0);
				}
			}).start();
		}
	}
	
	/**
	 * Sets the flag matching folder before the copy starts, so RefreshButtons shows the uninstall
	 * label at once. folder must be one of the three exact strings; any other string sets no flag
	 * but is still used as the copy target.
	 */
	private void installRingtone(String folder, int position) {
		this.currentClickedIndex = position;
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		
        if (folder.equals("/mimelio/ringtones/")) {
        	ringtone.setInstallRingtone(true);
        } else if (folder.equals("/mimelio/notifications/")) {
        	ringtone.setInstallNotification(true);
        } else if (folder.equals("/mimelio/alarms/")) {
        	ringtone.setInstallAlarm(true);
        }
        
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			final String rootPath = Environment.getExternalStorageDirectory().toString();
			final String destPath = rootPath + folder;
			File dest = new File(destPath);
			if (!dest.exists()) {
				dest.mkdirs();
			}
			
			progressD = ProgressDialog.show(SMSOptions.this, getString(R.string.progress_dialog_title_wait), getString(R.string.progress_dialog_message_installing), false, false);
			
			new Thread(new Runnable() {
				public void run() {
					// destPath already ends with a slash, so File.separator adds a second one, as
					// in root + "/mimelio/ringtones/" + "/" + "a.mp3"; java.io.File normalizes the
					// doubled separator.
					String destFilePath = destPath + File.separator + ringtone.getRingtoneFilename();
					File destFile = new File(destFilePath);
					if (!destFile.exists()) {			// copy the file only if it isn't there yet
						fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
					}
					
				    MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

					String rootPath = Environment.getExternalStorageDirectory().toString();
					// The branch follows currentInstallRingtoneType, whose hard-coded folder
					// matches the one applyOption passed for that type, so the path points at the
					// file just copied. The return value of prepareDefaultRingtone is stored as
					// that type's URI, which setDefaultRingtone and uninstallRingtone read later.
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						ringtone.setRingtoneUri(ringtoneHelper.prepareDefaultRingtone(rootPath + "/mimelio/ringtones/" + ringtone.getRingtoneFilename(), 
																					  currentInstallRingtoneType,
																			          ringtone.getCustomizedName()));
						break;
					case RingtoneManager.TYPE_NOTIFICATION:
						ringtone.setNotificationUri(ringtoneHelper.prepareDefaultRingtone(rootPath + "/mimelio/notifications/" + ringtone.getRingtoneFilename(), 
																						  currentInstallRingtoneType, 
																						  ringtone.getCustomizedName()));
						break;
					case RingtoneManager.TYPE_ALARM:
						ringtone.setAlarmUri(ringtoneHelper.prepareDefaultRingtone(rootPath + "/mimelio/alarms/" + ringtone.getRingtoneFilename(), 
																				   currentInstallRingtoneType,
																			       ringtone.getCustomizedName()));
				        break;
					}
			
					// Registration and the finish message happen even when the copy was skipped
					// because the file already existed.
					copyFileHandler.sendEmptyMessage(0);
				}
			}).start();
		}
        
        // This save runs right after the thread starts, before the thread stores the URI; the URI
        // reaches the file on a later save, such as in onPause.
        saveRingtoneSetting();
	}
	
	/**
	 * Reverses installRingtone for one folder. It clears the stored default name if it names this
	 * file, clears the flag and URI, and deletes the copied file. Only when the delete reports
	 * success is the old URI passed to unSetDefaultRingtone.
	 */
	private void uninstallRingtone(String folder, int position) {
		this.currentClickedIndex = position;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		String ringtoneUri = null;
        if (folder.equals("/mimelio/ringtones/")) {
        	// check If default ringtone
        	String defaultID = prefs.getString("ringtone", "tttccc");
        	 if(defaultID.equalsIgnoreCase(ringtone.getRingtoneFilename())){
                    prefs.edit().putString("ringtone", "tttccc").commit();
        	 }
        	ringtone.setInstallRingtone(false);
        	// The URI is read before being cleared so it can still be passed on after the delete.
        	ringtoneUri = ringtone.getRingtoneUri();
        	ringtone.setRingtoneUri(null);
        } else if (folder.equals("/mimelio/notifications/")) {
        	// check If default notification
        	String defaultID = prefs.getString("notification", "tttccc");
       	 	 if(defaultID.equalsIgnoreCase(ringtone.getRingtoneFilename()))
       	 	 {
       	 		 prefs.edit().putString("notification", "tttccc").commit();
       	 	 }
        	ringtone.setInstallNotification(false);
        	ringtoneUri = ringtone.getNotificationUri();
        	ringtone.setNotificationUri(null);
        } else if (folder.equals("/mimelio/alarms/")) {
        	// check If default alarm
        	String defaultID = prefs.getString("alarm", "tttccc");
          	 if(defaultID.equalsIgnoreCase(ringtone.getRingtoneFilename()))
          	 {
          		 prefs.edit().putString("alarm", "tttccc").commit();
          	 }
        	ringtone.setInstallAlarm(false);
        	ringtoneUri = ringtone.getAlarmUri();
        	ringtone.setAlarmUri(null);
        }
     
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String rootPath = Environment.getExternalStorageDirectory().toString();
            // When storage is not mounted, the flags and URI are already cleared but the file
            // stays and unSetDefaultRingtone is not called.
            boolean success = fileHandler.removeFileFromDest(rootPath + folder, ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + success);
            if (success) {
            	ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
            }
        }

        saveRingtoneSetting();
	}
	
	/**
	 * Stores the position as text in the private file "kntFile" so onActivityResult can find the
	 * entry after the picker returns, then opens the contact picker with request code
	 * RINGTONE_CONTACT; each call overwrites the file, so only the latest position is kept.
	 */
	public void postContactR(int id)
	{

		Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);

		write(Integer.toString(id), "kntFile");
		startActivityForResult(contactPickerIntent,
		RINGTONE_CONTACT);
		
	}
	
	/**
	 * Besides flagging the entry as favorite, resets the "ringtone" preference to "tttccc" when
	 * that preference names this entry's file; nothing is saved here.
	 */
	private void setFavoriteRingtone(int position) {
		this.currentClickedIndex = position;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		
		String defaultID = prefs.getString("ringtone", "tttccc");
         if(defaultID.equalsIgnoreCase(ringtone.getRingtoneFilename())){
                prefs.edit().putString("ringtone", "tttccc").commit();

         }
         Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        	System.out.println("mmm1 = "+currentClickedIndex+"\nmilko = "+currentClickedIndex);
        	ringtone.setInstallFavorite(true);
	}
	
	/**
	 * Mirror of setFavoriteRingtone that clears the flag, with the same preference reset.
	 */
	private void unsetFavoriteRingtone(int position) {
		this.currentClickedIndex = position;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		
		String defaultID = prefs.getString("ringtone", "tttccc");
         if(defaultID.equalsIgnoreCase(ringtone.getRingtoneFilename())){
                prefs.edit().putString("ringtone", "tttccc").commit();

         }
         Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        	System.out.println("mmm1 = "+currentClickedIndex+"\nmilko = "+currentClickedIndex);
        	ringtone.setInstallFavorite(false);
	}
	
	/**
	 * Reads the saved list, then overwrites each entry's display name with the resource name at
	 * the same index, so renamed resources replace saved names while flags and URIs are kept.
	 */
	private void loadRingtoneSetting() {
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");		// load ringtoneList from the setting file
        
        // if the display names of the app's tones have changed,
        // update the customized name at the corresponding position
		String[] arrayRingtonesys = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String[] arrayNotifsys = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		// Builds one name array in list order, ringtone names first and then notification names.
		// For example, nmb_ringtonova 10 and nmb_melodija 13 fill slots 0–9 from
		// arrayRingtonesys[0–9] and slots 10–12 from arrayNotifsys[0–2]; a resource array shorter
		// than its count throws ArrayIndexOutOfBoundsException.
		String [] ringtoneSysName = new String[nmb_melodija];
		for(int i = 0; i < nmb_ringtonova; i++){
		ringtoneSysName[i] =  arrayRingtonesys[i];
		}
		for(int i = nmb_ringtonova; i < nmb_melodija; i++){
			ringtoneSysName[i] =  arrayNotifsys[i - nmb_ringtonova];
		}
		// Stops at the shorter of the two, so extra saved entries keep their names and no entries
		// are added.
		for (int i = 0; i < ringtoneSysName.length && i < ringtoneList.size(); i++) {
			if (!ringtoneList.get(i).getCustomizedName().equals(ringtoneSysName[i])) {
				ringtoneList.get(i).setCustomizedName(ringtoneSysName[i]);
			}
		}
	}
	
	/**
	 * Writes the whole list; called after each install or uninstall and from onPause.
	 */
	private void saveRingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}
	
	/**
	 * Runs from copyFileHandler after the install thread finishes and hands off to
	 * setDefaultRingtone with the type chosen in applyOption.
	 */
	private void showMessageDidInstall() {
		AlertDialog.Builder didInstallBuilder = new AlertDialog.Builder(this);
		
		setDefaultRingtone(currentInstallRingtoneType);
	}
	
	/**
	 * Runs from copyFileHandlerEdit after the editor copy and hands off to StartEditActivity.
	 */
	private void ShowMessageDidCopy() {
		AlertDialog.Builder didInstallBuilder = new AlertDialog.Builder(this);
		
		StartEditActivity();
	}
	
	/**
	 * Reads a whole private file as text in the platform charset, sizing the buffer from
	 * available(), which for a freshly opened FileInputStream is the remaining file size. If the
	 * file is missing or unreadable, it prints the stack trace and returns an empty string. For
	 * example, after write("12", "kntFile") it returns "12".
	 */
	public String read(String fileName){
	    String result="";
	    try {
	        FileInputStream fis=openFileInput(fileName);
	        int size2=fis.available();
	        byte[] buffer=new byte[size2];
	        while(fis.read(buffer)!=-1);

	        result+=new String(buffer);
	        fis.close();
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return result;
	}
	
	/**
	 * Replaces the private file's contents with the string's bytes, since MODE_PRIVATE truncates;
	 * errors are printed and otherwise ignored.
	 */
	public void write(String name, String fileName){
	    try {
	        FileOutputStream fos=openFileOutput(fileName, Context.MODE_PRIVATE);
	        fos.write(name.getBytes());
	        fos.close();
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Passes the entry's stored URI for the type to ringtoneHelper.setDefaultRingtone and records
	 * the entry's file name under the matching preference key, which uninstallRingtone and the
	 * favorite methods compare against. Any other type skips both and shows the ringtone toast.
	 */
	private void setDefaultRingtone(int ringtoneType) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		int toastMessageId = R.string.toast_set_default_ringtone;
		switch (ringtoneType) {
		case RingtoneManager.TYPE_RINGTONE:
			toastMessageId = R.string.toast_set_default_ringtone;
			ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getRingtoneUri());
			prefs.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			toastMessageId = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getNotificationUri());
			prefs.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
			break;
		case RingtoneManager.TYPE_ALARM:
			toastMessageId = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getAlarmUri());
			prefs.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
	        break;
		}
		Toast.makeText(this, toastMessageId, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Builds ringtoneList from asset file names paired with resource display names on first use,
	 * when "tttsetting_exist" is unset, and otherwise from the setting file.
	 */
	private void prepareRingtone() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isFileExists = prefs.getBoolean("tttsetting_exist", false);
		if (!isFileExists) {		// setting file not exists
			System.out.println("file not exists!");
			String nmbr = this.getResources().getString(R.string.nmb_melodija);
	        String nmbr_notif = this.getResources().getString(R.string.nmb_melodija_n);
    	    // n is the notification count, parsed from the same resource as nmb_notifikacija.
    	    Integer p = Integer.valueOf(nmbr.toString());
            Integer n = Integer.valueOf(nmbr_notif.toString());

			AssetManager am = getResources().getAssets();
			ringtoneList = new ArrayList<MyRingtone>();
			ArrayList<String> fileNames = new ArrayList<String>();
			ArrayList<String> fileNamesNot = new ArrayList<String>();
				try {
					// Each audio file found here is paired by index, in listed order, with the
					// display name at the same position.
					String[] ringtoneFilenames = am.list("muzika");
		
					String[] arrayRingtonesys = getResources().getStringArray(R.array.ringtone_sys_name_list);
					String[] arrayNotifsys = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
					String [] ringtoneSysName = new String[nmb_melodija];
					for(int i = 0; i < nmb_ringtonova; i++){
						ringtoneSysName[i] =  arrayRingtonesys[i];
					}
					for(int i = nmb_ringtonova; i < nmb_melodija; i++){
						ringtoneSysName[i] =  arrayNotifsys[i - nmb_ringtonova];
					}
					for (String ringtoneFilename : ringtoneFilenames) {
						String[] formats = ringtoneFilename.split("\\.");
						// Keeps only names whose text after the last dot is mp3, wav or wma, in
						// any case; a name with no dot is tested as a whole. For example,
						// "song.one.MP3" splits into ["song","one","MP3"] and is kept.
						if (formats[formats.length - 1].equalsIgnoreCase("mp3") || formats[formats.length - 1].equalsIgnoreCase("wav") || formats[formats.length - 1].equalsIgnoreCase("wma")) {
							fileNames.add(ringtoneFilename);
						}
					}
					// Entries are added only when the file count equals the ringtone count,
					// nmb_melodija − n, which is nmb_ringtonova; on a mismatch no ringtone entry
					// is created at all. For example, 10 names and 10 files pair fileNames[i] with
					// ringtoneSysName[i] for i = 0–9.
					if (fileNames.size() == ringtoneSysName.length - n) {			// if the number of ringtones is valid then create MyRingtone object for it
						for (int i = 0; i < ringtoneSysName.length - n; i++) {
							MyRingtone ringtone = new MyRingtone(fileNames.get(i), ringtoneSysName[i]);
							ringtoneList.add(ringtone);
						}
					}
	
					String[] notificationFilenames = am.list("tonovi");
	
	                String[] arrayNotificationsys = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
					for (String notificationFilename : notificationFilenames) {
						String[] formats = notificationFilename.split("\\.");
						if (formats[formats.length - 1].equalsIgnoreCase("mp3") ||formats[formats.length - 1].equalsIgnoreCase("wav")||formats[formats.length - 1].equalsIgnoreCase("wma")) {
							fileNamesNot.add(notificationFilename);
						}
					}
					// Same all-or-nothing check for notifications. The loop index starts at
					// nmb_ringtonova + 1 and is shifted back by the same amount, so it reads items
					// 0 to length − 1 and appends them after the ringtones. For example, with 10
					// ringtones and 3 notifications, i = 11, 12 and 13 read items 0, 1 and 2,
					// which land at list positions 10–12 when all 10 ringtones were added.
					if (fileNamesNot.size() == arrayNotificationsys.length) {
						for (int i = nmb_ringtonova + 1; i < arrayNotificationsys.length + nmb_ringtonova + 1; i++) {
							MyRingtone ringtone = new MyRingtone(fileNamesNot.get(i - nmb_ringtonova - 1), arrayNotificationsys[i- nmb_ringtonova - 1]);
							ringtoneList.add(ringtone);
						}
					}
				} catch (IOException e) {
					// A listing failure keeps whatever was added so far, possibly an empty list.
					e.printStackTrace();
				}

		} else {		// else load setting from file
			System.out.println("file exists!");
			loadRingtoneSetting();
		}

		System.out.println("ringtoneList size = " + ringtoneList.size());
	}   

	/**
	 * Finishes the contact flow from postContactR. It restores the entry index from "kntFile",
	 * copies the entry's asset into a folder, finds or creates a MediaStore audio row marked as
	 * ringtone for that copy, writes its content URI into the picked contact's CUSTOM_RINGTONE,
	 * and shows a toast if the contact can be read back. Other request codes and a cancelled
	 * picker do nothing beyond the super call.
	 */
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// 7 is RINGTONE_CONTACT, the code used when the picker was started.
		if (reqCode == 7) {
			if (resultCode == RESULT_OK) {

// Reading the index from the file means it does not depend on field values surviving while the
// picker is open.
currentClickedIndex = Integer.valueOf(read("kntFile").toString());
Uri contactUri = data.getData();

// The last path segment of the contact URI is used as the contact _ID in the update below; for
// example, .../contacts/42 gives "42".
String id = contactUri.getLastPathSegment();
Context context = getApplicationContext();
ContentValues values = new ContentValues();


File path = null;
// The copy goes to the "Ringtones" folder on external storage when it is mounted, otherwise to the
// app cache directory.
if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	path = new File(
			Environment.getExternalStorageDirectory(),
			"Ringtones");
} else {
	path = context.getCacheDir();
}

if (!path.exists()) {
	path.mkdirs();
}
MyRingtone ringtone = ringtoneList.get(currentClickedIndex);


final File dest = new File(path, ringtone.getRingtoneFilename());

// Check if ring tone exists in this folder or not.
if (!dest.exists()) {
	try {
		// createNewFile leaves an empty file, which the FileOutputStream below then overwrites
		// with the asset data.
		dest.createNewFile();
	} catch (IOException e) {
		e.printStackTrace();
	}

	try {

		AssetManager asm = context.getAssets();
		// get file from asset
		boolean exist1 = assetExists(getAssets(), "muzika/" + ringtone.getRingtoneFilename());
		InputStream localInputStream;
		if (exist1) {
			localInputStream = asm.open("muzika/" + ringtone.getRingtoneFilename());
		} else {
			localInputStream = asm.open("tonovi/" + ringtone.getRingtoneFilename());
		}
		// copy file to the destination
		BufferedInputStream localBufferedInputStream = new BufferedInputStream(
				localInputStream);
		OutputStream localOutputStream = new FileOutputStream(dest);
		byte[] arrayOfByte = new byte[1024];
		int count;
		// Copies in 1 KB chunks until read returns -1; the > 0 test also ends the loop on a return
		// of 0.
		while ((count = localBufferedInputStream.read(arrayOfByte)) > 0) {
			localOutputStream.write(arrayOfByte, 0, count);
		}

		// clear and close stream
		localOutputStream.flush();
		localOutputStream.close();
		localBufferedInputStream.close();
	} catch (Exception e) {
	}
}

// Look up the copied file in the media store.
ContentResolver resolver = context.getContentResolver();
// Looks for existing MediaStore rows whose DATA column equals the copy's absolute path.
String[] projection = new String[] { MediaStore.Audio.AudioColumns.DATA,
		MediaStore.Audio.AudioColumns._ID,
		MediaStore.Audio.AudioColumns.TITLE,
		MediaStore.Audio.AudioColumns.DISPLAY_NAME,
		MediaStore.Audio.AudioColumns.IS_RINGTONE, };

Cursor cursor = resolver
		.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection, MediaStore.Audio.Media.DATA
						+ " = ?",
				new String[] { dest.getAbsolutePath() }, null);
boolean foundRingtone = false;
if (cursor != null) {
	int columnIndex_ID = cursor
			.getColumnIndex(MediaStore.MediaColumns._ID);
	int columnIndex_Path = cursor
			.getColumnIndex(MediaStore.MediaColumns.DATA);
	int columnIndex_ISRING = cursor
			.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);

	while (cursor.moveToNext()) {

		String path2 = cursor.getString(columnIndex_Path);

		String isRingTone = cursor.getString(columnIndex_ISRING);

		// A row counts only when IS_RINGTONE reads as "1". Its content URI is the volume URI for
		// the path plus the row _ID, for example .../audio/media + "/57"; if several rows qualify,
		// the last one wins because values.put replaces the key.
		if (isRingTone != null && isRingTone.equals("1")) {
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(path2);
			Uri newUri = Uri.withAppendedPath(uri,
					cursor.getString(columnIndex_ID));
			String strRingTone = newUri.toString();
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
					strRingTone);
			foundRingtone = true;
		}
	}

	cursor.close();

	// If not found ring tone, create the ring tone.
	if (!foundRingtone) {
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));

		Uri uri = MediaStore.Audio.Media
				.getContentUriForPath(dest.getAbsolutePath());
		Uri newUri;

		// Remove any existing entry for this file first.
		context.getContentResolver().delete(
				uri,
				MediaStore.MediaColumns.DATA + " = ?",
				new String[] { dest.getAbsolutePath() });

		// Now add it again to media database.
		ContentValues contentValue = new ContentValues();
		// The new row stores the path, the file name as title, the size, an audio MIME type and
		// the ringtone flag, so the next lookup for this path finds it as a ringtone.
		contentValue.put(MediaStore.MediaColumns.DATA,
				dest.getAbsolutePath());
		contentValue.put(MediaStore.MediaColumns.TITLE,
				ringtone.getRingtoneFilename());
		contentValue.put(MediaStore.MediaColumns.SIZE,
				dest.length());
		contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		contentValue.put(MediaStore.Audio.Media.IS_RINGTONE, true);

		uri = MediaStore.Audio.Media.getContentUriForPath(dest
				.getAbsolutePath());
		newUri = context.getContentResolver().insert(uri, contentValue);

		// Here I get the uri that can be used to set ring tone.
		String strRingTone = newUri != null ? newUri.toString() : null;
		// If insert returned null, a null CUSTOM_RINGTONE is written into the contact by the
		// update below.
		values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, strRingTone);
		Log.i("LOG", "uriString: " + strRingTone);
	}
}



// When the MediaStore query returned null, values holds nothing; otherwise this sets the picked
// contact's ringtone, matched by its _ID.
context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = " + id, null);

Cursor cursor1 = managedQuery(contactUri, null, null, null,null);

// The toast appears only when the contact row can be read back.
if (cursor1.moveToFirst()) {
	String name = cursor1.getString(cursor1
			.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME));

	Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();
}
}
}
	}		
	/**
	 * Checks an asset by listing its parent folder and comparing names exactly; a path without a
	 * folder lists the root as "". For example, "muzika/a.mp3" lists "muzika" and looks for
	 * "a.mp3". Listing errors count as not found.
	 */
	private static boolean assetExists(AssetManager assetManager,
			String assetPath) {
		try {
			File assetFile = new File(assetPath);
			String parentPath = assetFile.getParent();
			if (parentPath == null) {
				parentPath = "";
			}
			String assetName = assetFile.getName();
			String[] paths = assetManager.list(parentPath);
			if (paths != null && paths.length > 0) {
				for (String path : paths) {
					if (assetName.equals(path)) {
						return true;
					}
				}
			}
		} catch (IOException e) {
		}
			return false;
		}

	/**
	 * Sets each of the four labels to its uninstall text when the current entry's flag is set and
	 * to its install text otherwise; the edit and contact labels are left unchanged.
	 */
	private void RefreshButtons()
	{
		if (ringtoneList.get(pozicija + nmb_ringtonova).isInstallRingtone()) {
			txtsetrngt.setText(R.string.ctx_menu_uninstall_ringtone);
		} else {
			txtsetrngt.setText(R.string.ctx_menu_install_ringtone);
		}
		
		if (ringtoneList.get(pozicija + nmb_ringtonova).isInstallNotification()) {			
			txtsetnotf.setText(R.string.ctx_menu_uninstall_notification);
		} else {
			txtsetnotf.setText(R.string.ctx_menu_install_notification);
		}
		
		if (ringtoneList.get(pozicija + nmb_ringtonova).isInstallAlarm()) {
			txtsetalrm.setText(R.string.ctx_menu_uninstall_alarm);
		} else {
			txtsetalrm.setText(R.string.ctx_menu_install_alarm);
		}
		
		if (ringtoneList.get(pozicija + nmb_ringtonova).isInstallFavorite()) {
			txtsetfv.setText(R.string.ctx_menu_uninstall_favorite);
		
		} else {
			txtsetfv.setText(R.string.ctx_menu_install_favorite);
		}
	}
	
	/**
	 * Opens SmsActivity and finishes this activity, so going back from there does not return here.
	 */
	private void fromSatAsAdsEnd(){
		Intent goToSetAs = new Intent(getApplicationContext(), SmsActivity.class);
 		startActivity(goToSetAs);
 		this.finish();
	}
	
	/**
	 * Leaving goes through the ads manager. Only onAdsEnd navigates; the start and error callbacks
	 * do nothing here.
	 */
	private void onBackClick(){
		
		AdsManager.showAdsLeavingSetAsPage(new InterstitialAdsListener() {
			
			@Override
			public void onAdsStart() {

			}
			
			@Override
			public void onAdsError(String mess, String act) {

			}
			
			@Override
			public void onAdsEnd() {
				fromSatAsAdsEnd();
			}
		}, this);
		
		
	}

	/**
	 * Replaces the default back behavior without calling super, so the activity closes only
	 * through fromSatAsAdsEnd.
	 */
	@Override
	public void onBackPressed() {
		onBackClick();
	}	  
	
	  /**
	   * Opens the editor select screen with ACTION_GET_CONTENT and the current entry's display
	   * name in the "SoundName" extra; it uses startActivity, so no result comes back here.
	   */
	  private void StartEditActivity() {
          Intent goToEditor = new Intent(getApplicationContext(), RingdroidSelectActivity.class);
          goToEditor.setAction(Intent.ACTION_GET_CONTENT);
          goToEditor.putExtra("SoundName", ringtoneList.get(pozicija + nmb_ringtonova).getCustomizedName());
          startActivity(goToEditor);

	  }
	}
