/*
 * Stores an id, count and time triple, fixed by the constructor and exposed only through getters;
 * all three are primitives, so none can be null.
 */
package com.ixsalia.entity;

import java.io.Serializable;

public class RecordStamp implements Serializable {
	private long recordId;
	private int recordCount;
	private long recordTime;

	public RecordStamp(long recordId, int recordCount, long recordTime) {
		this.recordId = recordId;
		this.recordCount = recordCount;
		this.recordTime = recordTime;
	}

	public long getRecordId() {
		return recordId;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public long getRecordTime() {
		return recordTime;
	}
}
