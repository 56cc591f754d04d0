/*
 * Queries the media store's external audio for id, title and path. When the intent carries a
 * SoundName extra, a LIKE match on the title filters the rows; otherwise every row is listed. A
 * cursor adapter shows the titles, and the same cursor is read again on a tap to get the file
 * path, which is passed to RingdroidEditActivity as a file URI. The cursor is closed when the
 * activity is destroyed.
 */
package mimelio.cutter;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.ralvirel.mimelio.R;

import java.io.File;

// Lists the sounds of the media store whose title holds the asked name; a tap opens the editor for that sound.
public class RingdroidSelectActivity extends ListActivity {

	private Cursor cursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_select);

		String soundName = getIntent().getStringExtra("SoundName");
		String selection = null;
		String[] selectionArgs = null;
		if (soundName != null) {
			selection = MediaStore.Audio.Media.TITLE + " LIKE ?";
			// The % on both sides lets any title containing the name match, so Bell matches
			// Morning Bell.
			selectionArgs = new String[] { "%" + soundName + "%" };
		}
		cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA },
				selection, selectionArgs, null);
		setListAdapter(new SimpleCursorAdapter(this, R.layout.media_select_row, cursor,
				new String[] { MediaStore.Audio.Media.TITLE }, new int[] { R.id.row_title }, 0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Moves the shared cursor to the tapped row, since the adapter moves it while binding
		// rows.
		cursor.moveToPosition(position);
		String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		Intent edit = new Intent(this, RingdroidEditActivity.class);
		edit.setData(Uri.fromFile(new File(path)));
		startActivity(edit);
	}
}
