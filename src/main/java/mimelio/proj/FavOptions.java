/*
 * Shows the actions for one favorite ringtone, chosen by the "position" extra: install or
 * uninstall it as ringtone, notification or alarm, toggle its favorite flag, assign it to a
 * contact, or copy it for the editor. onCreate builds ringtoneList through prepareRingtone, from
 * the assets on first run or from the saved settings file after that, and filterList narrows it to
 * favorites in mFilteredList, which pozicija indexes. Every action listener goes through
 * applyOption with a code from 0 to 5. Installs and edit copies run on a worker thread and post to
 * a Handler, which dismisses the progress dialog and finishes on the main thread.
 * currentClickedIndex and currentInstallRingtoneType are set before the thread starts and are read
 * later by the thread and the handler callbacks. onPause writes ringtoneList back to the settings
 * file and marks it as existing, so the next onCreate loads it instead of rebuilding from assets.
 */
package mimelio.proj;

import android.annotation.SuppressLint;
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
 * The storage paths below are built from Environment.getExternalStorageDirectory plus fixed
 * "/mimelio/..." suffixes, such as "/mimelio/ringtones/".
 */
@SuppressLint("SdCardPath")
public class FavOptions extends Activity {

	private GridView gridView;
	private int[] bgSlike;
	private int[] bgSlikeNormal;
	private int[] bgSlikeNormal_2;
	public int nmb_melodija;
	private int[] bgSlikeActive;
	/**
	 * Index into mFilteredList, the favorites only, not into ringtoneList; it comes from the
	 * "position" extra and defaults to 0.
	 */
	private int pozicija;
	private MediaPlayer player;
	private FavOptionsFileMan fileHandler;
	private FavOptionsPodrs ringtoneHelper;
	/**
	 * The full ringtone and notification list, in asset order, that is saved to
	 * "tttringtone.setting".
	 */
	private ArrayList<MyRingtone> ringtoneList;
	/**
	 * filterList adds the same MyRingtone references that ringtoneList holds, so flags changed
	 * through this list also show in ringtoneList and are saved by onPause.
	 */
	private ArrayList<MyRingtone> mFilteredList;
	private ProgressDialog progressD;
	private ProgressDialog progressDEdit;
	private int tipfor;
	/**
	 * Index into mFilteredList of the item being acted on; it stays -1 until an action runs and is
	 * read again on the worker thread and in the handler callbacks.
	 */
	private int currentClickedIndex = -1;
	/**
	 * -111 matches none of the RingtoneManager TYPE_* constants; applyOption sets a real type
	 * before each install, and both the worker's switch and setDefaultRingtone choose their branch
	 * from it.
	 */
	private int currentInstallRingtoneType = -111;
	
