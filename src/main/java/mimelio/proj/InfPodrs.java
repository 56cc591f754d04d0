/*
 * Registers an audio file in the system media store as a ringtone, notification or alarm sound,
 * makes an entry the default for one of those types, and removes an entry again. Calls pass the
 * entry along as a URI string, and a null string makes setting and removing do nothing. The
 * constructor stores the activity in a static field, so the most recently built instance decides
 * the context that every instance uses.
 */
package mimelio.proj;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvirel.mimelio.R;

import java.io.File;

public class InfPodrs
{
	private static InfPodrs instance = null;
	private static AboutActivity infRef = null;
	public InfPodrs(AboutActivity ref) {
		infRef = ref;
	}
	
	/**
	 * Builds the row from the file path. The title is the app name plus ": " plus title, the size
	 * comes from File.length (0 for a missing file), and one flag is set to match fileType; an
	 * unknown type sets no flag. Returns the inserted row's URI string, or null if the insert
	 * fails.
	 */
	public String prepareDefaultRingtone(String name, int fileType, String title) {
		String appName = infRef.getString(R.string.app_name);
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
        System.out.println("Jordan0_uri="+uri);
        Uri newUri = infRef.getContentResolver().insert(uri, values);
        System.out.println("Jordan1_uri="+newUri);
        return newUri != null ? newUri.toString() : null;
	}
	
	public void setDefaultRingtone(int fileType, String suri) {
		if (suri != null) {
			Uri uri = Uri.parse(suri);
			RingtoneManager.setActualDefaultRingtoneUri(infRef, fileType, uri);
		}
	}
	
	public void unSetDefaultRingtone(String suri) {

        System.out.println("delete: uri="+suri);
        if (suri!=null) {
        	int i = infRef.getContentResolver().delete(Uri.parse(suri), null, null);
            System.out.println("Delete row: "+i);
        }

	}
}
