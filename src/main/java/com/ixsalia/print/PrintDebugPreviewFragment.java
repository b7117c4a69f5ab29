/*
 * Shows a preview of a fixed sample print layout. onCreateView inflates the preview layout into a
 * holder, builds sample content with an aligned layout, renders it into styled text for a given
 * paper width and puts it in the preview text view. The holder field must be set before setPreview
 * runs, because setPreview writes through it.
 */
package com.ixsalia.print;

import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.print.layout.AlignedLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ViewUtils;

public class PrintDebugPreviewFragment extends FragmentRoot {
    PrintDebugPreviewFragment.PreviewHolder content;

    /**
     * Keeps the inflated root and its preview text view together, so the child view is looked up
     * only once.
     */
    public static class PreviewHolder {
        public View root;
        public TextView previewText;

        public PreviewHolder(View root) {
            this.root = root;
            previewText = ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.tv_preview);
        }

        public static PrintDebugPreviewFragment.PreviewHolder inflate(LayoutInflater inflater) {
            // Inflated without a parent; the fragment framework attaches the root when
            // onCreateView returns it.
            return new PrintDebugPreviewFragment.PreviewHolder(inflater.inflate(com.ixsalia.tableorder.R.layout.fragment_print_debug_preview, null));
        }
    }

    /**
     * Sets column widths and alignments twice, the second time for three columns, then adds one
     * two-cell row and one three-cell row before building the content.
     */
    private PrintContent buildSampleContent() {
        AlignedLayout layout = new AlignedLayout();
        layout.setColumnWidths(new int[]{1, 32});
        layout.setAlignments(new int[]{2, 0});
        layout.setColumnWidths(new int[]{1, 12, 32});
        layout.setAlignments(new int[]{2, 1, 0});
        layout.addRow("123456", "123456");
        layout.addRow("123456", "123456", "123456");
        return layout.build();
    }

    private void setPreview(PrintContent content, int paperWidth) {
        final Spannable result;
        result = PrintFormatUtils.buildSpannableContent(getActivity(), content, paperWidth);
        this.content.previewText.setText(result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.content = PrintDebugPreviewFragment.PreviewHolder.inflate(inflater);
        PrintContent content = buildSampleContent();
        // The paper width is passed straight to the span builder, which lays the sample out for
        // it.
        int paperWidth = 58;
        setPreview(content, paperWidth);
        return this.content.root;
    }
}
