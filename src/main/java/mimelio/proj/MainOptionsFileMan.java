/*
 * Does the same asset copying and list serialization as the about-screen helper, but is bound to
 * MainOptions, which supplies assets and private files. Errors are printed and swallowed.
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
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class MainOptionsFileMan {
	private MainOptions optionsRef;
	
	public MainOptionsFileMan(MainOptions ref) {
		optionsRef = ref;
	}
	private static boolean assetExists(AssetManager assetManager, String fileName) {
		boolean assetExists = false;
	    try {
	        File f = new File(fileName);
	        String dir = f.getParent();
	        if (dir == null) dir ="";
	        String fName = f.getName();
	        String[] fList = assetManager.list(dir);
	        if (fList != null && fList.length > 0) {
	            for (String file : fList) {
	            	if (fName.equals(file)) {
	                    assetExists = true;
	                    break;
	                }
	            }
	        }
	    } catch (IOException e) {
	    }
	    return assetExists;
	}
	
	/**
	 * Copies only from the muzika asset folder, with no fallback. destPath must end with a slash
	 * because it is joined directly to name, and bytes are copied one at a time.
	 */
	public void copyFileToDest(String name, String destPath) {
		AssetManager assetManager = optionsRef.getAssets();
		try {
			System.out.println("destPath: "+destPath+name);
			OutputStream out = new FileOutputStream(destPath+name);
			InputStream in = assetManager.open("muzika/"+name);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(in);	
			int x;
			while((x=bufferedInputStream.read())!=-1)
		    {
			    out.write(x);
			}
			out.flush();
			in.close();
			bufferedInputStream.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false both when the file is absent and when deleting it fails.
	 */
	public boolean removeFileFromDest(String destPath, String name) {
		File f2 = new File(destPath+name);
		if (f2.exists()) {
			return f2.delete();
		}
		return false;
	}
	@SuppressWarnings("resource")
	public void saveDataListToFile(ArrayList<MyRingtone> dataList, String name) {
		try {
			FileOutputStream fos = optionsRef.openFileOutput(name, Context.MODE_PRIVATE);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(dataList);
			os.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	@SuppressWarnings({ "resource", "unchecked" })
	public ArrayList<MyRingtone> loadDataListFromFile(String name) {
		try {
			FileInputStream fis = optionsRef.openFileInput(name);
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
		return null;
	}
}
