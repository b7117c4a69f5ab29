package com.ixsalia.opentable.pos;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.action.AreaEditDialog;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.ui.dialog.ArraySelectDialog;

import java.util.ArrayList;

/**
 * The legacy table screen's area strip: the areas a page at a time as tags, with page buttons and
 * an add-area button. A tag tapped becomes the current area, whose tables the presenter loads; a
 * long press in edit mode offers to edit the area in AreaEditDialog, and a saved change asks the
 * presenter to load the areas again; the strip shows only the areas that setAreas hands it. The
 * table grid it drives (setTableAdapter) is told the current area and the areas.
 */
public class AreaPageView extends LinearLayout {

    /** Told of a long press on an area tag in edit mode. */
    public interface AreaLongClickListener {
        void onAreaLongClick(AreaEntity area);
    }

    private static final int PAGE_SIZE = 5;

    final TableOrderOperations areaPresenter;
    final AreaEditDialog areaDialog;
    AreaLongClickListener areaLongClickListener;
    PosActivityTableAdapter tableAdapter;
    AreaEntity currentArea;
    int currentPage = 1;
    int pageCount = 1;
    boolean isEditMode;
    private final Activity activity;
    private final LinearLayout tagsView;
    private ArrayList<AreaEntity> areas = new ArrayList<>();

    public AreaPageView(Activity activity, TableOrderOperations areaPresenter) {
        super(activity);
        this.activity = activity;
        this.areaPresenter = areaPresenter;
        areaDialog = new AreaEditDialog(activity, null);
        areaDialog.setCallback(new AreaChangeListener(this));
        areaLongClickListener = this::showAreaMenu;
        LayoutInflater.from(activity).inflate(R.layout.legacy_area_page, this);
        tagsView = findViewById(R.id.area_tags);
        findViewById(R.id.page_previous).setOnClickListener(new PageDecreaseListener(this));
        findViewById(R.id.page_next).setOnClickListener(new PageIncreaseListener(this));
        findViewById(R.id.add_area).setOnClickListener(new AreaDialogClickListener(this));
    }

    /** Shows the areas (the presenter's queryAreaListAfter list); the current area stays while it is there. */
    public void setAreas(ArrayList<AreaEntity> areas) {
        this.areas = areas;
        pageCount = Math.max(1, (areas.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        currentPage = Math.min(currentPage, pageCount);
        AreaEntity kept = areas.isEmpty() ? null : areas.get(0);
        for (AreaEntity area : areas) {
            if (currentArea != null && area.getId() == currentArea.getId()) {
                kept = area;
            }
        }
        currentArea = kept;
        refreshAreaPage();
    }

    public void setTableAdapter(PosActivityTableAdapter tableAdapter) {
        this.tableAdapter = tableAdapter;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    /** Draws the current page's area tags, the current area selected, and loads its tables. */
    void refreshAreaPage() {
        tagsView.removeAllViews();
        for (int i = (currentPage - 1) * PAGE_SIZE; i < Math.min(areas.size(), currentPage * PAGE_SIZE); i++) {
            AreaEntity area = areas.get(i);
            TextView tag = new TextView(activity);
            tag.setPadding(16, 8, 16, 8);
            tag.setText(area.getAreaName());
            tag.setSelected(area == currentArea);
            tag.setTag(area);
            tag.setOnClickListener(new AreaTagClickListener(this));
            tag.setOnLongClickListener(new AreaTagLongClickListener(this));
            tagsView.addView(tag);
        }
        ((TextView) findViewById(R.id.page_number)).setText(currentPage + "/" + pageCount);
        if (tableAdapter != null) {
            tableAdapter.currentArea = currentArea;
            tableAdapter.areaTables = areas;
        }
        if (currentArea != null) {
            areaPresenter.queryOrderByTable(currentArea.getId(), currentArea.getAreaName(), 0L);
        }
    }

    private void showAreaMenu(AreaEntity area) {
        new ArraySelectDialog(activity, new CharSequence[]{activity.getString(R.string.pos_open_table_edit_area)},
                new AreaSelectListener(this)).showWith(area);
    }
}
