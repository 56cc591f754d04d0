/*
 * Registers a sound file in the media store as a notification, ringtone or alarm entry titled with
 * the app name. It can also make such an entry the system default for a type, and delete an entry
 * by its URI. prepareDefaultRingtone returns the new entry's URI as a string, or null when the
 * store refuses the insert. Both other methods ignore a null URI, so a refused entry leaves the
 * defaults unchanged.
 */
package mimelio.proj;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvirel.mimelio.R;

import java.io.File;

// MasterActivity's media store entries and system default sounds.
public class MainPodrs {
	private Context mainRef;

	public MainPodrs(Context ref) {
		mainRef = ref;
	}

	public String prepareDefaultRingtone(String name, int fileType, String title) {
		File f = new File(name);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, mainRef.getString(R.string.app_name) + ": " + title);
		values.put(MediaStore.MediaColumns.SIZE, f.length());
		// Any other type sets no flag, so the entry is inserted without a kind.
		switch (fileType) {
		case RingtoneManager.TYPE_NOTIFICATION:
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			break;
		case RingtoneManager.TYPE_RINGTONE:
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			break;
		case RingtoneManager.TYPE_ALARM:
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			break;
		}
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
		// Drop any existing media entry for this file before inserting a new one
		mainRef.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{f.getAbsolutePath()});
		Uri newUri = mainRef.getContentResolver().insert(uri, values);
		// Returns null when the store answers the insert with null.
		return newUri != null ? newUri.toString() : null;
	}

	public void setDefaultRingtone(int fileType, String suri) {
		if (suri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(mainRef, fileType, Uri.parse(suri));
		}
	}

	public void unSetDefaultRingtone(String suri) {
		if (suri != null) {
			mainRef.getContentResolver().delete(Uri.parse(suri), null, null);
		}
	}
}
