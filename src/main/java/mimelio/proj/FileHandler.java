/*
 * Copies sounds from the app's assets under muzika to a destination path and deletes such copies.
 * It also saves and loads a list of MyRingtone with Java serialization in the activity's private
 * file storage. Every method works through the MasterActivity given at construction. Exceptions
 * are only printed, so a failed copy or save is not reported to the caller, and a failed load
 * comes back as null.
 */
package mimelio.proj;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

// MasterActivity's files: the ringtone copies on the sdcard and the saved ringtone list.
public class FileHandler {
	private MasterActivity mainRef;

	public FileHandler(MasterActivity ref) {
		mainRef = ref;
	}

	public void copyFileToDest(String name, String destPath) {
		// destPath and name are joined as plain strings, so destPath must end with a separator.
		System.out.println("destPath: " + destPath + name);
		try (OutputStream out = new FileOutputStream(destPath + name);
				InputStream bufferedInputStream = new BufferedInputStream(mainRef.getAssets().open("muzika/" + name))) {
			int x;
			// Copies one byte per call, buffered on the input side only.
			while ((x = bufferedInputStream.read()) != -1) {
				out.write(x);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean removeFileFromDest(String destPath, String name) {
		File f = new File(destPath + name);
		if (f.exists()) {
			// Returns false when the file is absent or could not be deleted.
			return f.delete();
		}
		return false;
	}

	public void saveDataListToFile(ArrayList<MyRingtone> dataList, String name) {
		// MODE_PRIVATE replaces any earlier file of that name; every element must be serializable,
		// or writeObject throws an IOException that is only printed.
		try (ObjectOutputStream os = new ObjectOutputStream(mainRef.openFileOutput(name, Context.MODE_PRIVATE))) {
			os.writeObject(dataList);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public ArrayList<MyRingtone> loadDataListFromFile(String name) {
		try {
			FileInputStream fis = mainRef.openFileInput(name);
			ObjectInputStream is = new ObjectInputStream(fis);
			ArrayList<MyRingtone> dataList = (ArrayList<MyRingtone>) is.readObject();
			is.close();
			return dataList;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Returns null for a missing, corrupt or unreadable file and for an unknown class, so
		// callers need a null check.
		return null;
	}
}
