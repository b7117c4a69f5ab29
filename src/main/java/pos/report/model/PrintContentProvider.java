/*
 * Turns a time range and raw rows into a print content builder.
 */
package pos.report.model;

import com.ixsalia.print.model.PrintContent;

import java.util.ArrayList;
import java.util.HashMap;

public interface PrintContentProvider {
    PrintContent.ContentBuilder createPrintContent(long start, long end, ArrayList<HashMap<String, String>> data);
}
