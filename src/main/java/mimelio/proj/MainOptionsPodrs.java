/*
 * Registers an audio file in the media store as a ringtone, notification or alarm sound, sets an
 * entry as the system default for a type, and deletes entries, all through the MainOptions context
 * kept in a static field. Entries are passed between calls as URI strings.
 */
package mimelio.proj;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvirel.mimelio.R;

import java.io.File;

public class MainOptionsPodrs
{
	private static MainOptionsPodrs instance = null;
	private static MainOptions optionsRef = null;
	public MainOptionsPodrs(MainOptions ref) {
		optionsRef = ref;
	}
	
	/**
	 * Title, size and type flag are built as in the about-screen variant. Because of the delete,
	 * preparing the same path twice leaves a single row, and a URI returned earlier for that path
	 * no longer points at a row. Returns the new URI string, or null if the insert fails.
	 */
	public String prepareDefaultRingtone(String name, int fileType, String title) {
		String appName = optionsRef.getString(R.string.app_name);
		File f = new File(name);
        System.out.println("f path="+f.getAbsolutePath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, appName + ": " +title);
        values.put(MediaStore.MediaColumns.SIZE, f.length());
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
        optionsRef.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{f.getAbsolutePath()});
        Uri newUri = optionsRef.getContentResolver().insert(uri, values);
        System.out.println("uri="+newUri);
        return newUri != null ? newUri.toString() : null;
	}
	
	/**
	 * A null URI, as returned by a failed prepare, is ignored. Otherwise fileType picks which
	 * system default changes.
	 */
	public void setDefaultRingtone(int fileType, String suri) {
		if (suri != null) {
			Uri uri = Uri.parse(suri);
			RingtoneManager.setActualDefaultRingtoneUri(optionsRef, fileType, uri);
		}
	}
	
	public void unSetDefaultRingtone(String suri) {
        System.out.println("delete: uri="+suri);
        if (suri!=null) {
        	int i = optionsRef.getContentResolver().delete(Uri.parse(suri), null, null);
            System.out.println("Delete row: "+i);
        }
	}
}
