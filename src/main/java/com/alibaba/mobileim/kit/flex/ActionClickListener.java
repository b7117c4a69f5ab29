/*
 * Handles a tap on a card action. When the item carries exactly one action and it is a URI with
 * the p2sconversation package prefix, a ParseActionRunnable builds a message from it on a
 * TaskExecutor thread. Any other tap reads the list of action strings stored on the action view
 * and hands it to CloudReplyViewManager.executeActions.
 */
package com.alibaba.mobileim.kit.flex;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import im.core.ImGlobals;
import ui.card.widget.TextLink;

import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.channel.util.TaskExecutor;

import java.util.List;

class ActionClickListener implements View.OnClickListener {
        final CloudReplyViewManager cloudReplyViewManager;
        final TextLink item ;
        final TextView actionView;

        ActionClickListener(CloudReplyViewManager cloudReplyViewManager, TextLink item, TextView actionView) {
            this.cloudReplyViewManager = cloudReplyViewManager;
            this.item = item;
            this.actionView = actionView;
        }

        @Override
        public void onClick(View v) {
            // The background path needs all three checks: a single action, a non-empty string, and
            // the package prefix. A second action or a different scheme goes to the tag branch
            // instead.
            if (item.getAction().length == 1
                    && !TextUtils.isEmpty(item.getAction()[0])
                    && item.getAction()[0].startsWith("wangwang://p2sconversation/package")) {
                TaskExecutor.getInstance().execute(new ParseActionRunnable(this));
            } else {
                // The list is read from the tag keyed by template_item_action. A missing tag, or a
                // tag that is not a List, makes the click do nothing.
                Object object = actionView.getTag(ImGlobals.getResourceId("id", "template_item_action"));

                if (object != null && object instanceof List) {
                    List<String> list = (List<String>) object;
                    LogUtil.debug("test", list.toString());
                    cloudReplyViewManager.executeActions(list);
                }
            }
        }
    }
