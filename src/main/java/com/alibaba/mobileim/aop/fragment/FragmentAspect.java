/*
 * Forwards a fragment's lifecycle, menu, touch, web-view and list-item events to an optional
 * plugin delegate and returns the plugin's answers. Each method reads the delegate from the base
 * class and uses instanceof to check whether it implements one callback interface. If it does, the
 * call is passed on, often with the wrapped fragment as target; if not, a fixed fallback value is
 * returned. The only shared state is the fragment and delegate held by the base class, so the
 * methods are independent of one another.
 */
package com.alibaba.mobileim.aop.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.message.Conversation;
import app.message.Message2;

import com.alibaba.mobileim.aop.Plugin;
import com.alibaba.mobileim.aop.callback.ItemProvider;
import com.alibaba.mobileim.aop.callback.ConfigProvider;
import com.alibaba.mobileim.aop.callback.FragmentInterceptor;
import com.alibaba.mobileim.aop.callback.ListInterceptor;
import com.alibaba.mobileim.aop.callback.ViewInterceptor;
import com.alibaba.mobileim.aop.callback.TouchInterceptor;
import com.alibaba.mobileim.aop.callback.LifecycleListener;
import com.alibaba.mobileim.aop.callback.ResumeListener;
import com.alibaba.mobileim.aop.callback.FragmentVisibilityListener;
import com.alibaba.mobileim.aop.callback.MenuInterceptor;
import com.alibaba.mobileim.aop.callback.WebInterceptor;
import com.alibaba.mobileim.aop.callback.ClickInterceptor;
import com.alibaba.mobileim.aop.model.ItemInfo;

import java.util.List;

/**
 * One delegate may implement several callback interfaces, and each method tests only the one it
 * needs; a plugin implementing just ConfigProvider gets its config getters called while every
 * other method falls back.
 */
public class FragmentAspect extends AspectBase<Fragment> {

    public FragmentAspect(Fragment fragment) {
        super(fragment);
    }

