/*
 * Adds an audio file to the MediaStore marked as a ringtone, notification or alarm. It can set
 * such an entry as the system default for that type, or delete the entry by its URI. The inserted
 * row's URI string links the three calls. The SmsActivity is held in a static field, so the most
 * recent constructor call sets the context for every instance.
 */
package mimelio.proj;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvirel.mimelio.R;

import java.io.File;

public class SmsPodrs {
	private static SmsActivity tonoviRef;
	private static SmsPodrs instance;
	
	public SmsPodrs(SmsActivity tonovi) {
		super();
		SmsPodrs.tonoviRef = tonovi;
	}
	
	/**
	 * The title is "<app name>: " followed by montageName. The size is 0 if the file is missing,
	 * because File.length() gives 0 for a path that does not exist.
	 */
	public String prepareDefaultRingtone(String mp3File, int ringtoneManagerType, String montageName){
		String appTitle = tonoviRef.getString(R.string.app_name);
		File f = new File(mp3File);
		System.out.println("f path="+ f.getAbsolutePath());
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath() );
		values.put(MediaStore.MediaColumns.TITLE, appTitle + ": " + montageName);
		values.put(MediaStore.MediaColumns.SIZE, f.length() );
		
		
		// Type values other than these three mark no sound kind on the entry.
		switch (ringtoneManagerType) {
		
		case RingtoneManager.TYPE_RINGTONE:
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			break;
		case RingtoneManager.TYPE_NOTIFICATION:			
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			break;
		case RingtoneManager.TYPE_ALARM:	
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			break;
		default:
			break;
		}
		
					
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
		System.out.println("Milan0_uri=" + uri );
		
		
		// A rejected insert gives null here, and the method then returns null instead of a URI
		// string.
		Uri newUri = tonoviRef.getContentResolver().insert(uri, values);
		
		System.out.println("Milan1_uri=" + newUri );
		
		return newUri != null ? newUri.toString() : null;
		
	}
	
	/**
	 * With a null uri nothing is changed.
	 */
	public void setDefaultRingtone(int ringtoneManagerType, String uri ){
		if (uri != null) {
			Uri desiredUri = Uri.parse(uri);
			RingtoneManager.setActualDefaultRingtoneUri(tonoviRef, ringtoneManagerType, desiredUri);
		}
		
	}
	
	/**
	 * The printed count is the number of MediaStore rows removed, 0 if the URI matched none.
	 */
	public void unSetDefaultRingtone(String uri){
		System.out.println("delete: uri=" + uri);
		if (uri != null){
		int lines = tonoviRef.getContentResolver().delete(Uri.parse(uri), null, null);
		System.out.println("Delete row: "+ lines);
		}
		
	}

}
