/*
 * Copies files from the "tonovi/" asset folder to a destination path and deletes such copies. It
 * also saves and loads a list of MyRingtone objects in app-private storage using Java
 * serialization. The SMSOptions object given to the constructor supplies the AssetManager and the
 * private file streams, so every method depends on it. Errors are printed and swallowed: copy and
 * save return nothing, remove returns false, and load returns null.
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

public class SMSOptionsFileMan {
	private SMSOptions tonoviRef;

	public SMSOptionsFileMan(SMSOptions tonovi) {
		super();
		this.tonoviRef = tonovi;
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
	 * destPath is joined to fileName with no separator, so it must end in one; for example
	 * "/data/x/" + "a.mp3" gives "/data/x/a.mp3". The destination is opened before the asset, so a
	 * missing asset still leaves an empty file at destPath + fileName.
	 */
	public void copyFileToDest(String fileName, String destPath) {
		AssetManager mgr = this.tonoviRef.getAssets();
		InputStream in;
		try {
			System.out.println("destPath: " + destPath + fileName);
			FileOutputStream out = new FileOutputStream(destPath + fileName);
			in = mgr.open("tonovi/" + fileName);
			BufferedInputStream buf = new BufferedInputStream(in);
			int c;
			while ((c = buf.read()) != -1) {
				out.write(c);
				System.out.println("buffer: " + destPath + fileName + c);
			}

			out.flush();
			in.close();
			buf.close();
			out.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing file and a failed delete both give false; true means the file existed and is now
	 * gone.
	 */
	public boolean removeFileFromDest(String destPath, String fileName) {
		File fnAsset = new File(destPath + fileName);

		if (fnAsset.exists()) {
			return fnAsset.delete();
		}

		return false;
	}

	/**
	 * The list is written as one object, and MODE_PRIVATE replaces any earlier file of that name.
	 * An element that is not Serializable makes writeObject throw, which is caught and printed as
	 * an IOException.
	 */
	public void saveDataListToFile(ArrayList<MyRingtone> dataList, String fileName) {

		try {

			FileOutputStream fileOut = this.tonoviRef.openFileOutput(fileName, Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			out.writeObject(dataList);
			out.close();
			fileOut.close();

		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A missing, corrupt or unreadable file gives null, so callers must check for null before use.
	 * The cast is unchecked, so element types are checked only when the elements are read.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<MyRingtone> loadDataListFromFile(String fileName) {

		ArrayList<MyRingtone> retVal = null;

		try {
			FileInputStream fileIn = this.tonoviRef.openFileInput(fileName);
			ObjectInputStream in = new ObjectInputStream(fileIn);
			retVal = (ArrayList<MyRingtone>)in.readObject();
			in.close();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (StreamCorruptedException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return retVal;
	}

}
