/*
 * Forwards a list screen's lifecycle, view creation and per-conversation text queries to an
 * optional plugin delegate, using the same instanceof dispatch as FragmentAspect. onLoad,
 * onStopList and onListDestroy map to the ListViewListener's onResume, onPause and onDestroy.
 * Title, subtitle, text list, text colour, click and text-setting calls go to a TextProvider with
 * the wrapped fragment as target. When the delegate lacks the needed interface, void methods do
 * nothing and queries return 0, null or an empty list.
 */
package com.alibaba.mobileim.aop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.message.Conversation;

import com.alibaba.mobileim.aop.Plugin;
import com.alibaba.mobileim.aop.listener.IntentProvider;
import com.alibaba.mobileim.aop.listener.ListViewListener;
import com.alibaba.mobileim.aop.listener.PositionProvider;
import com.alibaba.mobileim.aop.listener.TextProvider;
import com.alibaba.mobileim.aop.listener.ViewCreator;

import java.util.Collections;
import java.util.List;

public class ListAspect extends AspectBase<Fragment> {

    public ListAspect(Fragment fragment) {
        super(fragment);
    }
    
    /**
     * The activity and list view are passed on as supplied, not derived from the wrapped fragment.
     */
    public void onListAttached(Activity activity, ListView listView) {
        Plugin delegate = getDelegate();
        if(delegate instanceof ListViewListener){
            ((ListViewListener)delegate).onListViewAttached(activity, listView);
        }
    }
    
    /**
     * The inflater comes from the target's activity, so the fragment must be attached when this
     * runs; without a ViewCreator no activity access happens and null is returned.
     */
    public View onCreateListView() {
        Plugin delegate = getDelegate();
        if (delegate instanceof ViewCreator) {
            LayoutInflater inflater = (LayoutInflater) target.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            return ((ViewCreator)delegate).createView(target, target.getActivity(), inflater);
        }
        return null;
    }
    
    public void onStopList() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ListViewListener){
            ((ListViewListener)delegate).onPause();
        }
    }

    /**
     * The caller's fragment, not the wrapped target, is given to IntentProvider.createIntent; null
     * without one.
     */
    public Intent getIntent(Fragment fragment, Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof IntentProvider){
            return ((IntentProvider)delegate).createIntent(fragment, conversation);
        }
        return null;
    }
    
    public void onListDestroy() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ListViewListener){
            ((ListViewListener)delegate).onDestroy();
        }
    }

    /**
     * Passes the target fragment, the item view and the flag to ViewCreator.setViewVisible.
     */
    public void onItemVisible(View itemView, boolean visible) {
        Plugin delegate = getDelegate();
        if (delegate instanceof ViewCreator) {
            ((ViewCreator)delegate).setViewVisible(target, itemView, visible);
        }
    }
    
    /**
     * Sends the conversation and string to TextProvider.setText with the target fragment.
     */
    public void onItemData(Fragment fragment, Conversation conversation, String hehe) {
        Plugin delegate = getDelegate();
        if(delegate instanceof TextProvider){
            ((TextProvider)delegate).setText(target, conversation, hehe);
        }
    }

    /**
     * Returns the PositionProvider's position for the conversation, 0 without one.
     */
    public int getItemType(Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof PositionProvider){
            return ((PositionProvider)delegate).getPosition(target, conversation);
        }
        return 0;
    }

    /**
     * Returns TextProvider.getTextColor for the conversation, 0 when the delegate is not a
     * TextProvider.
     */
    public int getItemCount(Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof TextProvider){
            return ((TextProvider)delegate).getTextColor(target, conversation);
        }
        return 0;
    }

    /**
     * Returns the TextProvider's subtitle text, null otherwise.
     */
    public String getItemKey(Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof TextProvider){
            return ((TextProvider)delegate).getSubtitleText(target, conversation);
        }
        return null;
    }

    /**
     * Returns the TextProvider's title text, null otherwise.
     */
    public String getItemTitle(Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof TextProvider){
            return ((TextProvider)delegate).getTitleText(target, conversation);
        }
        return null;
    }

    /**
     * Collections.emptyList() is immutable, so callers must not add to the fallback list returned
     * when there is no TextProvider.
     */
    public List<String> getItemNames(Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof TextProvider){
            return ((TextProvider)delegate).getTextList(target, conversation);
        }
        return Collections.emptyList();
    }

    /**
     * Forwards to ListViewListener.onResume.
     */
    public void onLoad() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ListViewListener){
            ((ListViewListener)delegate).onResume();
        }
    }

    /**
     * Forwards the click to TextProvider.onTextClick with the target fragment.
     */
    public void onItemClick(Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof TextProvider){
            ((TextProvider)delegate).onTextClick(target, conversation);
        }
    }
}
