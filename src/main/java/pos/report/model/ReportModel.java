package pos.report.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data of a report screen (tableorder.report.ui.ReportRoot): the rows of one page for the chosen
 * time range, as maps from column keys to shown text.
 */
public abstract class ReportModel {
    protected final Context mContext;
    protected long startTime;
    protected long endTime;
    /** The column the rows are sorted by; each report names its own. */
    protected String sortField;

    protected ReportModel(Context context) {
        mContext = context;
    }

    /** The range [start, end) in epoch milliseconds. */
    public void setTime(long start, long end) {
        startTime = start;
        endTime = end;
    }

    public void setSortField(String field) {
        sortField = field;
    }

    /** The rows of page (0 first); an empty list when there are no more. */
    public abstract ArrayList<HashMap<String, String>> getData(int page);
}
