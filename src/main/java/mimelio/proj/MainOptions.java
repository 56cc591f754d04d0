/*
 * Shows the action screen for one ringtone, chosen by the "position" intent extra. From it the
 * user can toggle that ringtone as the device ringtone, notification, alarm or favorite, assign it
 * to a picked contact, or copy it and open the editor. onCreate reads the melody counts from
 * resources and builds or restores ringtoneList through prepareRingtone. Every row, icon and label
 * is wired to a listener that calls applyOption with the same pozicija and then relabels the
 * buttons. Copies for install and edit run on a worker thread, which messages a Handler; the
 * Handler closes the progress dialog and continues on the UI thread with setDefaultRingtone or
 * StartEditActivity. Both the worker and the handler read currentClickedIndex and
 * currentInstallRingtoneType, so these must be set before the thread starts. The list is written
 * to "tttringtone.setting" after most changes and in onPause, which also sets the flag that makes
 * later launches load that file instead of the assets.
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
 * One instance serves one ringtone: pozicija is fixed when the screen is created, and every action
 * button acts on the entry at that index.
 */
public class MainOptions extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list);
		jb_author = this.getResources().getString(R.string.jb_author);
		setContentView(R.layout.activity_options);

		SharedPreferences k = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		boolean currentUserStatus = k.getBoolean("firstrun", true);

		// A missing extra gives 0. The value must be a valid index into ringtoneList, because the
		// logging below and RefreshButtons call get with it.
		pozicija = getIntent().getIntExtra("position", 0);
		Log.d("Mire", "pozicija = " + pozicija);
		
		System.out.println("pozicija_svi: "+pozicija);

		nameAplk = this.getResources().getString(R.string.app_name);
		idAplikacije = this.getResources().getString(R.string.app_id);
		

		String a = this.getResources().getString(R.string.nmb_melodija);
		String d = this.getResources().getString(R.string.nmb_melodija_n);
		// Both counts are parsed from string resources with Integer.valueOf, so a non-numeric
		// resource throws NumberFormatException and the screen fails to open. nmb_melodija is
		// their sum: for example, 10 ringtones and 5 notifications give 15. That sum sizes the
		// merged name arrays in prepareRingtone and loadRingtoneSetting, so it must be set before
		// prepareRingtone runs.
		nmb_ringtonova = Integer.valueOf(a.toString());
		nmb_notifikacija = Integer.valueOf(d.toString());
		nmb_melodija = nmb_ringtonova + nmb_notifikacija;


		backBtn = (ImageButton) findViewById(R.id.backButton);

		imgsetfv = (ImageView)findViewById(R.id.ImageFav);
		// Icons and labels are made clickable so each can carry the same listener as its row.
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

		rly_setriingt_item = (RelativeLayout)findViewById(R.id.setringtoneitem);
		rly_setcontact_item = (RelativeLayout)findViewById(R.id.setcontactitem);
		rly_setnotif_item = (RelativeLayout)findViewById(R.id.setnotificationitem);
		rly_setalarm_item = (RelativeLayout)findViewById(R.id.setalarmitem);
		rly_setfavor_item = (RelativeLayout)findViewById(R.id.setfavoritboxitem);
		rly_edit_item = (RelativeLayout)findViewById(R.id.edititem);

		// Each row is clickable as a whole, so a tap anywhere in it, not only on the icon or text,
		// triggers its action.
		rly_setriingt_item.setClickable(true);
		rly_setcontact_item.setClickable(true);
		rly_setnotif_item.setClickable(true);
		rly_setalarm_item.setClickable(true);
		rly_setfavor_item.setClickable(true);
		rly_edit_item.setClickable(true);




		// init vars
		fileHandler = new MainOptionsFileMan(MainOptions.this);
		// fileHandler and ringtoneHelper must exist before prepareRingtone, which may load the
		// list through fileHandler; the install, uninstall and edit paths use both later.
		ringtoneHelper = new MainOptionsPodrs(MainOptions.this);
		// Fills ringtoneList. It has to run before the listeners can fire and before
		// RefreshButtons, which indexes the list.
		prepareRingtone();
		
		// Each action has three click targets (row, icon and label) sharing one listener, so they
		// all run the same applyOption code.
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
		// get throws IndexOutOfBoundsException when pozicija is past the end of the list, for
		// example when a count check in prepareRingtone left the list short.
		System.out.println("Mire_ringtonelistsize"+ringtoneList.size());
		System.out.println("Mire_ringtonelist.get is installed "+ringtoneList.get(pozicija).isInstallRingtone());
		// Sets each toggle label to install or uninstall from the flags the loaded list holds.
		RefreshButtons();

	}



	/**
	 * Stays -1 until an action runs. Each action method sets it to the position before the worker
	 * thread, a handler or setDefaultRingtone reads it. onActivityResult restores it from kntFile.
	 */
	private int currentClickedIndex = -1;

	// read the first run flag
	@Override
	public void onStart() {
		super.onStart();	
		System.out.println("onStart");
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		boolean firstRun = sharedPreferences.getBoolean("tttfirst_run", true);

	}



	// when the activity lose focus, e.g. user press Home button. save ringtone settings to file
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause!");
		// Saves on every pause, so flags changed without an immediate save, such as favorite,
		// still reach the settings file.
		saveRingtoneSetting();
		// Marks the settings as existing after the save; from then on prepareRingtone loads the
		// file instead of rebuilding the list from assets. commit writes synchronously.
		PreferenceManager.getDefaultSharedPreferences(MainOptions.this).edit().putBoolean("tttsetting_exist", true).commit();
	}



	// determine the purpose of installing ringtone: 1 ringtone, 2 notification, 4 alarm, -111 not set
	private int currentInstallRingtoneType = -111;

	/**
	 * Runs action code option on the entry at position: 0 ringtone, 1 contact, 2 notification, 3
	 * alarm, 4 favorite, 5 edit. Codes 0, 2, 3 and 4 are toggles: they undo the action when the
	 * matching flag on MyRingtone is already set and apply it otherwise. Any other code matches no
	 * case and does nothing.
	 */
	public void applyOption(int option, int position){
		MyRingtone selectedRingtone = ringtoneList.get(position); 
		System.out.println("Mire_ringtone "+selectedRingtone.toString());
		Intent intent = new Intent(getApplicationContext(), MasterActivity.class);



		switch(option){

		case 0: // ctx - Install Ringtone
			if (selectedRingtone.isInstallRingtone()) { // ringtone is installed, so uninstall it
				uninstallRingtone("/mimelio/ringtones/", position);
				Toast.makeText(MainOptions.this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
				System.out.println("Mire_ringtonelistisinstallringtone?"+ringtoneList.get(position).isInstallRingtone());
				saveRingtoneSetting();
			} else { // ringtone is not on device
				// The type must be set before installRingtone starts its thread. The worker
				// switches on it to choose the URI field, and setDefaultRingtone later switches on
				// it to choose the system slot.
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				installRingtone("/mimelio/ringtones/", position);
				System.out.println("Mire_ringtonelistisinstallringtone?"+ringtoneList.get(position).isInstallRingtone());
			}
			break;

		case 1: // ctx - Install Contact

			// Only starts the contact picker; the ringtone is assigned later in onActivityResult.
			postContactR(position); // launch contact intent for action result
			break;

		case 2: // ctx - Install Notification

			if (selectedRingtone.isInstallNotification()) { // notification is installed, so uninstall it
				uninstallRingtone("/mimelio/notifications/", position);
				Toast.makeText(MainOptions.this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
			} else { // notification is not on device
				// The notification folder and this type agree, so the worker stores the URI in the
				// notification field and the handler applies it as the default notification.
				currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
				this.installRingtone("/mimelio/notifications/", position);
			}
			break;

		case 3: // ctx - Install Alarm

			if (selectedRingtone.isInstallAlarm()) { // alarm is installed, so uninstall it

				uninstallRingtone("/mimelio/alarms/", position);
				Toast.makeText(MainOptions.this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
			} else { // alarm is not on device
				currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
				this.installRingtone("/mimelio/alarms/", position);
			}
			break;

		case 4: // ctx - Set As Favorite Ringtone

			if (selectedRingtone.isInstallFavorite()) { // already favorite, remove it

				unsetFavoriteRingtone(position);
				Toast.makeText(MainOptions.this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
			} else { // not favorite yet
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				this.setFavoriteRingtone(position);
				Toast.makeText(MainOptions.this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
			}
			break;

		case 5: // ctx - Edit
			// The edit copy registers the file with this type through prepareDefaultRingtone,
			// though the editor path never calls setDefaultRingtone.
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			CopyRingtoneBeforeEdit("/mimelio/editor/", position);
			break;
		}

	}



	// copy the ringtone to the editor folder on sdcard, then open the editor
	private void CopyRingtoneBeforeEdit(String dirDestPath, final int pozEdit) {
		// The editor flag is set before the storage check. If storage is not mounted, the early
		// return leaves the flag set, shows no dialog and never opens the editor.
		currentClickedIndex = pozEdit; // get ringtone being clicked
		final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		ringtone.setInstallEditor(true);
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return;

		String ringtoneDir = Environment.getExternalStorageDirectory().toString();
		// dirDestPath begins with a slash and is appended to the external storage root, so the
		// destination sits directly under that root.
		final String destPath = ringtoneDir + dirDestPath;
		File dest = new File(destPath);
		if(!dest.exists()){
			dest.mkdirs();
		}

		// copy ringtone in background thread
		progressDEdit = ProgressDialog.show(MainOptions.this,
				getString(R.string.progress_dialog_title_wait),
				getString(R.string.progress_dialog_message_copying), false, false);
		// The dialog cannot be cancelled and stays up until copyFileHandlerEdit dismisses it, so
		// this thread must always send its message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String fileName = destPath + File.separator + ringtone.getRingtoneFilename();
				File f = new File(fileName);
				// The copy and the registration through prepareDefaultRingtone happen only if the
				// file is not already in the editor folder. An existing copy is reused, and the
				// handler is messaged either way.
				if(!f.exists()){ // file not exists, copy file to sdcard
					fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
					MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
					String ringtoneDir = Environment.getExternalStorageDirectory().toString();
					ringtoneHelper.prepareDefaultRingtone(ringtoneDir + "/mimelio/editor/" + ringtone.getRingtoneFilename(), currentInstallRingtoneType, ringtone.getCustomizedName());
				}
				// Hands control back to the UI thread, where the dialog is closed and the editor
				// opened.
				copyFileHandlerEdit.sendEmptyMessage(0);
			}
		}).start();
	}



	private void installRingtone(String dirDestPath, final int position) {
		// Sets the shared index first, because the worker and copyFileHandler read the entry
		// through it rather than through the position parameter.
		currentClickedIndex = position; // get ringtone being clicked
		System.out.println("Mire_currentClickedIndex"+currentClickedIndex);
		final MyRingtone selectedRingtone = ringtoneList.get(currentClickedIndex);
		// dirDestPath must be exactly one of the three folder strings; any other sets no flag. The
		// flag is set before the storage check, so it stays set even when nothing is copied.
		if(dirDestPath.equals("/mimelio/ringtones/")){
			selectedRingtone.setInstallRingtone(true);
		}else if(dirDestPath.equals("/mimelio/notifications/")){
			selectedRingtone.setInstallNotification(true);
		}else if(dirDestPath.equals("/mimelio/alarms/")){
			selectedRingtone.setInstallAlarm(true);
		}
		System.out.println("Mire_ringtone.isinstalledringtone in installringtone method"+selectedRingtone.isInstallRingtone());
		// When storage is not mounted, only the flag is saved. No file is copied, no URI is stored
		// and no default is set.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			saveRingtoneSetting();  // save the ringtone's status to file
			return;
		}

		String ringtoneDir = Environment.getExternalStorageDirectory().toString();
		final String destPath = ringtoneDir + dirDestPath;

		File dest = new File(destPath);
		if(!dest.exists()){
			dest.mkdirs();
		}

		// install ringtone in background thread
		progressD = ProgressDialog.show(MainOptions.this,
				getString(R.string.progress_dialog_title_wait),
				getString(R.string.progress_dialog_message_installing), false, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String fileName = destPath + File.separator + selectedRingtone.getRingtoneFilename();
				File f = new File(fileName);
				// An existing file is not copied again, but it is still registered below, so a
				// fresh URI is obtained each time.
				if(!f.exists())	// file not exists, copy file to sdcard
					fileHandler.copyFileToDest(selectedRingtone.getRingtoneFilename(), destPath);

				// set default ringtone
				MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
				String ringtoneDir = Environment.getExternalStorageDirectory().toString();
				// The type field chooses both the folder named here and the URI field that
				// receives prepareDefaultRingtone's result. -111 or any other value matches no
				// case, so no URI is stored, but the handler is still messaged.
				switch (currentInstallRingtoneType) { // switch type
				case RingtoneManager.TYPE_RINGTONE:
					ringtone.setRingtoneUri(ringtoneHelper.prepareDefaultRingtone(ringtoneDir + "/mimelio/ringtones/" + ringtone.getRingtoneFilename() , currentInstallRingtoneType, ringtone.getCustomizedName()));
					break;
				case RingtoneManager.TYPE_NOTIFICATION:
					ringtone.setNotificationUri(ringtoneHelper.prepareDefaultRingtone(ringtoneDir + "/mimelio/notifications/" + ringtone.getRingtoneFilename() , currentInstallRingtoneType, ringtone.getCustomizedName()));
					break;
				case RingtoneManager.TYPE_ALARM:
					ringtone.setAlarmUri(ringtoneHelper.prepareDefaultRingtone(ringtoneDir + "/mimelio/alarms/" + ringtone.getRingtoneFilename() , currentInstallRingtoneType, ringtone.getCustomizedName()));
					break;
				}
				// Passes control to copyFileHandler on the UI thread, which then applies the new
				// URI as the system default.
				copyFileHandler.sendEmptyMessage(0);
			}
		}).start();

		// This save runs on the UI thread as soon as the worker starts, so it may come before the
		// worker stores the URI. In that case the URI reaches the file only with a later save,
		// such as the one in onPause.
		saveRingtoneSetting();  // save the ringtone's status to file
	}



	// uninstall ringtone / notification / alarm
	private void uninstallRingtone(String dirDestPath, int position) {
		// Clears the installed flag and URI of the chosen kind in memory. If the remembered
		// default under the matching preference key names this file, it is reset to "tttccc". The
		// file is then deleted from the matching folder; only if the deletion succeeds is the old
		// URI passed to unSetDefaultRingtone. The list is saved whether or not storage is mounted.
		currentClickedIndex = position; // get ringtone being clicked
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(MainOptions.this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		// Stays null when dirDestPath matches none of the three folders; in that case no flag or
		// URI changes either.
		String tmpUri = null;
		if(dirDestPath.equals("/mimelio/ringtones/")){
			// The stored value is the file name written by setDefaultRingtone. The comparison
			// ignores case, so "Song.mp3" and "song.MP3" match.
			if(sharedPreferences.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
				sharedPreferences.edit().putString("ringtone", "tttccc").commit();
			}
			ringtone.setInstallRingtone(false);
			// The URI is captured before the field is cleared, because unSetDefaultRingtone needs
			// the old value after the file is deleted.
			tmpUri = ringtone.getRingtoneUri();
			ringtone.setRingtoneUri(null);
		}else if(dirDestPath.equals("/mimelio/notifications/")){
			if(sharedPreferences.getString("notification", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
				sharedPreferences.edit().putString("notification", "tttccc").commit();
			}
			ringtone.setInstallNotification(false);
			tmpUri = ringtone.getNotificationUri();
			ringtone.setNotificationUri(null);
		}else if(dirDestPath.equals("/mimelio/alarms/")){
			if(sharedPreferences.getString("alarm", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
				sharedPreferences.edit().putString("alarm", "tttccc").commit();
			}
			ringtone.setInstallAlarm(false);
			tmpUri = ringtone.getAlarmUri();
			ringtone.setAlarmUri(null);
		}

		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String ringtoneDir = Environment.getExternalStorageDirectory().toString();
			boolean b = fileHandler.removeFileFromDest(ringtoneDir + dirDestPath, ringtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + b);
			if(b){
				ringtoneHelper.unSetDefaultRingtone(tmpUri);
			}
		}
		saveRingtoneSetting();	// save the ringtone's status to file
	}


	//get contact after picked from library
	private static final int RINGTONE_CONTACT = 7;

	public void postContactR(int position){
		// The index is written to kntFile before the picker starts, because onActivityResult reads
		// it back from that file. RINGTONE_CONTACT links the result to this request.
		Intent c = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		write(Integer.toString(position), "kntFile");
		startActivityForResult(c, RINGTONE_CONTACT);
	}

	//when play / dont play is set as favorite
	private void setFavoriteRingtone(int position){
		// Favorite is only a flag on the entry and is not saved here; it reaches the settings file
		// with the next saveRingtoneSetting, such as the one in onPause.
		currentClickedIndex = position;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainOptions.this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		// Clears the remembered ringtone default when it names this file, the same check
		// uninstallRingtone makes for ringtones.
		if(sharedPreferences.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
			sharedPreferences.edit().putString("ringtone", "tttccc").commit();
		}

		Toast.makeText(MainOptions.this,R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();


		System.out.println("mmm1 = "+currentClickedIndex+"\nmilko = "+currentClickedIndex);

		ringtone.setInstallFavorite(true);


	}

	private void unsetFavoriteRingtone(int position){
		// Mirrors setFavoriteRingtone: it applies the same preference reset and clears the flag,
		// again without saving at once.
		currentClickedIndex = position;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainOptions.this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		if(sharedPreferences.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
			sharedPreferences.edit().putString("ringtone", "tttccc").commit();
		}

		Toast.makeText(MainOptions.this,R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();


		System.out.println("mmm1 = "+currentClickedIndex+"\nmilko = "+currentClickedIndex);

		ringtone.setInstallFavorite(false);


	}

	// copy the play / dont play file to sdcard thread handler
	private Handler copyFileHandler = new Handler() {

		// The no-argument Handler binds to the looper of the thread that creates it. As a field
		// initializer of this activity, that is the main thread, so the dialog and toast work
		// below runs on the UI thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismisses only the install dialog, so an edit copy in progress keeps its own dialog.
			if(progressD != null && progressD.isShowing()){
				progressD.dismiss();
			}
			showMessageDidInstall();
		}

	};

	private Handler copyFileHandlerEdit = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Same pattern as copyFileHandler, but for progressDEdit; it then opens the editor.
			super.handleMessage(msg);
			if(progressDEdit != null && progressDEdit.isShowing()){
				progressDEdit.dismiss();
			}
			ShowMessageDidCopy();
		}

	};

	// load play / dont play ringtone status from file
	private ArrayList<MyRingtone> ringtoneList;
	/**
	 * Loads the saved list, then overwrites each entry's display name with the name at the same
	 * index in the merged resource arrays, so changed resource names take effect without
	 * rebuilding the list.
	 */
	private void loadRingtoneSetting() {
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		//Fix for incorect file name and ringtonelist 
		String[] ringtoneFilenameListO = getResources().getStringArray(//array of ringtones names on device
				R.array.ringtone_sys_name_list);
		String[] ringtoneFilenameListO_n = getResources().getStringArray(//array of ringtones names on device
				R.array.ringtone_sys_name_list_not);

		// Ringtone names fill the first nmb_ringtonova slots and notification names fill the rest.
		// With 3 ringtones and 5 melodies, slots 3 and 4 take notification names 0 and 1. Each
		// resource array needs at least as many entries as its count.
		String[] fileNamesMerge = new String[nmb_melodija] ;//niz svih melodija (fnzvanja i notifikacije / nisu oba ucitana)

		// sa sve fnzvanja i notifikacije u jednom nizu
		for(int k =0; k<nmb_ringtonova; k++){
			fileNamesMerge[k] = ringtoneFilenameListO[k];
		} 
		for(int k =nmb_ringtonova; k<nmb_melodija; k++){
			fileNamesMerge[k] = ringtoneFilenameListO_n[k-nmb_ringtonova];
		} 


		// The bound is the shorter of the two lengths, so extra saved entries keep their names and
		// extra resource names are ignored.
		for(int i = 0; i<fileNamesMerge.length && i<ringtoneList.size(); i++){
			if(!ringtoneList.get(i).getCustomizedName().equals(fileNamesMerge[i])){
				ringtoneList.get(i).setCustomizedName(fileNamesMerge[i]);
			}

		}
	}	

	// save play / dont play ringtone status to file
	private void saveRingtoneSetting() {
		// Writes the whole list to the settings file on every call; the file name must match the
		// one loadRingtoneSetting reads.
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}

	private void showMessageDidInstall(){
		new AlertDialog.Builder(MainOptions.this);

		// Applies the just-installed file as a system default, using the type recorded before the
		// install thread started.
		setDefaultRingtone(currentInstallRingtoneType);
	}


	private void ShowMessageDidCopy(){
		new AlertDialog.Builder(MainOptions.this);

		// Runs after the editor copy finishes and the dialog has closed.
		StartEditActivity();
	}

	//читам сегашен ид за contact
	public String read(String name) {
		// The buffer is sized by available() and the file is read into it; a missing file or an
		// I/O error only prints the trace. An empty result makes Integer.valueOf in
		// onActivityResult throw NumberFormatException.
		String readStr = "";
		try {
			FileInputStream fis = openFileInput(name);
			byte[] b = new byte[fis.available()];
			while ((fis.read(b)) != -1) {
			}
			readStr += new String(b);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return readStr;
	}




	// write the clicked ringtone index to a private file, read back after the contact is picked
	public void write(String writestr,String name) {
		try {
			// MODE_PRIVATE replaces the previous contents, so the file holds only the latest
			// index. Failures are only printed, so a failed write leaves the earlier index in
			// place.
			FileOutputStream fos = openFileOutput(name,MODE_PRIVATE);
			fos.write(writestr.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
	}




	// set selected ringtone as system ringtone / notification / alarm
	private void setDefaultRingtone(int type) {
		// Passes the URI stored by the worker thread to ringtoneHelper and remembers the file name
		// under the matching key, which uninstall and the favorite methods later compare against.
		// A type matching no case skips the switch but still shows the ringtone toast.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainOptions.this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		int toastMsg = R.string.toast_set_default_ringtone;

		switch (type) {
		case RingtoneManager.TYPE_RINGTONE:
			ringtoneHelper.setDefaultRingtone(type, ringtone.getRingtoneUri());
			sharedPreferences.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
			break;

		case RingtoneManager.TYPE_NOTIFICATION:
			toastMsg = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(type, ringtone.getNotificationUri());
			sharedPreferences.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
			break;
		case RingtoneManager.TYPE_ALARM:
			toastMsg = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(type, ringtone.getAlarmUri());
			sharedPreferences.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
			break;
		}
		Toast.makeText(MainOptions.this, toastMsg, Toast.LENGTH_SHORT).show();
	}


	// on first run build the ringtone list from the assets, otherwise load it from the settings file
	private void prepareRingtone() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainOptions.this);
		// First run is decided by the tttsetting_exist flag, which only onPause sets, not by
		// whether the settings file exists.
		if(!sharedPreferences.getBoolean("tttsetting_exist", false)) {	// first run
			System.out.println("file not exists!");
			String a = this.getResources().getString(R.string.nmb_melodija);
			String d = this.getResources().getString(R.string.nmb_melodija_n);
			Integer b = Integer.valueOf(a.toString());
			Integer c = Integer.valueOf(d.toString());
			AssetManager am = getResources().getAssets();
			ringtoneList = new ArrayList<MyRingtone>();
			ArrayList<String> fileNames = new ArrayList<String>();
			ArrayList<String> fileNames1 = new ArrayList<String>() ;

			try {
				// Lists the muzika asset folder. The merged name array is built the same way
				// loadRingtoneSetting builds it, so index i here names the same entry as there.
				String[] tones = am.list("muzika");
				String[] ringtoneFilenameList = getResources().getStringArray(R.array.ringtone_sys_name_list); ///array of ringtones names on device
				String[] ringtoneFilenameList_n = getResources().getStringArray(R.array.ringtone_sys_name_list_not); ///array

				String[] fileNamesOnDevice = new String[nmb_melodija] ;//niz svih melodija (fnzvanja i notifikacije / nisu oba ucitana)

				// sa sve fnzvanja i notifikacije u jednom nizu
				for(int k =0; k<nmb_ringtonova; k++){
					fileNamesOnDevice[k] = ringtoneFilenameList[k];
				} 
				for(int k =nmb_ringtonova; k<nmb_melodija; k++){
					fileNamesOnDevice[k] = ringtoneFilenameList_n[k-nmb_ringtonova];
				} 
			

				// keep only audio files
				for(String fileName : tones) {
					// Keeps a name only if the text after its last dot is mp3, wav or wma,
					// ignoring case. "Song.MP3" is kept and "cover.png" dropped; a name without a
					// dot is dropped unless it is exactly one of those words.
					String[] a_ = fileName.split("\\.");// split off the file extension
					if(a_[a_.length -1].equalsIgnoreCase("mp3") 
							|| a_[a_.length -1].equalsIgnoreCase("wav")
							|| a_[a_.length -1].equalsIgnoreCase("wma")){
						fileNames.add(fileName);
					}
				}


				// Entries are created only when the filtered count equals the ringtone count,
				// nmb_melodija minus the notification count; on any mismatch no ringtone is added.
				// Asset i is paired with display name i in the order am.list returned.
				if(fileNames.size() == (fileNamesOnDevice.length-c)){
					for(int i = 0; i<fileNamesOnDevice.length-c; i++){
						MyRingtone mr = new MyRingtone(fileNames.get(i), fileNamesOnDevice[i]);
						ringtoneList.add(mr);
					}			
				}

				//NOTIFIKACII


				String[] tones_n =am.list("tonovi");

				String[] ringtoneFilenameListO_n = getResources().getStringArray(R.array.ringtone_sys_name_list_not); ///array

				// keep only audio files
				for(String fileName : tones_n) {
					String[] a_ = fileName.split("\\.");// split off the file extension
					if(a_[a_.length -1].equalsIgnoreCase("mp3") 
							|| a_[a_.length -1].equalsIgnoreCase("wav")
							|| a_[a_.length -1].equalsIgnoreCase("wma")){
						fileNames1.add(fileName);
					}
				}

				// Applies the same all-or-nothing check to tonovi against the notification names.
				// i runs from nmb_ringtonova+1, and subtracting nmb_ringtonova+1 maps it back to
				// 0. With 3 ringtones and 2 notifications, i takes 4 and 5, reads entries 0 and 1,
				// and appends them after the ringtones.
				if(fileNames1.size() == (ringtoneFilenameListO_n.length)){	// retrieving ringtones from asset
					for(int i = nmb_ringtonova+1; i<(ringtoneFilenameListO_n.length+nmb_ringtonova+1); i++){
						MyRingtone mr = new MyRingtone(fileNames1.get(i-nmb_ringtonova-1), ringtoneFilenameListO_n[i-nmb_ringtonova-1]);
						ringtoneList.add(mr);	
					}			
				}

			}catch (IOException e) {
				// A listing failure leaves whatever was added so far, possibly an empty list.
				e.printStackTrace();
			}

		} else{ 
			System.out.println("file exists!");

			loadRingtoneSetting();
		}

		System.out.println("ringtoneList size = " + ringtoneList.size());
	}		

	// listener for context menu clicks
	View.OnClickListener yourClickListener2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			applyOption(2, pozicija);
			RefreshButtons();
		}
	};

	/**
	 * Runs the ringtone toggle, then relabels. The installed flag is set before the install thread
	 * starts, so the label changes at once.
	 */
	View.OnClickListener clickListenerRingtone = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d("Mire", "pozicija = "+pozicija);
			applyOption(0, pozicija);
			RefreshButtons();
		}
	};

	View.OnClickListener clickListenerAlarm = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			applyOption(3, pozicija);
			RefreshButtons();
		}
	};

	View.OnClickListener clickListenerNotification = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			applyOption(2, pozicija);
			RefreshButtons();
		}
	};

	View.OnClickListener clickListenerContact = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The picker runs after this returns, so the relabel reflects unchanged flags; the
			// assignment happens in onActivityResult.
			applyOption(1, pozicija);
			RefreshButtons();
		}
	};

	View.OnClickListener clickListenerFavorite = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			applyOption(4, pozicija);
			RefreshButtons();
		}
	};

	View.OnClickListener clickListenerBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			onBackClick();
		}
	};

	View.OnClickListener clickListenerEdit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {


			// No relabel follows, because the edit action changes no flag shown on a label.
			applyOption(5,pozicija);

		}
	};






	/**
	 * Splits the path into folder and file name and scans that asset folder's listing for an
	 * exact, case-sensitive match: "muzika/a.mp3" lists "muzika" and looks for "a.mp3". Returns
	 * false for an empty listing or an IOException.
	 */
	private static boolean assetExists(AssetManager assetManager, String file) 
	{
		try 
		{
			final File fl = new File(file);
			String parent = fl.getParent();
			if (parent == null) {
				parent = ""; // The root of the assets directory.
			}
			String filename = fl.getName();
			String[] files = assetManager.list(parent);

			if ((files != null) && (files.length > 0)) 
			{
				for (String element : files) 
				{
					if(filename.equals(element)) return true;
				}
			}
		}
		catch ( IOException e ) { }
		return false;
	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//check if the selection actually succeeded
		if (requestCode == RINGTONE_CONTACT && resultCode == RESULT_OK) {
			//read the chosen id
			String piStr = read("kntFile");
			// The index comes from kntFile, written by postContactR, so it does not depend on
			// fields that might have been reset while the picker was open.
			currentClickedIndex = Integer.valueOf(piStr.toString());
			boolean haschangedring = false;

			//get the uri of the picked contact
			Uri contactData = data.getData();

			//fetch the id encoded in that url
			String lastSegmentOfData = contactData.getLastPathSegment();

			//set the new ringtone in the selected contact
			Context context = getApplicationContext();

			// Gathers the CUSTOM_RINGTONE value for the single contact update below.
			ContentValues values = new ContentValues();

			File sdCardDirectory;

			// The file goes into a Ringtones folder at the external storage root when it is
			// mounted, and into the app cache folder otherwise.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				sdCardDirectory = new File(Environment.getExternalStorageDirectory(), "Ringtones");
			} else {
				sdCardDirectory = context.getCacheDir();
			}

			if(!sdCardDirectory.exists())
				sdCardDirectory.mkdirs();

			final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
			File sdSound = new File(sdCardDirectory, ringtone.getRingtoneFilename());

			// A missing file is created and filled from assets; an existing file is reused as it
			// is. The asset is opened from muzika if it is listed there and from tonovi otherwise.
			// Any failure during the copy is caught and ignored, which can leave an empty file
			// behind.
			if(!sdSound.exists())
			{
				try {
					sdSound.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					AssetManager am = context.getAssets();
					//if the ringtone is bundled in the apk
					//just copy it to the sd card
					InputStream in;

					if(assetExists(getAssets(), "muzika/" + ringtone.getRingtoneFilename()))
					{
						in = am.open("muzika/"+ringtone.getRingtoneFilename());
					}
					else
					{
						in = am.open("tonovi/"+ringtone.getRingtoneFilename());
					}

					BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
					OutputStream out  = new FileOutputStream(sdSound);
					// Copies in 1 KB chunks until read returns 0 or -1.
					byte[] buff = new byte[1024];
					int len;
					while((len = bufferedInputStream.read(buff)) > 0){
						out.write(buff, 0, len);
					}

					out.flush();
					out.close();
					bufferedInputStream.close();
				} 
				catch (Exception e) {}
			}



			String[] projection = 
				{
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media._ID,
					MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media.DISPLAY_NAME,
					android.provider.MediaStore.Audio.Media.IS_RINGTONE
				};
			// Matches MediaStore rows by the exact absolute path of the file.
			String selection = android.provider.MediaStore.Audio.Media.DATA + " = ?";
			ContentResolver contentResolver = context.getContentResolver();
			Cursor cursor = contentResolver.query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					projection,
					selection,
					new String[] { sdSound.getAbsolutePath() },
					null
					);

			// Scans every row for this path. A row whose IS_RINGTONE reads "1" gives a content URI
			// built from its volume and _ID, and if several match, the last one wins.
			if (cursor != null) 
			{
				int column_index_id = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
				int column_indexData = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
				int column_indexIsRingtone = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.IS_RINGTONE);

				while (cursor.moveToNext()) 
				{
					String currentData = cursor.getString(column_indexData);
					if(cursor.getString(column_indexIsRingtone) != null) // we have a ringtone, notification or such
					{
						if(cursor.getString(column_indexIsRingtone).equals("1"))// we have a ringtone
						{
							Uri NewRingUri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(currentData),cursor.getString(column_index_id));
							values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, NewRingUri.toString());
							haschangedring = true;
						}
					}
				}
				cursor.close();
			}



			// A new MediaStore entry is made only when the query ran but found no ringtone row.
			// Any row for the path is deleted, a new one marked as a ringtone is inserted, and its
			// URI, or null when the insert returns none, becomes the contact's ringtone. A null
			// cursor skips this step.
			if(cursor != null && !haschangedring){
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdSound.getAbsolutePath());
				ContentValues content = new ContentValues();
				// remove the old media store entry
				context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { sdSound.getAbsolutePath() });

				content.put(MediaStore.MediaColumns.DATA, sdSound.getAbsolutePath());
				content.put(MediaStore.MediaColumns.TITLE, ringtone.getRingtoneFilename());
				content.put(MediaStore.MediaColumns.SIZE, sdSound.length());
				content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				Uri newUri = MediaStore.Audio.Media.getContentUriForPath(sdSound.getAbsolutePath());
				Uri inserted = context.getContentResolver().insert(newUri, content);
				String saveuri = inserted != null ? inserted.toString() : null;
				values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, saveuri);
				Log.i("LOG", "uriString: "+saveuri);
			}

			context = getApplicationContext();
			// lastSegmentOfData is the picked contact's id taken from the result URI, so the
			// update targets exactly that Contacts row.
			context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID+" = ?", new String[] { String.valueOf(lastSegmentOfData) });

			//read it from the cursor and report it to the user
			Cursor c = managedQuery(contactData, null, null, null, null);
			// The success toast is shown only when the picked contact's row can be read.
			if (c.moveToFirst()) {

				String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
				Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();

			} 



		}





	}



	@Override
	public void onBackPressed() {
		// Sends the system back key through the same ad step as the on-screen back button.
		onBackClick();
	}

	private void RefreshButtons() {
		// Only the four toggle labels depend on flags; the contact and edit labels never change.
		// Throws if pozicija is outside the list.
		MyRingtone selectedRingtone = ringtoneList.get(pozicija);

		//Rigtone
		if (selectedRingtone.isInstallRingtone()) {

			txtsetrngt.setText(R.string.ctx_menu_uninstall_ringtone);

		} else {
			txtsetrngt.setText(R.string.ctx_menu_install_ringtone);

		}

		//Notifikaciq
		if (selectedRingtone.isInstallNotification()) {

			txtsetnotf.setText(R.string.ctx_menu_uninstall_notification);

		} else {
			txtsetnotf.setText(R.string.ctx_menu_install_notification);

		}

		//Alarm
		if (selectedRingtone.isInstallAlarm()) {

			txtsetalrm.setText(R.string.ctx_menu_uninstall_alarm);

		} else {
			txtsetalrm.setText(R.string.ctx_menu_install_alarm);

		}

		//Favorite
		if (selectedRingtone.isInstallFavorite()) {
			txtsetfv.setText(R.string.ctx_menu_uninstall_favorite);
		} else {
			txtsetfv.setText(R.string.ctx_menu_install_favorite);
		}



	}


	public InterstitialAd interstitial1;
	public InterstitialAd interstitial2;



	String jb_author;
	long lastDown ;
	long lastDuration ;
	int pozalrAID;
	public int nmb_melodija;
	Intent in ; 
	private int pozicija;	// position of the selected ringtone
	int pozNAID;
	Integer nmb_ringtonova;
	Integer nmb_notifikacija;
	Integer nmb_alarma;
	/**
	 * The install dialog; it is kept apart from progressDEdit so each handler closes only its own
	 * dialog.
	 */
	private ProgressDialog progressD;
	private ProgressDialog progressDEdit;
	int pozNID;
	int pozAlNeaktID;
	private int[] bgSlike;
	private int[] bgSlikeActive;
	private int[] bgSlikeNormal;
	private int[] bgSlikeNormal_2;
	private MediaPlayer player;
	private GridView gridView;
	private int tipfor;
	private MainOptionsFileMan fileHandler;
	private MainOptionsPodrs ringtoneHelper;
	TextView txtsetfv;
	TextView txtsetkont;
	TextView txtsetrngt;
	TextView txtsetnotf;
	TextView txtsetalrm;
	TextView txtEdit;
	private String[] ImnMelodija ;
	ImageView imgsetfv;
	ImageView imgsetkont;
	ImageView imgsetrngt;
	ImageView imgsetnotf;
	ImageView imgsetalrm;
	ImageView imgedit;
	RelativeLayout rly_setriingt_item;
	RelativeLayout rly_setcontact_item;
	RelativeLayout rly_setnotif_item;
	RelativeLayout rly_setalarm_item;
	RelativeLayout rly_setfavor_item;
	RelativeLayout rly_edit_item;
	RelativeLayout rly_bb1;
	RelativeLayout rly_bb2;
	RelativeLayout rly_back;
	LinearLayout lly_bb1;
	LinearLayout lly_bb2;
	String idAplikacije ;
	public Typeface tf;

	int pozback;
	String nameAplk;

	Button homeBtn;
	Button moreappsBtn;
	Button nxtsBtn;
	Button nxtpBtn;
	Button favrbut;
	Button notbut;
	Button alrmbut;
	Button share;
	Button btn;
	int favIAID;
	int infoIAID;
	ImageButton backBtn;






	private void fromSatAsAdsEnd() {

		// Opens MasterActivity and finishes this screen, so it does not stay on the back stack.
		Intent i = new Intent(getApplicationContext(),
				MasterActivity.class);

		startActivity(i);

		finish();

	}

	private void onBackClick() {

		// Leaving waits for the ads manager's onAdsEnd callback. onAdsStart and onAdsError do
		// nothing, so navigation happens only when onAdsEnd is called.
		AdsManager.showAdsLeavingSetAsPage
		(new InterstitialAdsListener() {

			@Override
			public void onAdsStart() {}

			@Override
			public void onAdsError(String arg0, String arg1) {}

			@Override
			public void onAdsEnd() {

				fromSatAsAdsEnd();

			}
		},this);

	}

	private void StartEditActivity(){
		Intent intent = new Intent(getApplicationContext(), RingdroidSelectActivity.class);
		
		
		intent.setAction(Intent.ACTION_GET_CONTENT);
		
		// Uses pozicija rather than currentClickedIndex; on this screen the edit action always
		// copies the entry at pozicija, so both name the same ringtone.
		intent.putExtra("SoundName", ringtoneList.get(pozicija).getCustomizedName());
		
		this.startActivity(intent);
	}
}
