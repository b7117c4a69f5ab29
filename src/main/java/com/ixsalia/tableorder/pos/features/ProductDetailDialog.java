/*
 * Dialog for editing a product's detail text. The constructor inflates the layout, applies the top
 * style and wires the cancel and save buttons. showDetail fills the title and text and shows the
 * dialog, and save hands the trimmed text to a DetailCallback. Text longer than 1000 characters
 * after trimming is rejected with a toast and the dialog stays open; otherwise the callback runs
 * before the dialog is cancelled.
 */
package com.ixsalia.tableorder.pos.features;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.LayoutDialog;

public class ProductDetailDialog extends LayoutDialog {

    private ActivityRoot  mContext;        //上下文
    private EditText detailContent;    //详情内容
    private DetailCallback callback;   //存储回调接口
    private TextView detailTitle;      //详情标题

    public ProductDetailDialog(ActivityRoot context, DetailCallback callback) {
        super(context, R.layout.pos_product_bussiness_dialog);
        this.mContext = context;
        this.callback = callback;
        applyTopStyle();
        initView();
    }

    private void initView() {
        detailTitle = findViewById(R.id.detail_title);

        detailContent = findViewById(R.id.product_details);

        mView.findViewById(R.id.canal).setOnClickListener(new CancelClickListener(this));


        mView.findViewById(R.id.save).setOnClickListener(new ProductDetailSaveClickListener(this));

    }

    //详情超过1000字时提示，否则回调保存并关闭
    final void save() {
        // The limit counts trimmed characters, so 1001 characters including a leading space still
        // pass, since they trim to 1000.
        if (detailContent.getText().toString().trim().length() > 1000) {
            Toast.makeText(mContext,R.string.word_out_of,Toast.LENGTH_SHORT).show();
        } else {
            callback.submitDetail(detailContent.getText().toString().trim());
            cancel();
        }
    }


    @Override
    public void show() {
        super.show();
    }

    //供外部调用 显示详情框内容
    public void showDetail(String title, String detail) {
        // The title and content views were looked up in initView during construction, so they are
        // set here before the dialog is shown.
        detailTitle.setText(title);
        detailContent.setText(detail);
        super.show();
    }

    //保存信息回调接口
    public interface DetailCallback {
        /**
         * Receives the trimmed detail, at most 1000 chars by String.length(); in this code it is
         * called only from save.
         */
        void submitDetail(String detail);
    }

}
