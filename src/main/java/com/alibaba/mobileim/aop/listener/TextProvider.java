/*
 * Supplies per-conversation text for a fragment (title, subtitle, a colour and a list of strings)
 * and receives text set on it and clicks on that text. Every method takes the fragment and the
 * conversation together.
 */
package com.alibaba.mobileim.aop.listener;

import androidx.fragment.app.Fragment;

import app.message.Conversation;

import java.util.List;

public interface TextProvider {

	public String getTitleText(Fragment fragment, Conversation conversation);

	public String getSubtitleText(Fragment fragment, Conversation conversation);
	
	public int getTextColor(Fragment fragment, Conversation conversation);

	public void setText(Fragment fragment, Conversation conversation,
			String text);

	public void onTextClick(Fragment fragment, Conversation conversation);
	
	public List<String> getTextList(Fragment fragment, Conversation conversation);

}
