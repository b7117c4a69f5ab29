package com.ixsalia.version.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.UpgradeUtil;
import com.ixsalia.version.model.ReplyItem;
import com.ixsalia.version.view.UpgradeAndEvaluationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ServiceRoutes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Other shops' comments on the current version, shown with their replies, more of both loaded page by page. */
@RunWith(RobolectricTestRunner.class)
public class TopicRepliesTest extends ServicesTestBase {

    @Test
    public void commentsAndTheirRepliesAreLoadedPageByPage() throws Exception {
        List<String> replies = new ArrayList<>();
        for (int i = 1; i <= 14; i++) {
            replies.add("reply " + i);
        }
        long version = UpgradeUtil.getVersionCode();
        ServiceRoutes.addComment("70", version, "13812345678", "5", "Fast checkout", replies);
        for (int shop = 71; shop < 82; shop++) {
            ServiceRoutes.addComment("" + shop, version, "1390000" + shop + "00", "4", "Fine", Collections.emptyList());
        }
        UpgradeAndEvaluationActivity screen = Robolectric.buildActivity(UpgradeAndEvaluationActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.cur_topics);
        waitUntil(() -> list.getAdapter() != null);
        TopicAdapter topics = (TopicAdapter) list.getAdapter();
        assertEquals(3, topics.getCount());

        View row = topics.getView(0, null, list);
        assertEquals("138****5678 : Fast checkout", ((TextView) row.findViewById(R.id.topic)).getText().toString());
        HeaderViewListAdapter shown = (HeaderViewListAdapter) ((ListView) row.findViewById(R.id.replies)).getAdapter();
        ReplyPageLoader loaded = (ReplyPageLoader) shown.getWrappedAdapter();
        assertEquals(2, loaded.getCount());
        TextView more = shown.getView(shown.getCount() - 1, null, list).findViewById(R.id.footerText);
        assertEquals("展开12条回复", more.getText().toString());
        more.performClick();
        waitUntil(() -> "展开7条回复".equals(more.getText().toString()));
        more.performClick();
        waitUntil(() -> "展开2条回复".equals(more.getText().toString()));
        more.performClick();
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(14, loaded.getCount());
        assertEquals("reply 14", ((ReplyItem) loaded.getItem(13)).content);

        View moreTopics = screen.findViewById(R.id.more_topics);
        moreTopics.performClick();
        waitUntil(() -> topics.getCount() == 8 && topics.getHiddenCount() == 4);
        moreTopics.performClick();
        waitUntil(() -> moreTopics.getVisibility() == View.GONE);
        assertEquals(12, topics.getCount());
    }
}
