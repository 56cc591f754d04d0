/*
 * Plays one bundled audio asset with a MediaPlayer for FavoriteActivity. The caller first names
 * the file with setFiletoPlay. play then opens and starts it, while pripremaresur opens and
 * prepares it and returns its length in milliseconds. Both release any earlier player and look
 * under "muzika/" before "tonovi/". stop releases the player and clears the file name, so play
 * does nothing until a name is set again. pause, start and release act on the current player.
 */
package mimelio.proj;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class FavRPlayer {

	private FavoriteActivity favRef;	
	private MediaPlayer mediaPlayer;
	/**
	 * Asset file name used by play and pripremaresur; null means nothing is selected.
	 */
	private String ringtoneFile;
	/**
	 * Listing of "muzika/", built on the first checkIfInAssets call and reused after that.
	 */
	List<String> mapList=null;
	AssetManager am;
	private int trajanje_ms;

	
	public FavRPlayer(FavoriteActivity activityRef) {
		favRef=activityRef;
	}
	
    public boolean checkIfInAssets(String nameZip)
    {
        // The asset folder is listed once, and later calls compare against the cached list.
        if (mapList==null)
        {
        	am = favRef.getAssets();
            try {
				mapList = Arrays.asList(am.list("muzika/"));
			} catch (IOException e) {}
        }
        return mapList.contains(nameZip);
    }
    
	// Provjeri da li postoji asset
	private static boolean assetExists(AssetManager am, String filePath) {
		// Matches the exact file name among the entries of its parent asset folder; an IOException
		// gives false.
		try {
			File fsm = new File(filePath);
			String parent = fsm.getParent();
			// Special case for the root of the asset hierarchy
			if (parent == null) {
				parent = "";
			}
			String fileName = fsm.getName();
			String[] entries = am.list(parent);
			if (entries != null && entries.length > 0) {
				for (String entry : entries) {
					if (fileName.equals(entry)) {
						return true;
					}
				}
			}
		} catch (IOException e) {
			// Indicates possible issue but it is safe to ignore
		}
		return false;
	}
	
	public void play() {
		if (ringtoneFile != null) {
			try {
				// Releasing before replacing frees the old player's native resources.
				if (mediaPlayer != null) mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
				AssetFileDescriptor afd;
		        if(assetExists(favRef.getAssets(),"muzika/" + ringtoneFile)) {
		            afd = favRef.getAssets().openFd("muzika/" + ringtoneFile);
		        }else{
		            afd = favRef.getAssets().openFd("tonovi/" + ringtoneFile );
		        }
				// The descriptor points into the packaged APK, so the offset and length pick out
				// only this asset's bytes.
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
			            afd.getLength());
				afd.close();
				// prepare blocks until the audio is ready, and start must only come after it.
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public void stop() {
		// With no player this does nothing, and ringtoneFile is left as it was.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			ringtoneFile = null;
		}
	}

	public boolean isPlaying() {
		// false when no player has been created or after stop.
		if (mediaPlayer!=null){
			return mediaPlayer.isPlaying();
		}
		else{
			return false;
		}
			}
	
	public void setFiletoPlay(String fileToPlay){
		ringtoneFile=fileToPlay;
	}
	
	public void pause(){
		mediaPlayer.pause();
	}
	
	public void start(){
		mediaPlayer.start();
	}
	
	public void release(){
		mediaPlayer.release();
	}
	
	/**
	 * Value stored by the last pripremaresur that prepared the player; 0 before any.
	 */
	public int get_trajanje_ms(){
		return trajanje_ms;
	}	
	
	public int pripremaresur(){
		if (ringtoneFile != null) {
			try {
				// Same loading steps as play without starting, so the player stays prepared and
				// start can begin playback later.
				if (mediaPlayer != null) mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
				AssetFileDescriptor afd;
		        if(assetExists(favRef.getAssets(),"muzika/" + ringtoneFile)) {
		            afd = favRef.getAssets().openFd("muzika/" + ringtoneFile);
		        }else{
		            afd = favRef.getAssets().openFd("tonovi/" + ringtoneFile );
		        }
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
			            afd.getLength());
				afd.close();
				mediaPlayer.prepare();
				// getDuration gives milliseconds, kept here for get_trajanje_ms.
				trajanje_ms = mediaPlayer.getDuration();
					} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mediaPlayer.getDuration();
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
		
	}
}
