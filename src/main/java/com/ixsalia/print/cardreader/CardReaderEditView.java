/*
 * Callbacks through which the edit presenter pushes a reader's mode, name, type, connection
 * status, usage and test-read outcome to the screen.
 */
package com.ixsalia.print.cardreader;

public interface CardReaderEditView {
	void setMode(int mode);
	
	void setName(String value);
	void setStatus(boolean connected);
	void setUsage(ReaderUsage usage);
	void setType(int type);
	
	void exit();

	void notifyReadFailed();
	void notifyReadSuccess(String rawData);
}
