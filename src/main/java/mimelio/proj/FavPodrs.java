package mimelio.proj;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvirel.mimelio.R;

import java.io.File;

// FavoriteActivity's media store entries and system default sounds.
public class FavPodrs {
	private FavoriteActivity favRef;

	public FavPodrs(FavoriteActivity favoriteActivity) {
		favRef = favoriteActivity;
	}

	public String zzzprepareDefaultRingtone(String path, int ring_i, String str) {
		File f = new File(path);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, favRef.getString(R.string.app_name) + ": " + str);
		values.put(MediaStore.MediaColumns.SIZE, f.length());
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
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
		// Remove any existing entry for the same file before inserting it again
		favRef.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{f.getAbsolutePath()});
		return favRef.getContentResolver().insert(uri, values).toString();
	}

	public void zzzsetDefaultRingtone(int ring_i, String newUri) {
		RingtoneManager.setActualDefaultRingtoneUri(favRef, ring_i, Uri.parse(newUri));
	}

	public void zzzunSetDefaultRingtone(String oldUri) {
		if (oldUri != null) {
			favRef.getContentResolver().delete(Uri.parse(oldUri), null, null);
		}
	}
}