	/**
	 * Request code passed to the contact picker and matched in onActivityResult.
	 */
	private static final int RINGTONE_CONTACT = 7;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * this callback runs on the main thread after the install worker sends its empty message, and
	 * it may touch the dialog and show toasts.
	 */
	private Handler copyFileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both checks keep dismiss from running when no dialog was created or it is already
			// gone.
			if (progressD != null && progressD.isShowing())
				progressD.dismiss();
			showMessageDidInstall();
		}
	};
	
	/**
	 * Counterpart of copyFileHandler for the edit copy: it dismisses progressDEdit and then opens
	 * the editor.
	 */
	private Handler copyFileHandlerEdit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDEdit != null && progressDEdit.isShowing())
				progressDEdit.dismiss();
			ShowMessageDidCopy();
		}
	};

	RelativeLayout rly_back, rly_bb1, rly_bb2;
	ImageButton backBtn;
	ImageView imgsetfv, imgsetkont, imgsetrngt, imgsetnotf, imgsetalrm, imgedit;
	TextView txtsetfv, txtsetkont, txtsetrngt, txtsetnotf, txtsetalrm, txtEdit;
	public Typeface tf;
	Button alrmbut, favrbut, notbut;
	Button btn, nxtpBtn, nxtsBtn, homeBtn, moreappsBtn, share;
	LinearLayout lly_bb1, lly_bb2;

	private String[] ImnMelodija;
	Integer nmb_ringtonova, nmb_notifikacija, nmb_alarma;
	int infoIAID = 0;
	int favIAID = 0;
	int pozNAID = 0;
	int pozAlNeaktID = 0;
	int pozNID = 0;
	int pozalrAID = 0;
	int pozback = 0;
	long lastDown;
	long lastDuration;
	Intent in;
	RelativeLayout rly_setriingt_item, rly_setcontact_item, rly_setnotif_item, rly_setalarm_item, rly_setfavor_item, rly_edit_item;
	String nameAplk, idAplikacije;
	String jb_author;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Resources resource = getResources();
		ImnMelodija = resource.getStringArray(R.array.ringtone_sys_name_list);
		jb_author = resource.getString(R.string.jb_author);

		setContentView(R.layout.activity_options);

		SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		boolean firstrun = settings.getBoolean("firstrun", true);

		Intent intent = getIntent();
		pozicija = intent.getIntExtra("position", 0);// ovo je za da zna na
														// kom se mestu kliknulo
		Log.d("Mire", "pozicija = " + pozicija);
		System.out.println("pozicija_svi: " + pozicija);

		nameAplk = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.app_id);

		String brst1 = resource.getString(R.string.nmb_melodija);
		String brst2 = resource.getString(R.string.nmb_melodija_n);

		// Integer.valueOf throws NumberFormatException if either resource is not a plain decimal
		// integer; for values "10" and "5", nmb_melodija is 15, the size of the combined name
		// arrays used in prepareRingtone and loadRingtoneSetting.
		nmb_ringtonova = Integer.valueOf(brst1.toString());
		nmb_notifikacija = Integer.valueOf(brst2.toString());
		nmb_melodija = nmb_ringtonova + nmb_notifikacija;

		backBtn = (ImageButton) findViewById(R.id.backButton);

		imgsetfv = (ImageView) findViewById(R.id.ImageFav);
		imgsetfv.setClickable(true);

		imgsetkont = (ImageView) findViewById(R.id.ImageKontk);
		imgsetkont.setClickable(true);

		imgsetrngt = (ImageView) findViewById(R.id.ImageRing);
		imgsetrngt.setClickable(true);

		imgsetnotf = (ImageView) findViewById(R.id.ImageNotif);
		imgsetnotf.setClickable(true);

		imgsetalrm = (ImageView) findViewById(R.id.ImageAlar);
		imgsetalrm.setClickable(true);

		imgedit = (ImageView) findViewById(R.id.imageedit);
		imgedit.setClickable(true);

		txtsetfv = (TextView) findViewById(R.id.TextView04);
		txtsetfv.setClickable(true);

		txtsetkont = (TextView) findViewById(R.id.TextView01);
		txtsetkont.setClickable(true);

		txtsetrngt = (TextView) findViewById(R.id.textView1);
		txtsetrngt.setClickable(true);

		txtsetnotf = (TextView) findViewById(R.id.TextView02);
		txtsetnotf.setClickable(true);

		txtsetalrm = (TextView) findViewById(R.id.TextView03);
		txtsetalrm.setClickable(true);

		txtEdit = (TextView) findViewById(R.id.textedit);
		txtEdit.setClickable(true);
		
		// Each action has a row, an image and a label, and all three get the same listener below,
		// so a tap on any of them runs the same action.
		rly_setriingt_item = (RelativeLayout) findViewById(R.id.setringtoneitem);
		rly_setcontact_item = (RelativeLayout) findViewById(R.id.setcontactitem);
		rly_setnotif_item = (RelativeLayout) findViewById(R.id.setnotificationitem);
		rly_setalarm_item = (RelativeLayout) findViewById(R.id.setalarmitem);
		rly_setfavor_item = (RelativeLayout) findViewById(R.id.setfavoritboxitem);
		rly_edit_item = (RelativeLayout) findViewById(R.id.edititem);

		rly_setriingt_item.setClickable(true);
		rly_setcontact_item.setClickable(true);
		rly_setnotif_item.setClickable(true);
		rly_setalarm_item.setClickable(true);
		rly_setfavor_item.setClickable(true);
		rly_edit_item.setClickable(true);

		// These helpers must exist before prepareRingtone, because loadRingtoneSetting reads the
		// saved list through fileHandler.
		fileHandler = new FavOptionsFileMan(this);
		ringtoneHelper = new FavOptionsPodrs(this);

		// Order matters: filterList walks ringtoneList, which prepareRingtone fills, and
		// RefreshButtons reads mFilteredList, which filterList builds.
		prepareRingtone();
		filterList();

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
		
		System.out.println("Mire_ringtonelistsize" + ringtoneList.size());
		// This reads ringtoneList at pozicija, while RefreshButtons and the actions read
		// mFilteredList at the same index.
		System.out.println("Mire_ringtonelist.get is installed " + ringtoneList.get(pozicija).isInstallRingtone());
		// Sets the four toggle labels to install or uninstall text from the current flags.
		RefreshButtons();
	}
   @Override
   public void onStart() {
	   super.onStart();
	   System.out.println("onStart");
       SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
       boolean isFirstRun1 = settings.getBoolean("tttfirst_run", true);
   }
   
   @Override
   public void onPause() {
       super.onPause();
       System.out.println("onPause!");

       // Saving here also saves changes made through mFilteredList, since both lists share the
       // objects; the flag written next makes prepareRingtone load this file on the next run
       // instead of rebuilding from assets.
       saveRingtoneSetting();
       SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
       settings.edit().putBoolean("tttsetting_exist", true).commit();
   }
	
   /**
    * Option codes are 0 ringtone, 1 contact, 2 notification, 3 alarm, 4 favorite and 5 edit; mjest
    * indexes mFilteredList. Codes 0, 2, 3 and 4 toggle, choosing between undo and do from the
    * item's current flag.
    */
   public void applyOption(final int option, final int mjest) {
		MyRingtone selectedRingtone = mFilteredList.get(mjest);

		Intent i = new Intent(getApplicationContext(), MasterActivity.class);
		SharedPreferences defaultPrefs = null;
		switch (option) {
		case 0://ringtone
			// Uninstall runs synchronously and toasts here. Install sets the type first, because
			// the worker thread and the handler callback read currentInstallRingtoneType rather
			// than taking it as an argument.
			if (selectedRingtone.isInstallRingtone()) {
				uninstallRingtone("/mimelio/ringtones/", mjest);
				Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
			} else {
				defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				installRingtone("/mimelio/ringtones/", mjest);
			}
			break;
		case 1://kontakt
			// Contact assignment has no toggle; it opens a picker, and onActivityResult does the
			// work.
			postContactR(mjest);
			break;
		case 2://notifikacije
			if (selectedRingtone.isInstallNotification()) {
				uninstallRingtone("/mimelio/notifications/", mjest);
				Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
			} else {
				defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
				currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
				installRingtone("/mimelio/notifications/", mjest);
			}
			break;
		case 3://alarm
			if (selectedRingtone.isInstallAlarm()) {
				uninstallRingtone("/mimelio/alarms/", mjest);
				Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
			} else {
				defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
				currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
				installRingtone("/mimelio/alarms/", mjest);
			}
			break;
		case 4://favorite
			if (selectedRingtone.isInstallFavorite()) {
				unsetFavoriteRingtone(mjest);
				Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
			} else {
				defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				setFavoriteRingtone(mjest);
				Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
			}
			break;
		case 5://edit
			defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			// Copies the file into the editor folder; copyFileHandlerEdit then opens the editor.
			CopyRingtoneBeforeEdit("/mimelio/editor/", mjest);

			break;
		
	}
}
	
	/**
	 * Marks the item as sent to the editor before checking storage. If external storage is not
	 * mounted, nothing is copied, no dialog shows and the editor does not open. The copy and the
	 * prepareDefaultRingtone call happen only when the file is not already in the editor folder,
	 * but the handler message is sent either way, so the editor opens for an existing copy as
	 * well.
	 */
	private void CopyRingtoneBeforeEdit(String path, int ringtoneIndexClicked) {
		currentClickedIndex = ringtoneIndexClicked;
		final MyRingtone selectedRingtone = mFilteredList.get(currentClickedIndex);
		selectedRingtone.setInstallEditor(true);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String sddir = Environment.getExternalStorageDirectory().toString();
			final String destPath = sddir + path;
			File foldRing = new File(destPath);
			if (!foldRing.exists()) {
				foldRing.mkdirs();
			}

			// The last argument makes the dialog non-cancelable, so only copyFileHandlerEdit
			// removes it.
			progressDEdit = ProgressDialog.show(this, getString(R.string.progress_dialog_title_wait), getString(R.string.progress_dialog_message_copying), false, false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					File fis = new File(destPath + File.separator + selectedRingtone.getRingtoneFilename());
					if (!fis.exists()) {
						fileHandler.copyFileToDest(selectedRingtone.getRingtoneFilename(), destPath);

						MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
						String sddir = Environment.getExternalStorageDirectory().toString();
						ringtoneHelper.prepareDefaultRingtone(sddir + "/mimelio/editor/" + ringtone.getRingtoneFilename(), currentInstallRingtoneType,
								ringtone.getCustomizedName());

					}
					// Hands control back to the main thread, where the dialog can be dismissed and
					// an activity started.
					copyFileHandlerEdit.sendEmptyMessage(0);
				}

			}).start();
		}
	}

	/**
	 * Sets the flag that matches the path before the storage check, so the label flips even if
	 * nothing is copied; a path other than the three literals sets no flag. The worker then stores
	 * the MediaStore URI from prepareDefaultRingtone in the URI field chosen by
	 * currentInstallRingtoneType, not by path, so callers pair them as applyOption does:
	 * "/mimelio/ringtones/" with TYPE_RINGTONE, and so on.
	 */
	private void installRingtone(String path, int ringtoneIndexClicked) {
		currentClickedIndex = ringtoneIndexClicked;
		final MyRingtone selectedRingtone = mFilteredList.get(currentClickedIndex);
		if (path.equals("/mimelio/ringtones/")) {
			selectedRingtone.setInstallRingtone(true);
		} else if (path.equals("/mimelio/notifications/")) {
			selectedRingtone.setInstallNotification(true);
		} else if (path.equals("/mimelio/alarms/")) {
			selectedRingtone.setInstallAlarm(true);
		}

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String sddir = Environment.getExternalStorageDirectory().toString();
			final String destPath = sddir + path;
			File foldRing = new File(destPath);
			if (!foldRing.exists()) {
				foldRing.mkdirs();
			}

			progressD = ProgressDialog.show(this, getString(R.string.progress_dialog_title_wait), getString(R.string.progress_dialog_message_installing), false, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// An existing file is reused, so reinstalling after an uninstall that failed
					// to delete the file skips the copy.
					File fis = new File(destPath + File.separator + selectedRingtone.getRingtoneFilename());
					if (!fis.exists()) {
						fileHandler.copyFileToDest(selectedRingtone.getRingtoneFilename(), destPath);
					}

					// The item is looked up again through the shared index at run time instead of
					// using the captured selectedRingtone.
					MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
					String sddir = Environment.getExternalStorageDirectory().toString();

					// A type outside the three cases, such as the initial -111, stores no URI, yet
					// the message below is still sent.
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						ringtone.setRingtoneUri(ringtoneHelper.prepareDefaultRingtone(sddir + "/mimelio/ringtones/"
								+ ringtone.getRingtoneFilename(), currentInstallRingtoneType, ringtone.getCustomizedName()));
						break;
					case RingtoneManager.TYPE_NOTIFICATION:
						ringtone.setNotificationUri(ringtoneHelper.prepareDefaultRingtone(sddir + "/mimelio/notifications/"
								+ ringtone.getRingtoneFilename(), currentInstallRingtoneType, ringtone.getCustomizedName()));
						break;
					case RingtoneManager.TYPE_ALARM:
						ringtone.setAlarmUri(ringtoneHelper.prepareDefaultRingtone(sddir + "/mimelio/alarms/" + ringtone.getRingtoneFilename(), currentInstallRingtoneType, ringtone.getCustomizedName()));
						break;
					}

					copyFileHandler.sendEmptyMessage(0);
				}

			}).start();
		}
	}

	/**
	 * Clears the flag and URI for the slot matching path, keeping the old URI so it can be unset
	 * in the system. If the preference for that slot names this file, compared case-insensitively,
	 * it is reset to the sentinel "tttccc", the same default the lookup uses for "not set". The
	 * flag is cleared even when storage is not mounted and nothing is deleted.
	 */
	private void uninstallRingtone(String path, int ringtoneIndexClicked) {
		currentClickedIndex = ringtoneIndexClicked;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
		String uriString = null;
		if (path.equals("/mimelio/ringtones/")) {
			if (preferences.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				preferences.edit().putString("ringtone", "tttccc").commit();
			}
			ringtone.setInstallRingtone(false);
			uriString = ringtone.getRingtoneUri();
			ringtone.setRingtoneUri(null);
		} else if (path.equals("/mimelio/notifications/")) {
			if (preferences.getString("notification", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				preferences.edit().putString("notification", "tttccc").commit();
			}
			ringtone.setInstallNotification(false);
			uriString = ringtone.getNotificationUri();
			ringtone.setNotificationUri(null);
		} else if (path.equals("/mimelio/alarms/")) {
			if (preferences.getString("alarm", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				preferences.edit().putString("alarm", "tttccc").commit();
			}
			ringtone.setInstallAlarm(false);
			uriString = ringtone.getAlarmUri();
			ringtone.setAlarmUri(null);
		}

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String destPath = Environment.getExternalStorageDirectory().toString() + path;
			boolean deleteResult = fileHandler.removeFileFromDest(destPath, ringtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + deleteResult);

			// The system default is unset only after the file really was removed.
			if (deleteResult == true) {
				ringtoneHelper.unSetDefaultRingtone(uriString);
			}
		}
	}
	
	/**
	 * The index is written to the private file "kntFile" before the picker opens, and
	 * onActivityResult reads it back there.
	 */
	public void postContactR(int mjest) {
		Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		
		write(Integer.toString(mjest),"kntFile");
		
		startActivityForResult(i, RINGTONE_CONTACT);
	}
	
	View.OnClickListener yourClickListener2 = new View.OnClickListener() { 
		@Override
		public void onClick(View v) {
			applyOption(2, pozicija);
			RefreshButtons();
		}
	};
	
	/**
	 * Listeners act on pozicija. RefreshButtons runs right after, and because installRingtone sets
	 * the flag before starting its thread, the label already shows "uninstall" while the copy is
	 * still in progress.
	 */
	View.OnClickListener clickListenerRingtone = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d("Mire", "pozicija = " + pozicija);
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
	
	/**
	 * Edit changes no flag shown on the labels, so there is no refresh here.
	 */
	View.OnClickListener clickListenerEdit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			applyOption(5, pozicija);
		}
	};

	/**
	 * Clears the "ringtone" preference if it names this file, then sets the flag; the item stays
	 * in mFilteredList until filterList runs again.
	 */
	private void setFavoriteRingtone(int mjest) {
		currentClickedIndex = mjest;
		SharedPreferences preferencess = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone rr = mFilteredList.get(currentClickedIndex);
		if (preferencess.getString("ringtone", "tttccc")
				.equalsIgnoreCase(rr.getRingtoneFilename())) {
			preferencess.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = "
				+ currentClickedIndex);
		rr.setInstallFavorite(true);
	}

	/**
	 * After clearing the flag, the item no longer belongs on this favorites screen, so this
	 * returns to FavoriteActivity and finishes; finishing triggers onPause, which saves the
	 * cleared flag.
	 */
	private void unsetFavoriteRingtone(int mjest) {
		currentClickedIndex = mjest;
		SharedPreferences preferencess = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone rr = mFilteredList.get(currentClickedIndex);
		if (preferencess.getString("ringtone", "tttccc")
				.equalsIgnoreCase(rr.getRingtoneFilename())) {
			preferencess.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
		rr.setInstallFavorite(false);
		StartFavoriteActivity();
	}
	
	/**
	 * Loads the saved list, then overwrites each display name by index from the current resources:
	 * the first nmb_ringtonova names come from ringtone_sys_name_list and the rest from
	 * ringtone_sys_name_list_not. With 3 and 2, data is {r0, r1, r2, n0, n1}. The arrays must be
	 * at least that long, and entries past data.length keep their saved names.
	 */
	private void loadRingtoneSetting() {
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		String[] dat = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String[] dat_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		String [] data = new String[nmb_melodija];
		
		for(int h = 0; h < nmb_ringtonova; h++){
			 data[h] = dat[h];
		}
		for (int h = nmb_ringtonova; h < nmb_melodija; h++) {
			data[h] = dat_not[h - nmb_ringtonova];
		}
		
		for (int i = 0; i < data.length && i < ringtoneList.size(); i++) {
			if (!ringtoneList.get(i).getCustomizedName().equals(data[i]))
				ringtoneList.get(i).setCustomizedName(data[i]);
		}
	}

	private void saveRingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}

	/**
	 * Runs on the main thread after an install copy; the part that takes effect is
	 * setDefaultRingtone with the type set in applyOption.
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
		new AlertDialog.Builder(this);
		
		setDefaultRingtone(currentInstallRingtoneType);
	}
	
	/**
	 * Runs on the main thread after the edit copy and opens the editor.
	 */
	private void ShowMessageDidCopy() {
		switch (currentInstallRingtoneType) {
		case RingtoneManager.TYPE_RINGTONE:
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			break;
		case RingtoneManager.TYPE_ALARM:
			break;
		}
		new AlertDialog.Builder(this);
		StartEditActivity();
	}

	/**
	 * Applies the stored URI for the given type as the system default and records the filename
	 * under "ringtone", "notification" or "alarm", the keys that uninstallRingtone and the
	 * favorite methods compare against. A type outside the three cases sets nothing but still
	 * shows the ringtone toast text.
	 */
	private void setDefaultRingtone(int type) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
		int toastText = R.string.toast_set_default_ringtone;
		switch (type) {
		case RingtoneManager.TYPE_RINGTONE:
			ringtoneHelper.setDefaultRingtone(type, ringtone.getRingtoneUri());
			preferences.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			toastText = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(type, ringtone.getNotificationUri());
			preferences.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
			break;
		case RingtoneManager.TYPE_ALARM:
			toastText = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(type, ringtone.getAlarmUri());
			preferences.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
			break;
		}
		Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * For a picked contact, this restores the ringtone index from "kntFile" and makes sure the
	 * audio file exists under a Ringtones folder, or in the cache directory without external
	 * storage. It then finds or creates a MediaStore row flagged as a ringtone for that path and
	 * writes its content URI into the contact's CUSTOM_RINGTONE. A cancelled pick or any other
	 * request code does nothing.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case RINGTONE_CONTACT:
			if ((resultCode == RESULT_OK)) {
				String savedPosition = read("kntFile");
				// read returns "" when "kntFile" cannot be opened, and Integer.valueOf("") throws
				// NumberFormatException.
				currentClickedIndex = Integer.valueOf(savedPosition.toString());

				final Uri uri = data.getData();
				// The last segment of the picked contact URI is the contact's _ID, used in the
				// update's where clause below.
				String contactId = uri.getLastPathSegment();
				Context context = getApplicationContext();
				ContentValues values = new ContentValues();

				File sdCardDirectory = null;

				if (Environment.getExternalStorageState()
						.equals(android.os.Environment.MEDIA_MOUNTED)) {
					// has the sdcard
					sdCardDirectory = new File(Environment
							.getExternalStorageDirectory(), "Ringtones");
				} else {
					sdCardDirectory = context.getCacheDir();
				}

				if (!sdCardDirectory.exists()) {
					sdCardDirectory.mkdirs();
				}
				MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
				File ringtoneFile = new File(sdCardDirectory,
						ringtone.getRingtoneFilename());

				// The file is created and filled only once; if createNewFile fails,
				// FileOutputStream still tries to create the file when opened.
				if (!ringtoneFile.exists()) {
					try {
						ringtoneFile.createNewFile();
					} catch (final IOException e) {
						e.printStackTrace();
					}

					// mp3
					InputStream is = null;
					InputStream source = null;
					OutputStream os = null;

					try {
						
						AssetManager assetManager = context.getAssets();
						os = new FileOutputStream(ringtoneFile);
						// prepareRingtone reads ringtones from "muzika" and notifications from
						// "tonovi", so a name not found in "muzika" is read from "tonovi".
						if (assetExists(this.getAssets(), "muzika" + "/" +
								ringtone.getRingtoneFilename())) {
							source = assetManager.open("muzika" + "/" +
									ringtone.getRingtoneFilename());
						}else{
							source = assetManager.open("tonovi" + "/" +
									ringtone.getRingtoneFilename());
						}
							is = new BufferedInputStream(source);
							byte[] buffer = new byte[1024];
							int length;
							// Copies in 1024-byte chunks until read returns -1 at end of stream.
							while ((length = is.read(buffer)) > 0) {
								os.write(buffer, 0, length);
							}
							os.flush();
							os.close();
							os = null;
							is.close();
							is = null;
						
					}catch (Exception e) {
							
					}

				}

		        Context mContext = context;
				
				
				final String[] cursor_cols = { MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.IS_RINGTONE};
				
				final String where = MediaStore.Audio.Media.DATA + " = ?";
				
				final Cursor cursor = mContext.getContentResolver().query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols, where,
						new String[] { ringtoneFile.getAbsolutePath() }, null);

				boolean jaJesamn = false;
				
				if (cursor != null) {
					int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
					int pathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

					int ringcolumIndex = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
				
					while (cursor.moveToNext()) {
						String path = cursor.getString(pathColumn);
						
						// IS_RINGTONE comes back as the string "1" when set; if several rows match
						// the path, the last one's URI is the one put into values.
						if(cursor.getString(ringcolumIndex) != null && cursor.getString(ringcolumIndex).equals("1")) {
							
							Uri base = MediaStore.Audio.Media.getContentUriForPath(path);
							Uri ring_track_uri = Uri.withAppendedPath(base, cursor.getString(idColumn));
							
							values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ring_track_uri.toString());
							jaJesamn = true;
						}
					}
					cursor.close();
					
					// No usable row was found, so any old rows for this path are deleted and a
					// fresh row flagged IS_RINGTONE is inserted; if insert returns null,
					// CUSTOM_RINGTONE is set to null.
					if(jaJesamn == false){
						
						context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
					
						Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());

						ContentValues valuesk = new ContentValues();

						context.getContentResolver().delete(uri1, MediaStore.MediaColumns.DATA + "=?",
								new String[] { ringtoneFile.getAbsolutePath() });

						valuesk.put(MediaStore.MediaColumns.DATA,
								ringtoneFile.getAbsolutePath());
						valuesk.put(MediaStore.MediaColumns.TITLE,
								ringtone.getRingtoneFilename());
						valuesk.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
						valuesk.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
						valuesk.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
						
						Uri newUri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
						Uri inserted = context.getContentResolver().insert(newUri, valuesk);
						String uriString = inserted != null ? inserted.toString() : null;
						
						values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);
						Log.i("LOG", "uriString: " + uriString);
					}
				
				}
		
				// Updates the single contact whose _ID matches the picked URI.
				context.getContentResolver().update(
						ContactsContract.Contacts.CONTENT_URI, values,
						ContactsContract.Contacts._ID + " = ?", new String[] { contactId });

				Cursor cur;
				// The display name is read but not kept; the success toast shows only when the
				// picked contact row can be read.
				cur = this.managedQuery(uri, null, null, null, null);  
				if (cur.moveToFirst()) {  
				  cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
				  Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show(); 
				} 
			}
		}
	}

    /**
     * Splits the asset path into folder and file name, lists that folder, and compares names
     * exactly, so case matters: "muzika/a.mp3" lists "muzika" and looks for "a.mp3". A path with
     * no folder lists the asset root, and an IOException gives false.
     */
    private static boolean assetExists(AssetManager assets, String filepath) {
        try {
            File file = new File(filepath);
            String parent = file.getParent();
            if (parent == null) {
                parent = "";
            }
            String fileName = file.getName();
            String[] nameses = assets.list(parent);
            if (nameses != null && nameses.length > 0) {
                for (String name : nameses) {
                    if (fileName.equals(name)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
        }
        return false;
    }

	
	private void StartFavoriteActivity() {
		Intent faOActivityIntent = new Intent(getApplicationContext(), FavoriteActivity.class);
		startActivity(faOActivityIntent);
		finish();
	}
	
	/**
	 * Only the four toggle labels depend on state; the contact and edit labels do not change here.
	 */
	private void RefreshButtons() {
        if (mFilteredList.get(pozicija).isInstallRingtone()) {
            txtsetrngt.setText(R.string.ctx_menu_uninstall_ringtone);
        } else {
            txtsetrngt.setText(R.string.ctx_menu_install_ringtone);
        }
        
        if (mFilteredList.get(pozicija).isInstallNotification()) {
            txtsetnotf.setText(R.string.ctx_menu_uninstall_notification);
        } else {
            txtsetnotf.setText(R.string.ctx_menu_install_notification);
        }
                
        if (mFilteredList.get(pozicija).isInstallAlarm()) {
            txtsetalrm.setText(R.string.ctx_menu_uninstall_alarm);
        } else {
            txtsetalrm.setText(R.string.ctx_menu_install_alarm);
        }
        
        if (mFilteredList.get(pozicija).isInstallFavorite()) {
            txtsetfv.setText(R.string.ctx_menu_uninstall_favorite);
        } else {
            txtsetfv.setText(R.string.ctx_menu_install_favorite);
        }
    }
	
	/**
	 * Returns the whole file as one string in the default charset, or "" if the file is missing or
	 * reading fails; after write("3", "kntFile"), read("kntFile") returns "3".
	 */
	public String read(String fileName) {
		String temp = "";
		FileInputStream fis = null;
		try {
			fis = openFileInput(fileName);
			// For a local file, available() gives its remaining size, so the single buffer holds
			// the whole content.
			byte[] input = new byte[fis.available()];
			while (fis.read(input) != -1) {
			}
			temp += new String(input);
			fis.close();
		} catch (FileNotFoundException fnfE) {
			fnfE.printStackTrace();
		} catch (IOException ioE) {
			ioE.printStackTrace();
		}
		return temp;
	}

	/**
	 * MODE_PRIVATE replaces any earlier content instead of appending, so only the latest index is
	 * kept.
	 */
	public void write(String msg, String fileName) {
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(fileName, Context.MODE_PRIVATE);
				fos.write(msg.getBytes());
			fos.close();
		} catch (FileNotFoundException fnfE) {
			fnfE.printStackTrace();
		} catch (IOException ioE) {
			ioE.printStackTrace();
		}
	}
	
	private void fromSatAsAdsEnd() {
		startActivity(new Intent(getApplicationContext(), FavoriteActivity.class));
		finish();
	}
	
	/**
	 * Leaving goes through an interstitial ad; navigation back to FavoriteActivity happens only in
	 * onAdsEnd, and the other two callbacks do nothing.
	 */
	private void onBackClick() {
		AdsManager.showAdsLeavingSetAsPage(new InterstitialAdsListener() {

			@Override
			public void onAdsStart() {
				
			}

			@Override
			public void onAdsError(String network, String error) {
				
			}

			@Override
			public void onAdsEnd() {
				fromSatAsAdsEnd();				
			}
		}, this);
	}
	/**
	 * The hardware back key takes the same ad path as the on-screen back button.
	 */
	@Override
	public void onBackPressed() {
		onBackClick();
	}
	
	/**
	 * Keeps the favorites in list order and stamps each with k, its index in ringtoneList. With
	 * favorites at indexes 1 and 4, mFilteredList becomes {r1 with altRbr 1, r4 with altRbr 4},
	 * and pozicija 1 then refers to r4.
	 */
	public void filterList(){
		mFilteredList = new ArrayList<MyRingtone>();
		int fla = 0;
		int k = 0;
		for (MyRingtone rb : ringtoneList){
				if(rb.isInstallFavorite()){
					mFilteredList.add(ringtoneList.get(k));
					mFilteredList.get(fla).setAltRbr(k);//cuvajuci ovaj broj necemo izgubiti originalni redosled
					fla++;
				}
			k++;	
		}
	}

	/**
	 * Writes each filtered item back to the ringtoneList slot recorded by filterList; since
	 * filterList stores the same references, this changes a slot only if an item in mFilteredList
	 * was replaced.
	 */
	public void filterList_zasave(){
		for(int pp = 0; pp < mFilteredList.size(); pp++){
			int altrbr = mFilteredList.get(pp).getAltRbr();
			ringtoneList.set(altrbr, mFilteredList.get(pp));
	 	} 
	}
	
	/**
	 * Without the "tttsetting_exist" flag, which onPause sets, the list is built from the asset
	 * folders. Ringtones come from "muzika" and are added only if the count of audio files equals
	 * nmb_ringtonova; notifications come from "tonovi" and are added only if their count equals
	 * the length of ringtone_sys_name_list_not. A group whose count differs is skipped, and files
	 * are paired with display names in the order the asset listing returns them.
	 */
	private void prepareRingtone() {
		SharedPreferences preferencess = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isFirstRun = preferencess.getBoolean("tttsetting_exist", false);
		if (!isFirstRun) {// first run, build data list
			System.out.println("file not exists!");
			Resources re = getResources();
			String brst1 = re.getString(R.string.nmb_melodija);
			String brst2 = re.getString(R.string.nmb_melodija_n);
			Integer.valueOf(brst1.toString());
			Integer brojNotifikacija = Integer.valueOf(brst2.toString()); 
			AssetManager as = getResources().getAssets();
			ringtoneList = new ArrayList<MyRingtone>();
			ArrayList<String> dataRingtone = new ArrayList<String>();
			ArrayList<String> dataNotification = new ArrayList<String>();
			try {
				String[] dat = as.list("muzika");
				String[] dat_sys = getResources().getStringArray(R.array.ringtone_sys_name_list);
				String[] dat_sys_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				String [] data_sys = new String [nmb_melodija];
				
				for(int i = 0; i < nmb_ringtonova; i++){
					 data_sys[i] = dat_sys[i];
				}
				for (int h = nmb_ringtonova; h < nmb_melodija; h++) {
					data_sys[h] = dat_sys_not[h - nmb_ringtonova];
				}
				
				for (String name : dat) {
					// The last dot-separated part is taken as the extension and compared
					// case-insensitively: "bell.MP3" gives {"bell", "MP3"} and is kept, while a
					// name without a dot is compared whole.
					String[] mp3tr = name.split("\\.");
					if (mp3tr[mp3tr.length - 1].equalsIgnoreCase("mp3") || mp3tr[mp3tr.length - 1].equalsIgnoreCase("wav")
							|| mp3tr[mp3tr.length - 1].equalsIgnoreCase("wma")) {
						dataRingtone.add(name);
					}
				}
				
				// data_sys.length minus brojNotifikacija is nmb_ringtonova, so for 10 and 5 this
				// needs exactly 10 audio files in "muzika".
				if (dataRingtone.size() == data_sys.length - brojNotifikacija) {
					for (int i = 0; i < data_sys.length - brojNotifikacija; i++) {
						MyRingtone ringtone = new MyRingtone(dataRingtone.get(i), data_sys[i]);
						ringtoneList.add(ringtone);
					}
				}
				/*NOTIFIKACIJE*/
				String[] dat_not = as.list("tonovi");
				dat_sys_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				for (String name : dat_not) {
					String[] mp3tr = name.split("\\.");
					if (mp3tr[mp3tr.length - 1].equalsIgnoreCase("mp3") || mp3tr[mp3tr.length - 1].equalsIgnoreCase("wav") || mp3tr[mp3tr.length - 1].equalsIgnoreCase("wma")) {
						dataNotification.add(name);
					}
				}
				if (dataNotification.size() == dat_sys_not.length) {
					// The counter is offset by nmb_ringtonova + 1, and the subtraction below
					// cancels it: with nmb_ringtonova 3 and two notification names, i is 4 and 5,
					// which reads indexes 0 and 1.
					for (int i = nmb_ringtonova + 1; i < nmb_ringtonova + 1 + dat_sys_not.length; i++) {
						MyRingtone ringtone = new MyRingtone(dataNotification.get(i - nmb_ringtonova - 1), dat_sys_not[i - nmb_ringtonova - 1]);
						ringtoneList.add(ringtone);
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
	 * Opens the editor with ACTION_GET_CONTENT and passes the display name of the item at pozicija
	 * as "SoundName".
	 */
	private void StartEditActivity(){
		final Intent i = new Intent(getApplicationContext(),RingdroidSelectActivity.class);
		i.setAction(Intent.ACTION_GET_CONTENT);
		i.putExtra("SoundName", mFilteredList.get(pozicija).getCustomizedName());
		startActivity(i);
		}
}