    /**
     * Returns the ConfigProvider's column count, or -1 when the delegate is not a ConfigProvider;
     * since instanceof is false for null, an unset delegate also yields -1.
     */
    public int getRequestCode() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ConfigProvider){
            return ((ConfigProvider)delegate).getColumnCount();
        }
        return -1;
    }

    /**
     * Calls the same ResumeListener.onResume as onResume below, so a listener receives an
     * identical call for both and cannot tell them apart.
     */
    public void onStart() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ResumeListener){
            ((ResumeListener)delegate).onResume();
        }
    }

    /**
     * The wrapped target fragment is forwarded together with the message, string and conversation;
     * the interceptor's boolean comes back unchanged, or false when there is no ClickInterceptor.
     */
    public boolean dispatchMenu(Message2 message, String hehe, Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof ClickInterceptor){
            return ((ClickInterceptor)delegate).onClick(target, message, hehe, conversation);
        }
        return false;
    }

    /**
     * The int literal -1 is widened to -1.0f as the float fallback for a missing ConfigProvider.
     */
    public float getAlpha() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ConfigProvider){
            return ((ConfigProvider)delegate).getScale();
        }
        return -1;
    }

    /**
     * onShow here, onHide in onAttach, onPrepare in onPrepareOptions and onRecycle in
     * onDestroyView all go to the same FragmentVisibilityListener with the caller's fragment and
     * message.
     */
    public void onViewCreated(Fragment f, Message2 msg) {
        Plugin delegate = getDelegate();
        if(delegate instanceof FragmentVisibilityListener){
            ((FragmentVisibilityListener)delegate).onShow(f, msg);
        }
    }

    /**
     * Returns the MenuInterceptor's isMenuVisible answer for this fragment and message, false
     * without one.
     */
    public boolean onOptionsSelected(Fragment fragment, Message2 message) {
        Plugin delegate = getDelegate();
        if (delegate instanceof MenuInterceptor) {
            return ((MenuInterceptor)delegate).isMenuVisible(fragment, message);
        }
        return false;
    }

    /**
     * Passes the target fragment, the tag and the visibility flag to WebInterceptor.onLoadUrl;
     * does nothing when the delegate lacks that interface.
     */
    public void onUserVisibleChanged(String tag, boolean isVisibleToUser) {
        Plugin delegate = getDelegate();
        if (delegate instanceof WebInterceptor) {
            ((WebInterceptor)delegate).onLoadUrl(target, tag, isVisibleToUser);
        }
    }

    /**
     * Returns WebInterceptor.shouldHandleWebView for the target and the given view, false when
     * absent.
     */
    public boolean onWebViewAttached(WebView webView) {
        Plugin delegate = getDelegate();
        if (delegate instanceof WebInterceptor) {
            return ((WebInterceptor)delegate).shouldHandleWebView(target, webView);
        }
        return false;
    }

    /**
     * Forwards to LifecycleListener.onFragmentCreate with the caller's fragment and conversation.
     */
    public void onDetach(Fragment fragment, Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof LifecycleListener){
            ((LifecycleListener)delegate).onFragmentCreate(fragment, conversation);
        }
    }

    /**
     * Returns the ConfigProvider's max count, -1 otherwise.
     */
    public int getTheme() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ConfigProvider){
            return ((ConfigProvider)delegate).getMaxCount();
        }
        return -1;
    }

    public void onPrepareOptions(Fragment fragment, Message2 message) {
        Plugin delegate = getDelegate();
        if(delegate instanceof FragmentVisibilityListener){
            ((FragmentVisibilityListener)delegate).onPrepare(fragment, message);
        }
    }

    /**
     * Returns the listener's overlay view; null comes back when no FragmentVisibilityListener is
     * set, so callers must handle a null view.
     */
    public View onCreateView(Fragment fragment, Message2 message) {
        Plugin delegate = getDelegate();
        if(delegate instanceof FragmentVisibilityListener){
            return ((FragmentVisibilityListener)delegate).createOverlayView(fragment, message);
        }
        return null;
    }

    public void onDestroyView(Fragment fragment, Message2 msg) {
        Plugin delegate = getDelegate();
        if(delegate instanceof FragmentVisibilityListener){
            ((FragmentVisibilityListener)delegate).onRecycle(fragment, msg);
        }
    }

    public void onResume() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ResumeListener){
            ((ResumeListener)delegate).onResume();
        }
    }

    /**
     * Unlike the ConfigProvider getters, the fallback here is 0, not -1, when the delegate is not
     * an ItemProvider.
     */
    public int getFlags() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ItemProvider){
            return ((ItemProvider)delegate).getMenuId();
        }
        return 0;
    }
    
    /**
     * The inflater is fetched from the target's activity only when a ViewInterceptor is present;
     * getActivity() is dereferenced, so the fragment must be attached to an activity when this
     * runs.
     */
    public View onCreateFragmentView(Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof ViewInterceptor){
            LayoutInflater inflater = (LayoutInflater) target.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            return ((ViewInterceptor)delegate).createView(target, target.getActivity(), inflater, conversation);
        }
        return null;
    }

    public boolean isEnabled() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ConfigProvider){
            return ((ConfigProvider)delegate).isEnabled();
        }
        return false;
    }

    /**
     * Returns FragmentInterceptor.getFragmentType for the conversation, 0 without an interceptor;
     * getStatus below likewise returns its container id.
     */
    public int getCount(Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof FragmentInterceptor){
            return ((FragmentInterceptor)delegate).getFragmentType(conversation);
        }
        return 0;
    }

    public void onAttach(Fragment fragment, Message2 msg) {
        Plugin delegate = getDelegate();
        if(delegate instanceof FragmentVisibilityListener){
            ((FragmentVisibilityListener)delegate).onHide(fragment, msg);
        }
    }

    public int getStatus(Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof FragmentInterceptor){
            return ((FragmentInterceptor)delegate).getContainerId(conversation);
        }
        return 0;
    }

    /**
     * Returns FragmentInterceptor.isDetachable, false when absent; onPostCreate below returns
     * isAttachable the same way.
     */
    public boolean onBackPressed(Fragment fragment, Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof FragmentInterceptor){
            return ((FragmentInterceptor)delegate).isDetachable(fragment, conversation);
        }
        return false;
    }
    
    public boolean onPostCreate(Fragment fragment, Conversation conversation){
        Plugin delegate = getDelegate();
        if(delegate instanceof FragmentInterceptor){
            return ((FragmentInterceptor)delegate).isAttachable(fragment, conversation);
        }
        return false;
    }
    
    public int getMaxLines() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ConfigProvider){
            return ((ConfigProvider) delegate).getPadding();
        }
        return -1;
    }
    
    /**
     * Returns the listener's placeholder view, null when no FragmentVisibilityListener is set.
     */
    public View onCreateDialog(Fragment f, Message2 msg) {
        Plugin delegate = getDelegate();
        if(delegate instanceof FragmentVisibilityListener){
            return ((FragmentVisibilityListener)delegate).createPlaceholderView(f, msg);
        }
        return null;
    }

    /**
     * The conversation and motion event go to TouchInterceptor.onTouch and its boolean is
     * returned, false without one.
     */
    public boolean onTouch(Fragment f, final Conversation msg, MotionEvent event) {
        Plugin delegate = getDelegate();   
        if(delegate instanceof TouchInterceptor){
            return ((TouchInterceptor)delegate).onTouch(f, msg, event);
        }
        return false;
    }

    /**
     * Returns null rather than an empty list when the delegate is not a ListInterceptor, unlike
     * ListAspect.getItemNames, which returns an empty list.
     */
    public List<ItemInfo> getMenuItems(Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof ListInterceptor){
            return ((ListInterceptor)delegate).getItems(target, conversation);
        }
        return null;
    }

    /**
     * Hands the target fragment, item and conversation to ListInterceptor.bindItem.
     */
    public void onAttachItem(ItemInfo item, Conversation conversation) {
        Plugin delegate = getDelegate();
        if(delegate instanceof ListInterceptor){
            ((ListInterceptor)delegate).bindItem(target, item, conversation);
        }
    }

    /**
     * Returns the ConfigProvider's row count, -1 otherwise.
     */
    public int getWindowMode() {
        Plugin delegate = getDelegate();
        if(delegate instanceof ConfigProvider){
            return ((ConfigProvider)delegate).getRowCount();
        }
        return -1;
    }
}
