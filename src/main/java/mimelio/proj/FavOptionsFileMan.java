/*
 * Does the same asset copying, copy deletion and serialized MyRingtone list storage as FavFileMan,
 * but uses a FavOptions instance for assets and private files. copyFileToDest looks for the asset
 * under "muzika/" and falls back to "tonovi/". loadDataListFromFile reads back whatever
 * saveDataListToFile wrote under the same name, and returns null whenever reading fails.
 */
package mimelio.proj;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class FavOptionsFileMan {
	
	/**
	 * Options screen whose getAssets, openFileOutput and openFileInput all file access here
	 * depends on.
	 */
	private FavOptions optionsRef;

	public FavOptionsFileMan(FavOptions options) {
		optionsRef=options;
	}
	
	// Provjeri da li postoji asset
		private static boolean assetExists(AssetManager am, String filePath) {
			// Returns true only for an exact name match inside the listed parent folder; an
			// IOException counts as not found.
			try {
				File fsm = new File(filePath);
				String parent = fsm.getParent();
				// Special case for the root of the asset hierarchy
				if (parent == null) {
					// A path without a directory part, such as "a.mp3", is checked against the
					// asset root.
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

	
	public void copyFileToDest(String fileName, String term_dir) {
		AssetManager am = optionsRef.getAssets();
		try {
			// term_dir is joined to fileName with nothing in between, so it needs a trailing
			// separator.
			String destPath = term_dir + fileName;
			System.out.println("destPath: " + destPath);
			// The output file exists, and may be empty, before the source asset is opened.
			FileOutputStream dest = new FileOutputStream(destPath);
			InputStream source=null;
			// If the name is not under "muzika/", "tonovi/" is opened directly, and a missing file
			// there throws IOException.
			if(assetExists(optionsRef.getAssets(),"muzika/" + fileName )){
				source = am.open("muzika/" + fileName );}
			else{
				source = am.open("tonovi/" + fileName );
			}
			BufferedInputStream bufferedInput = new BufferedInputStream(source);
			int buffer;
			// read returns one byte as 0 to 255, and -1 only at end of stream, which ends the
			// copy.
			while ((buffer = bufferedInput.read()) != -1) {
				dest.write(buffer);
			}
			dest.flush();
			source.close();
			bufferedInput.close();
			dest.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * false covers both a missing file and a delete that did not succeed.
	 */
	public boolean removeFileFromDest(String term_dir, String ring_file) {
		File f = new File(term_dir + ring_file );
		if (f.exists()) {
			boolean deleted = f.delete();
			return deleted;
		} else {
			return false;
		}
	}
	
	public void saveDataListToFile(ArrayList<MyRingtone> dataList, String term_fav) {
		FileOutputStream saveFav;
		try {
			// Each call replaces the whole private file with the current list.
			saveFav = optionsRef.openFileOutput(term_fav, Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(saveFav);
			// Writes the ArrayList as one object, which loadDataListFromFile expects to read back
			// in one readObject call.
			out.writeObject(dataList);
			out.close();
			saveFav.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}	

	public ArrayList<MyRingtone> loadDataListFromFile(String term_fav) {
		FileInputStream openFav;
		ObjectInputStream in;
		ArrayList<MyRingtone> retArray = null;
		try {
			openFav = optionsRef.openFileInput(term_fav);
			in = new ObjectInputStream(openFav);
			// An unchecked cast: the file must hold an ArrayList of MyRingtone written by
			// saveDataListToFile.
			retArray = (ArrayList<MyRingtone>) in.readObject();
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// null after any caught exception, including when the file does not exist yet.
		return retArray;
	}
	

}
