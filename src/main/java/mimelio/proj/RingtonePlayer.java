/*
 * Keeps at most one MediaPlayer, loaded from the asset muzika/<name> chosen with setFiletoPlay.
 * Both play and pripremaresur build a fresh, prepared player and release the previous one. stop
 * releases the player and clears the file name, so setFiletoPlay must be called again before the
 * next play.
 */
package mimelio.proj;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

// Plays the ringtones of assets/muzika for MasterActivity's list.
public class RingtonePlayer {

	private MasterActivity mainRef;
	private MediaPlayer mediaPlayer;
	private String ringtoneFile;
	private int trajanje_ms;

	public RingtonePlayer(MasterActivity activityRef) {
		mainRef = activityRef;
	}

	private void prepare() throws IOException {
		// Releases the earlier player so two never hold resources at once.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		try (AssetFileDescriptor afd = mainRef.getAssets().openFd("muzika/" + ringtoneFile)) {
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		}
		mediaPlayer.prepare();
	}

	public void play() {
		if (ringtoneFile != null) {
			try {
				prepare();
				mediaPlayer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			// With the name cleared, play does nothing until a new file is set.
			ringtoneFile = null;
		}
	}

	public boolean isPlaying() {
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	public void setFiletoPlay(String fileToPlay) {
		ringtoneFile = fileToPlay;
	}

	public int get_trajanje_ms() {
		return trajanje_ms;
	}

	// prepares the sound and gives its length in ms, 0 if it can't be prepared
	public int pripremaresur() {
		if (ringtoneFile != null) {
			try {
				prepare();
				// If prepare fails, trajanje_ms keeps its earlier value while 0 is returned.
				trajanje_ms = mediaPlayer.getDuration();
				return trajanje_ms;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {

	}
}
