/*
 * Registers an audio file in the MediaStore as a ringtone, notification or alarm sound, makes it a
 * system default, and removes such entries again. prepareDefaultRingtone returns the new row's URI
 * as a string. setDefaultRingtone and unSetDefaultRingtone take that string, and both do nothing
 * when it is null.
 */
package mimelio.proj;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvirel.mimelio.R;

import java.io.File;

public class FavOptionsPodrs {
	
	/**
	 * Static, so each new instance replaces the FavOptions reference for all instances.
	 */
	private static FavOptions optionsRef;	
	private static FavOptionsPodrs instance=null;

	public FavOptionsPodrs(FavOptions options) {
			optionsRef=options;
	}
	
	public String prepareDefaultRingtone(String path, int ring_i, String str) {
		
		// The title becomes the app name, ": " and str, e.g. "App: Alarm 2".
		String appName = optionsRef.getString(R.string.app_name);
		
		File f=new File(path);
		System.out.println ("f path="+f.getAbsolutePath());
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, appName + ": "+str);
		values.put(MediaStore.MediaColumns.SIZE, f.length());
		
		// A ring_i other than the three RingtoneManager types sets no IS_ flag, so the row is
		// inserted without a role.
		switch (ring_i) {
		case RingtoneManager.TYPE_RINGTONE:
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			break;
		case RingtoneManager.TYPE_ALARM:
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			break;
		}		
		
		// Picks the internal or external audio table from the file's path.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
		System.out.println ("Ivo_ values ="+values.toString());
		System.out.println ("Zoran0_uri="+uri);
		// Remove any existing entry for the same file before inserting it again
		optionsRef.getContentResolver().delete(
				uri,
				MediaStore.MediaColumns.DATA + "=?",
				new String[] { f.getAbsolutePath() });
		// insert can return null, which is passed back to the caller as null.
		Uri newUri = optionsRef.getContentResolver().insert(uri, values);
		return newUri != null ? newUri.toString() : null;
	}
	
	public void setDefaultRingtone(int ring_i, String newUri) {
		if (newUri != null) {
			Uri uri = Uri.parse(newUri);
			// Makes the parsed row the system default for the ring_i sound type.
			RingtoneManager.setActualDefaultRingtoneUri(optionsRef, ring_i,
					uri);
		}

	}
	
	public void unSetDefaultRingtone(String oldUri) {
		System.out.println ("delete: uri="+oldUri);
		if (oldUri != null) {
		    // Deletes the MediaStore row the URI names; the count is only printed.
		    int rows_deleted = optionsRef.getContentResolver().delete(Uri.parse(oldUri), null, null);
		    System.out.println ("Delete row: " + rows_deleted);}
	}


}
