/*
 * Holds one sound's data as a plain serializable bean: an asset file name fixed at construction,
 * an editable display name, flags for the roles it is installed under, URI strings for the
 * ringtone, notification and alarm roles, and two list positions. Each method only reads or writes
 * one field, so any rule linking flags and URIs is kept by the callers.
 */
package mimelio.proj;

import java.io.Serializable;

// One sound of the list: its asset file, the name shown for it and where it is installed.
public class MyRingtone implements Serializable {

	/**
	 * Explicit version number, so the serialized form's identity does not rest on a hash computed
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No setter exists for this field, so it keeps the value given to the constructor.
	 */
	private String ringtoneFilename;
	private String customizedName;
	/**
	 * These flags start false, so a new sound is installed under no role until a setter marks it.
	 */
	private boolean installRingtone;
	private boolean installNotification;
	private boolean installAlarm;
	private boolean installFavorite;
	private boolean installEditor;
	/**
	 * These stay null until set, and as strings they serialize with the object.
	 */
	private String ringtoneUri;
	private String notificationUri;
	private String alarmUri;
	// position in the list of the sound played before this one
	private int prethpoz;
	// position in the whole list, kept while the sound is shown in the favourites
	private int altRbr;

	/**
	 * Neither argument is checked, so a null file name or display name is kept as given.
	 */
	public MyRingtone(String ringtoneFilename, String customizedName) {
		this.ringtoneFilename = ringtoneFilename;
		this.customizedName = customizedName;
	}

	public String getRingtoneFilename() {
		return ringtoneFilename;
	}

	public String getCustomizedName() {
		return customizedName;
	}

	public void setCustomizedName(String customizedName) {
		this.customizedName = customizedName;
	}

	public boolean isInstallRingtone() {
		return installRingtone;
	}

	public void setInstallRingtone(boolean installRingtone) {
		this.installRingtone = installRingtone;
	}

	public boolean isInstallNotification() {
		return installNotification;
	}

	public void setInstallNotification(boolean installNotification) {
		this.installNotification = installNotification;
	}

	public boolean isInstallAlarm() {
		return installAlarm;
	}

	public void setInstallAlarm(boolean installAlarm) {
		this.installAlarm = installAlarm;
	}

	public boolean isInstallFavorite() {
		return installFavorite;
	}

	public void setInstallFavorite(boolean installFavorite) {
		this.installFavorite = installFavorite;
	}

	public void setInstallEditor(boolean installEditor) {
		this.installEditor = installEditor;
	}

	public String getRingtoneUri() {
		return ringtoneUri;
	}

	public void setRingtoneUri(String ringtoneUri) {
		this.ringtoneUri = ringtoneUri;
	}

	public String getNotificationUri() {
		return notificationUri;
	}

	public void setNotificationUri(String notificationUri) {
		this.notificationUri = notificationUri;
	}

	public String getAlarmUri() {
		return alarmUri;
	}

	public void setAlarmUri(String alarmUri) {
		this.alarmUri = alarmUri;
	}

	public void setPrethpoz(int prethpoz) {
		this.prethpoz = prethpoz;
	}

	public int getAltRbr() {
		return altRbr;
	}

	public void setAltRbr(int altRbr) {
		this.altRbr = altRbr;
	}
}
