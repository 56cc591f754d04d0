/*
 * Plays one sound from the "tonovi/" asset folder through a single MediaPlayer and reports its
 * length in milliseconds. The caller names the file with setFiletoPlay, then calls either play,
 * which prepares and starts it, or pripremaresur, which prepares it and records its duration
 * without starting. Both release any earlier player first, so at most one player is held at a
 * time. stop releases the player and clears the file name, so setFiletoPlay must be called again
 * before the next playback. pause, start and release act on the current player and need play or
 * pripremaresur to have run first.
 */
package mimelio.proj;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class SmsRPLayer {
    private MediaPlayer mediaPlayer;
    private String ringtoneFile;
    private SmsActivity tonoviRef;
    /**
     * Names in the "muzika/" asset folder; filled on the first checkIfInAssets call and reused
     * afterwards.
     */
    List<String> mapList = null;
    /**
     * Milliseconds from the last successful pripremaresur; it stays 0 until then.
     */
    private int trajanje_ms;
    AssetManager am;

    public SmsRPLayer(SmsActivity tonovi) {
        super();
        this.tonoviRef = tonovi;
    }

    /**
     * Compares against bare entry names such as "a.mp3", not "muzika/a.mp3", because
     * AssetManager.list returns names only. The listing is read once, since the packaged assets do
     * not change at run time.
     */
    public boolean checkIfInAssets(String mfl) {
        if (mapList == null) {
            am = tonoviRef.getAssets();
            try {
                mapList = Arrays.asList(am.list("muzika/"));
            }
            catch (IOException ie) {

            }
        }

        return mapList.contains(mfl);
    }

    private static boolean assetExists(AssetManager mgr, String path) {
        try {
            File f = new File(path);
            String pp = f.getParent();
            if (pp == null) pp = "";
            String fn = f.getName();
            String[] list = mgr.list(pp);
            if (list == null || list.length <= 0) return false;
            for (String ss : list) {
                if (fn.equals(ss)) return true;
            }
            return false;
        }
        catch (IOException e) {
            return false;
        }
    }

    /**
     * Does nothing when no file is set. The descriptor is closed right after setDataSource, which
     * MediaPlayer allows because it keeps its own copy of the descriptor.
     */
    public void play() {
        if (ringtoneFile != null) {
            try {
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor descriptor = tonoviRef.getAssets().openFd("tonovi/" + ringtoneFile);
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing ringtoneFile makes play and pripremaresur do nothing until a new file is set. The
     * null check makes a second stop call a no-op.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            ringtoneFile = null;
        }
    }

    /**
     * Returns false both when no player exists and when one is prepared but not started.
     */
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }

        return false;
    }

    public void setFiletoPlay(String ringtoneFile) {
        this.ringtoneFile = ringtoneFile;
    }

    public void pause() {
        mediaPlayer.pause();

    }

    public void start() {
        mediaPlayer.start();

    }

    public void release() {
        mediaPlayer.release();
    }

    public int get_trajanje_ms() {
        return trajanje_ms;
    }

    /**
     * Prepares the player without starting it, so start() can begin playback later. The duration
     * is cached for get_trajanje_ms, for example 3000 for a three-second clip.
     */
    public int pripremaresur() {
        if (ringtoneFile != null) {
            try {
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor descriptor = tonoviRef.getAssets().openFd("tonovi/" + ringtoneFile);
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mediaPlayer.prepare();
                trajanje_ms = mediaPlayer.getDuration();
            }

            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mediaPlayer.getDuration();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {

    }

}
