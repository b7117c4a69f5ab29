package com.ixsalia.member;

import android.widget.PopupWindow;

import com.ixsalia.ui.dialog.ItemClickChoiceDialog;

import java.util.ArrayList;

public interface MemberView {
    void setupListViewItem();

    /**
     * 设置单张会员数量显示
     *
     * @param memberNumberAndAmount text 最终显示文字
     */
    void setSingleMemberQuantityOnUiThread(String memberNumberAndAmount);

    /**
     * 设置云会员数量数量显示
     *
     * @param list 云会员数量数据
     */
    void setSingleOnlineMemberQuantity(String[] list);


    /**
     * Shows the quantity area when b is true and hides it otherwise.
     */
    void setMemberQuantityVisable(boolean b);

    /**
     * faileReason 邮件发送失败原因
     */
    void setMailSendFailText(String faileReason);

    /**
     * May return null. ExportResultHandler checks for null before dismissing.
     */
    PopupWindow getMailPopupWindow();

    void showEmailDialog();

    /**
     * @return 导出列表的选项
     */
    ArrayList<String> getStorage();

    /**
     * 获取选择弹窗
     *
     * @return itemClickChoiceDialog {@link ItemClickChoiceDialog}
     */
    ItemClickChoiceDialog getPosChooseDialog();
}
