package com.ixsalia.member;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.member.loader.MemberListPresenter;
import com.ixsalia.member.loader.MemberListView;
import com.ixsalia.member.transfer.ImportLoadingDialog;
import com.ixsalia.member.transfer.ImportPresenter;
import com.ixsalia.member.transfer.TransferView;
import com.ixsalia.member.create.VipCreateDialog;
import com.ixsalia.member.transfer.MemberExporter;
import com.ixsalia.models.VipModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ItemClickChoiceDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.member.setting.MemberSettingActivity;
import com.ixsalia.vip.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员列表：the shop's active members, newest first, searched by card number, phone or name. "Add"
 * opens VipCreateDialog, "Export" writes them to a spreadsheet, on a USB drive picked from those
 * mounted when there is one (MemberChangePresenter); a row opens the member's MemberInfoActivity.
 * The title counts the shop's members and their balance.
 * While the members are kept online (the preference isOnlineMember), the list pages through the
 * cloud members with MemberListPresenter: the first page on a search, the next when the list is
 * scrolled to its end. "Import" reads members from a spreadsheet on a storage device (ImportPresenter).
 */
public class MemberListActivity extends ActivityRoot implements MemberListView, TransferView, MemberView {
    /** Member type asked of the cloud member list, as the order tool asks it. */
    private static final int MEMBER_TYPE = 2;
    EditText etSearch;
    ListView listView;
    final ArrayList<VipEntity> members = new ArrayList<>();
    private MemberAdapter adapter;
    private MemberListPresenter presenter;
    private int pageNo;
    private boolean loading;
    private boolean lastPage;
    private ImportPresenter importPresenter;
    private ImportLoadingDialog importDialog;
    private MemberChangePresenter memberChangePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_member_list);
        etSearch = findViewById(R.id.member_list_search);
        listView = findViewById(R.id.member_list_view);
        setupListViewItem();
        memberChangePresenter = new MemberChangePresenter(this, this);
        findViewById(R.id.member_list_search_button).setOnClickListener(v -> refresh());
        findViewById(R.id.member_list_add).setOnClickListener(v -> new VipCreateDialog(this, this::refresh).show());
        findViewById(R.id.member_list_export).setOnClickListener(v -> exportMembers());
        importPresenter = new ImportPresenter(this, this);
        findViewById(R.id.member_list_import).setOnClickListener(v -> importPresenter.queryFiles());
        findViewById(R.id.member_list_setting).setOnClickListener(v -> startActivity(new Intent(this, MemberSettingActivity.class)));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (presenter != null && !loading && !lastPage && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    fetchPage(pageNo + 1);
                }
            }
        });
    }

    @Override
    public void queryFilesView() {
    }

    @Override
    public void queryFilesSuccess(String filePath) {
        importPresenter.importFile(filePath);
    }

    @Override
    public void noFilesView(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void excelProcessingView() {
        importDialog = new ImportLoadingDialog(this);
        importDialog.show();
    }

    @Override
    public void successfulView(String message) {
        endImport(message);
        refresh();
    }

    @Override
    public void failureView(String message) {
        endImport(message);
    }

    private void endImport(String message) {
        if (importDialog != null) {
            importDialog.dismiss();
        }
        ToastUtil.showToast(this, message);
    }

    /** Asks the cloud member list for a page of the members that match the search text. */
    private void fetchPage(int page) {
        MemberFilter filter = new MemberFilter();
        filter.setFilter("%" + etSearch.getText().toString().trim() + "%");
        showLoading(true);
        presenter.fetchMembers(MEMBER_TYPE, page, filter);
    }

    @Override
    public void showLoading(boolean open) {
        loading = open;
    }

    @Override
    public void loadListDataAfter(List<Map<String, String>> list, int page) {
        showLoading(false);
        if (page == 1) {
            members.clear();
        }
        pageNo = page;
        lastPage = list.isEmpty();
        for (Map<?, ?> row : (List<Map<?, ?>>) (List<?>) list) {
            members.add(new VipEntity(StringUtils.parseLong(String.valueOf(row.get("_id"))), String.valueOf(row.get("sNumber")),
                    String.valueOf(row.get("sName")), String.valueOf(row.get("sContactMobilePhone")),
                    StringUtils.parseDouble(String.valueOf(row.get("fAmount"))), 0, 0, 0));
        }
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.member_list_count)).setText(getString(R.string.pos_member_list_count, members.size()));
    }

    @Override
    public void setupListViewItem() {
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, MemberInfoActivity.class).putExtra("id", members.get(position).ID)));
    }

    @Override
    public void setSingleMemberQuantityOnUiThread(String memberNumberAndAmount) {
        runOnUiThread(() -> ((TextView) findViewById(R.id.member_list_count)).setText(memberNumberAndAmount));
    }

    @Override
    public void setSingleOnlineMemberQuantity(String[] list) {
        runOnUiThread(() -> ((TextView) findViewById(R.id.member_list_count)).setText(getString(R.string.member_quantity, list[0])));
    }

    @Override
    public void setMemberQuantityVisable(boolean b) {
        findViewById(R.id.member_list_count).setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /** This screen exports to storage only: it has no mail form, so a mail failure is a toast. */
    @Override
    public void setMailSendFailText(String faileReason) {
        ToastUtil.showToast(this, faileReason);
    }

    @Override
    public PopupWindow getMailPopupWindow() {
        return null;
    }

    @Override
    public void showEmailDialog() {
    }

    /** The mounted USB drives. */
    @Override
    public ArrayList<String> getStorage() {
        return ToastUtil.getDevicePaths(this, false);
    }

    @Override
    public ItemClickChoiceDialog getPosChooseDialog() {
        ItemClickChoiceDialog popup = new ItemClickChoiceDialog(this);
        popup.setTitle(R.string.pos_member_export_to);
        return popup;
    }

    /**
     * Writes the shop's members to a spreadsheet (MemberExporter): onto a USB drive the user picks
     * when one is mounted, else into the app's storage, and tells where it is, or why it failed.
     */
    void exportMembers() {
        if (!getStorage().isEmpty()) {
            memberChangePresenter.showExportTypes();
            return;
        }
        final MemberExporter exporter = new MemberExporter(this);
        new Thread(() -> {
            final String error = exporter.generatedExportData();
            runOnUiThread(() -> ToastUtil.showToast(this, error == null
                    ? getString(R.string.pos_member_exported, exporter.getExportFilePath()) : error));
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onDestroy() {
        // The presenter registers itself on the bus in a nonzero client mode, and times out its last request.
        if (presenter != null && EventBus.getDefault().isRegistered(presenter)) EventBus.getDefault().unregister(presenter);
        if (presenter != null && presenter.timer != null) presenter.timer.cancel();
        super.onDestroy();
    }

    /** Reloads the members that match the search text. */
    void refresh() {
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
            if (presenter == null) {
                presenter = new MemberListPresenter(this, this);
            }
            lastPage = false;
            fetchPage(1);
            return;
        }
        String like = "%" + etSearch.getText().toString().trim() + "%";
        VipModel vipModel = new VipModel(this);
        vipModel.setWhere("nShopID=? and bIsActive='Y' and sIsMember='Y' and (sNumber like ? or sContactMobilePhone like ? or sName like ?)",
                new String[]{vipModel.getShopId(), like, like, like});
        vipModel.setOrderBy("nDateTime desc");
        Cursor cursor = vipModel.read();
        members.clear();
        while (cursor.moveToNext()) {
            members.add(new VipEntity(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("sNumber")),
                    cursor.getString(cursor.getColumnIndex("sName")),
                    cursor.getString(cursor.getColumnIndex("sContactMobilePhone")),
                    cursor.getDouble(cursor.getColumnIndex("fAmount")), 0, 0, 0));
        }
        cursor.close();
        vipModel.close();
        adapter.notifyDataSetChanged();
        memberChangePresenter.showMemberQuantity();
    }

    private class MemberAdapter extends ArrayAdapter<VipEntity> {
        MemberAdapter() {
            super(MemberListActivity.this, R.layout.pos_member_list_item, R.id.member_item_name, members);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            VipEntity member = getItem(position);
            ((TextView) row.findViewById(R.id.member_item_name)).setText(member.name);
            ((TextView) row.findViewById(R.id.member_item_card)).setText(member.card);
            ((TextView) row.findViewById(R.id.member_item_phone)).setText(member.phone);
            ((TextView) row.findViewById(R.id.member_item_balance)).setText(StringUtils.toAmount(member.balance));
            return row;
        }
    }
}
