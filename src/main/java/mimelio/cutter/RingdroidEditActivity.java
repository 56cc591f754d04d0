/*
 * Reads the whole file named by the intent's data path into memory, splits it into audio frames
 * with readFrames, and shows the file name with the total length. On save, the typed start and end
 * are checked against that length. Every frame whose start time lies in [start, end) is then
 * copied byte for byte into a new file under mimelio/ringtones on external storage, and that file
 * is entered in the media store as a ringtone. onCreate fills data and frames once, and save
 * relies on the frame offsets pointing into that same data array.
 */
package mimelio.cutter;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvirel.mimelio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// Cuts an MP3 between a start and an end (seconds) into a new ringtone, as whole MPEG audio frames.
public class RingdroidEditActivity extends Activity {

	/**
	 * Bitrates in kbps (readFrames multiplies by 1000), indexed by the header's 4-bit bitrate
	 * index; indexes 0 and 15 are refused before lookup, so index 15 is never read from these
	 * 15-entry tables.
	 */
	private static final int[] BITRATES_MPEG1 = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };
	private static final int[] BITRATES_MPEG2 = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 };
	/**
	 * Base sample rates by the 2-bit rate index; index 3 is refused before lookup, and MPEG2 and
	 * MPEG2.5 halve or quarter these values.
	 */
	private static final int[] SAMPLE_RATES = { 44100, 48000, 32000 };

	private File soundFile;
	private byte[] data;
	// each frame: its offset and length in bytes, its start and duration in seconds
	private List<double[]> frames;
	/**
	 * Total length in seconds; it stays 0 when no frame was found.
	 */
	private double length;
	private EditText startText, endText, nameText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		startText = (EditText) findViewById(R.id.starttext);
		endText = (EditText) findViewById(R.id.endtext);
		nameText = (EditText) findViewById(R.id.filename);

		soundFile = new File(getIntent().getData().getPath());
		try {
			data = Files.readAllBytes(soundFile.toPath());
		} catch (IOException e) {
			// A read failure leaves an empty array, so readFrames finds no frames and save later
			// refuses with the extension message.
			data = new byte[0];
		}
		frames = readFrames(data);
		if (!frames.isEmpty()) {
			double[] last = frames.get(frames.size() - 1);
			// The last frame's start plus its duration is the sum of all frame durations.
			length = last[2] + last[3];
		}
		((TextView) findViewById(R.id.info)).setText(
				String.format(Locale.US, "%s: %.2f s", soundFile.getName(), length));

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		// An unreadable or frameless file is refused with the same message as a name that doesn't
		// end in .mp3.
		if (!soundFile.getName().toLowerCase(Locale.US).endsWith(".mp3") || frames.isEmpty()) {
			refuse(R.string.bad_extension_error);
			return;
		}
		// seconds gives -1 for text that isn't a number, which fails start >= 0 below; NaN fails
		// every comparison and is refused as well.
		double start = seconds(startText), end = seconds(endText);
		if (!(start >= 0 && end > start && end <= length)) {
			refuse(R.string.too_small_error);
			return;
		}
		String name = nameText.getText().toString().trim();
		File dir = new File(Environment.getExternalStorageDirectory() + "/mimelio/ringtones/");
		File out = new File(dir, name + ".mp3");
		// The folders are made before the name check, so a refused name can still leave an empty
		// ringtones folder.
		dir.mkdirs();
		try {
			if (name.isEmpty()) {
				// A name of spaces only is empty after trim and takes the same failure path as a
				// write error.
				throw new IOException("no name");
			}
			try (OutputStream os = new FileOutputStream(out)) {
				for (double[] frame : frames) {
					// A frame is kept when it starts in [start, end), so the cut may run up to one
					// frame past end. With 44.1 kHz MPEG1 frames of about 0.0261 s, 0.5 to 1.5
					// keeps frames 20 to 57, which is 38 frames.
					if (frame[2] >= start && frame[2] < end) {
						os.write(data, (int) frame[0], (int) frame[1]);
					}
				}
			}
		} catch (IOException e) {
			// Removes the partial or empty file so a failed save leaves nothing behind.
			out.delete();
			refuse(R.string.write_error);
			return;
		}

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, name);
		values.put(MediaStore.MediaColumns.SIZE, out.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		// The URI returned by insert is not used, so the toast and finish follow whatever the
		// store answers.
		getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(out.getAbsolutePath()), values);
		Toast.makeText(this, R.string.save_success_message, Toast.LENGTH_SHORT).show();
		finish();
	}

	private double seconds(EditText field) {
		try {
			return Double.parseDouble(field.getText().toString());
		} catch (NumberFormatException e) {
			// -1 marks unparseable text, and save treats it as out of range.
			return -1;
		}
	}

	private void refuse(int message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	// Finds the MPEG audio layer III frames after an ID3v2 tag, up to the first bytes that are not a frame.
	static List<double[]> readFrames(byte[] data) {
		List<double[]> found = new ArrayList<double[]>();
		int pos = 0;
		if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
			// The ID3v2 tag size is four 7-bit bytes, plus the 10-byte header. Size bytes 00 00 02
			// 01 give 2<<7 | 1 = 257, so frames start at 267.
			pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
			// Flag 0x10 marks a footer of 10 more bytes.
			if ((data[5] & 0x10) != 0) {
				pos += 10;
			}
		}
		double time = 0;
		// The loop needs the 4 header bytes and stops at the first bytes that fail the checks
		// below, so any trailing tag or other data ends the list.
		while (pos + 4 <= data.length) {
			int b1 = data[pos + 1] & 0xff, b2 = data[pos + 2] & 0xff;
			int version = (b1 >> 3) & 3, layer = (b1 >> 1) & 3;
			int bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3;
			// A frame needs the sync bits, a version other than the reserved value 1, layer bits
			// 01 (Layer III), and usable bitrate and rate indexes.
			if ((data[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || layer != 1
					|| bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
				break;
			}
			boolean mpeg1 = version == 3;
			int bitrate = (mpeg1 ? BITRATES_MPEG1 : BITRATES_MPEG2)[bitrateIndex] * 1000;
			// Version 3 is MPEG1, 2 is MPEG2 and 0 is MPEG2.5, so rate index 0 gives 44100, 22050
			// or 11025 Hz.
			int sampleRate = SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
			int samples = mpeg1 ? 1152 : 576;
			// The arithmetic is integer and runs left to right: 1152/8 = 144, 144 × 128000 =
			// 18432000, and / 44100 = 417, plus 1 when the padding bit is set.
			int size = samples / 8 * bitrate / sampleRate + ((b2 >> 1) & 1);
			// A frame cut short by the end of data is dropped.
			if (pos + size > data.length) {
				break;
			}
			// 1152 / 44100 is about 0.0261 s per MPEG1 frame; 576 / 22050 gives the same for MPEG2
			// at 22.05 kHz.
			double duration = (double) samples / sampleRate;
			found.add(new double[] { pos, size, time, duration });
			time += duration;
			pos += size;
		}
		return found;
	}
}
