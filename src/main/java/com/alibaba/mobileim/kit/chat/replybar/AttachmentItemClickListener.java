/*
 * Handles taps on the reply bar's attachment grid by dispatching on the item id. Id 4 opens a
 * multi-pick gallery for a result. Id 3 creates a temp camera file off the UI thread through
 * LoadPictureRunnable, which then launches the camera. Both ids first log a usage event and stop
 * when free storage is under 2 MB. After the switch, a tap whose id matches an extra reply item is
 * also forwarded to an AspectChattingFragment host.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.image.MessageUtils;
import app.image.ResourceUtils;
import app.image.Toaster;

import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.aop.model.ItemInfo;
import com.alibaba.mobileim.channel.util.TaskExecutor;
import com.alibaba.mobileim.channel.util.UsageTracker;
import com.alibaba.mobileim.ui.multi.lightservice.MultiPickGalleryActivity;

import java.util.HashMap;
import java.util.Map;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener {

    final ReplyBar replyBar;

    AttachmentItemClickListener(ReplyBar replyBar) {
        this.replyBar = replyBar;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch ((int) id) {

            case 4:
                Map<String,String> map = new HashMap<String,String>();
                map.put("Button", "Photo");
                UsageTracker.commitEvent(24227, "OpenIM", 0, map, "Chat");
                long freeSpaceMb = MessageUtils.getFreeSpaceMb();
                // A reading of 0 or 1 MB blocks with a toast; a negative reading does not block.
                if(freeSpaceMb >=0 && freeSpaceMb < 2){
                    Toaster.showResource(ResourceUtils.getIdentifierWithContext(replyBar.context, "string", "aliwx_no_enough_sdcard_size"),replyBar.context);
                    return ;
                }
                Intent intent = new Intent(replyBar.context, MultiPickGalleryActivity.class);
                // Caps the selection at 4 and passes the limit message; the result comes back
                // under request code 10.
                intent.putExtra("maxCount", 4);
                intent.putExtra("max_toast", "最多选择4张图片");
                replyBar.context.startActivityForResult(intent, 10);
                break;
            case 3:
                map = new HashMap<String,String>();
                map.put("Button", "SelectPicture");
                UsageTracker.commitEvent(24227, "OpenIM", 0, map, "Chat");
                freeSpaceMb = MessageUtils.getFreeSpaceMb();
                if(freeSpaceMb >=0 && freeSpaceMb < 2){
                    Toaster.showResource(ResourceUtils.getIdentifierWithContext(replyBar.context, "string", "aliwx_no_enough_sdcard_size"),replyBar.context);
                    return ;
                }
                // The temp file is created in the background, and InsertPictureRunnable then
                // starts the camera on the handler's thread.
                TaskExecutor.getInstance().runAsync(new LoadPictureRunnable(this));
                replyBar.reply.onReplyAction(1);
                break;
        }
        // This runs for every id that did not return early, including 3 and 4, so an extra item
        // that shares one of those ids fires both actions.
        if(replyBar.mFragment instanceof AspectChattingFragment){
            AspectChattingFragment chattingFragment = (AspectChattingFragment)replyBar.mFragment;
            if(replyBar.extraReplyItems != null && !replyBar.extraReplyItems.isEmpty()){
                for(HashMap<String, Object> valuesMap : replyBar.extraReplyItems){
                    int id1 = (Integer) valuesMap.get("id");
                    if((int) id == id1){
                        ItemInfo info = new ItemInfo();
                        // The host sees ids shifted down by 5, so extra item id 7 reaches the
                        // fragment as 2; the ItemImage value goes into the width field.
                        info.setItemId(id1-5);
                        info.setWidth((Integer) valuesMap.get("ItemImage"));
                        info.setTitle((String)valuesMap.get("ItemText"));
                        chattingFragment.onReplyBarItemClick(info,replyBar.mPresenter.getConversation());
                    }
                }
            }
        }
    }
}
