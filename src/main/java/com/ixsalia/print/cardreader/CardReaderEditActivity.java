package com.ixsalia.print.cardreader;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.PrinterTextItem;
import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * One saved card reader (the "selection" extra from CardReaderSearchActivity): its name, type,
 * usage and connection, a test read that shows the card's track, and delete.
 */
public class CardReaderEditActivity extends AbstractActivity implements CardReaderEditView {

    final Content contentContainer = new Content(R.id.layout_card_reader_edit);
    ReaderEditPresenter mPresenter;

    /** The screen's views, bound by id. */
    public static class Content extends IdViewHolder<View> {
        public PrinterTextItem layoutName = new PrinterTextItem(R.id.layout_name);
        public PrinterTextItem layoutType = new PrinterTextItem(R.id.layout_type);
        public PrinterTextItem layoutUsage = new PrinterTextItem(R.id.layout_usage);
        public PrinterTextItem layoutStatus = new PrinterTextItem(R.id.layout_status);
        public TestRead layoutTestRead = new TestRead(R.id.layout_test_read);
        public IdViewHolder<Button> btnDelete = new IdViewHolder<>(R.id.btn_delete);

        public Content(int id) {
            super(id);
        }
    }

    /** The read button of each mode and the last card read. */
    public static class TestRead extends IdViewHolder<View> {
        public EditMode editMode = new EditMode(R.id.layout_edit_mode);
        public AddMode addMode = new AddMode(R.id.layout_add_mode);
        public IdViewHolder<TextView> tvResult = new IdViewHolder<>(R.id.tv_read_result);

        public TestRead(int id) {
            super(id);
        }
    }

    public static class EditMode extends IdViewHolder<View> {
        public IdViewHolder<Button> btnTestRead = new IdViewHolder<>(R.id.btn_test_read);

        public EditMode(int id) {
            super(id);
        }
    }

    public static class AddMode extends IdViewHolder<View> {
        public IdViewHolder<Button> btnRead = new IdViewHolder<>(R.id.btn_read);

        public AddMode(int id) {
            super(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_card_reader_edit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.eleme.R.layout.ui_titlebar);
        ((TextView) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt)).setText(R.string.card_reader_edit_title);
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_back_btn).setOnClickListener(new FinishClickListener(this));
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn).setOnClickListener(new HelpClickListener(this));
        ((TextView) findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn)).setText(R.string.meal_order_help);
        contentContainer.init(findViewById(contentContainer.getId()));
        contentContainer.layoutName.tvLeft.getView().setText(R.string.card_reader_name);
        contentContainer.layoutType.tvLeft.getView().setText(R.string.card_reader_type);
        contentContainer.layoutUsage.tvLeft.getView().setText(R.string.card_reader_usage);
        contentContainer.layoutStatus.tvLeft.getView().setText(R.string.card_reader_status);
        contentContainer.layoutUsage.getView().setOnClickListener(new LayoutUsageClickListener(this));
        contentContainer.layoutStatus.getView().setOnClickListener(new LayoutStatusClickListener(this));
        contentContainer.layoutTestRead.editMode.btnTestRead.getView().setOnClickListener(new TestReadClickListener(this));
        contentContainer.layoutTestRead.addMode.btnRead.getView().setOnClickListener(new TestReadClickListener(this));
        contentContainer.btnDelete.getView().setOnClickListener(new DeleteClickListener(this));
        mPresenter = new ReaderEditPresenter(this, this);
        mPresenter.editSelection((ReaderSelection) getIntent().getSerializableExtra("selection"));
    }

    final void onLayoutUsageClick() {
        String[] usages = {getString(R.string.card_reader_usage_ic), getString(R.string.card_reader_usage_magnetic)};
        ChoiceDialog dialog = new ChoiceDialog(this, usages, new UsageSelectListener(this), true);
        dialog.setTitle(getString(R.string.card_reader_usage));
        dialog.show();
    }

    final void onLayoutStatusClick() {
        mPresenter.connect();
    }

    /** The read waits for a card, so it runs off the main thread with the button disabled. */
    final void onTestReadButtonClick() {
        runInMainThread(new DisableReadViewRunnable(this));
        new Thread(() -> mPresenter.testRead(), "card-reader-test").start();
    }

    final void onDeleteButtonClick() {
        mPresenter.delete();
    }

    @Override
    public void setMode(int mode) {
        contentContainer.layoutTestRead.editMode.getView().setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        contentContainer.layoutTestRead.addMode.getView().setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        contentContainer.btnDelete.getView().setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setName(String value) {
        bindView(contentContainer.layoutName.tvRight, value);
    }

    @Override
    public void setStatus(boolean connected) {
        runInMainThread(new ConnectedStatusRunnable(this, connected));
    }

    @Override
    public void setUsage(ReaderUsage usage) {
        int code = usage == null ? 0 : usage.getCode();
        bindView(contentContainer.layoutUsage.tvRight, code == 1 ? getString(R.string.card_reader_usage_ic)
                : code == 2 ? getString(R.string.card_reader_usage_magnetic) : "");
    }

    @Override
    public void setType(int type) {
        bindView(contentContainer.layoutType.tvRight, getString(type == 1 ? R.string.card_reader_type_usb
                : R.string.card_reader_type_unknown));
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void notifyReadFailed() {
        runInMainThread(new ShowReadFailedRunnable(this));
    }

    @Override
    public void notifyReadSuccess(String rawData) {
        runInMainThread(() -> contentContainer.layoutTestRead.tvResult.getView().setText(rawData));
        runInMainThread(new ShowToastRunnable(this, getString(R.string.card_reader_read_success, rawData)));
    }
}
