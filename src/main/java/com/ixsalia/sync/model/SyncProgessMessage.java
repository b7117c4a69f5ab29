/*
 * Carries a sync job's state so it can be passed in a Parcel: a name, type, result, status,
 * progress percentage and message. Progress moves through public static milestones, from START (0)
 * to COMPLETE (100). writeToParcel writes the six instance fields in a fixed order, and
 * SyncProgessMessageCreator reads them back in that order. The canceled flag is static, so it is
 * shared by all instances and is not parcelled.
 */
package com.ixsalia.sync.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncProgessMessage implements Parcelable {

	public static String SERVICE_TYPE = "SERVICE_TYPE";
	private String name;
	private int type; //type=0
	private int result; //result=0
	public static int START = 0; //start=0

	public static int PROGRESS_INIT = 8;
	public static int PROGRESS_UPLOAD = 78;
	public static int PROGRESS_SAVE = 88;
	public static int PROGRESS_FINISHING = 98;
	public static int COMPLETE = 100;



	private int status;

	private int nProgress; //progress=0
	private String message;

	/**
	 * Static, so setCanceled on any one instance changes what isCanceled returns for every
	 * instance in the process.
	 */
	private static boolean canceled ;

	public void setCanceled(boolean canceled) {
		SyncProgessMessage.canceled = canceled;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getProgress() {
		return nProgress;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Resets each instance field to an empty or zero value; the shared canceled flag is left as it
	 * is.
	 */
	public void init(){
		name = "";
		type = 0;
		result = 0;
		status = 0;
		nProgress = START;
		message = "";
	}

	public SyncProgessMessage() {
	}

	public int getStatus() {
		return status;
	}

	public String getName() {
		return name;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setProgress(int nProgress) {
		this.nProgress = nProgress;
	}

	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the read order in SyncProgessMessageCreator; changing one
		// side alone misreads every field that follows.
		dest.writeString(name);
		dest.writeInt(type);
		dest.writeInt(result);
		dest.writeInt(status);
		dest.writeInt(nProgress);
		dest.writeString(message);
	}

	public static final Parcelable.Creator<SyncProgessMessage> CREATOR = new SyncProgessMessageCreator();
}
