/*
 * Screen callbacks the import presenter and its listeners drive for each import state.
 */
package com.ixsalia.member.transfer;

public interface TransferView {
	void queryFilesView();
	void queryFilesSuccess(String filePath);
	void noFilesView(String message);
	void excelProcessingView();
	void successfulView(String message);
	void failureView(String message);
}
