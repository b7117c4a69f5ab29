package com.ixsalia.version.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.R;
import com.ixsalia.version.model.ReplyItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Evaluations of a version: a comment written, then shown with a reply posted to it. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAndEvaluationTest extends ServicesTestBase {

    @Test
    public void aCommentIsWrittenThenShownWithItsReply() throws Exception {
        ActivityController<UpgradeAndEvaluationActivity> upgrade = Robolectric.buildActivity(UpgradeAndEvaluationActivity.class).setup();
        Button comment = upgrade.get().findViewById(R.id.cur_comment);
        waitUntil(() -> comment.getVisibility() == View.VISIBLE);
        assertEquals(upgrade.get().getString(R.string.version_write_comment), comment.getText().toString());
        assertTrue(((TextView) upgrade.get().findViewById(R.id.cur_version)).getText().toString().endsWith("0 comments"));

        comment.performClick();
        Intent next = shadowOf(upgrade.get()).getNextStartedActivity();
        DoEvaluateActivity evaluate = Robolectric.buildActivity(DoEvaluateActivity.class, next).setup().get();
        evaluate.findViewById(R.id.title_right).performClick();
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.ranksHint).getVisibility());
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.feedbackHint).getVisibility());
        ((RatingBar) evaluate.findViewById(R.id.ranks)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.if_feedback)).setText("Quick to order");
        evaluate.findViewById(R.id.title_right).performClick();
        waitUntil(evaluate::isFinishing);
        assertTrue(evaluate.isFinishing());

        upgrade.pause().resume();
        String mine = upgrade.get().getString(R.string.version_my_evaluation);
        waitUntil(() -> mine.equals(comment.getText().toString()));
        assertTrue(((TextView) upgrade.get().findViewById(R.id.cur_version)).getText().toString().endsWith("average mark 4.0, 1 comments"));

        comment.performClick();
        ActivityController<MyEvaluationActivity> my = Robolectric.buildActivity(MyEvaluationActivity.class,
                shadowOf(upgrade.get()).getNextStartedActivity()).setup();
        TextView topic = my.get().findViewById(R.id.my_topic);
        waitUntil(() -> topic.getText().length() > 0);
        assertEquals("Quick to order", topic.getText().toString());

        my.get().findViewById(R.id.title_right).performClick();
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, shadowOf(my.get()).getNextStartedActivity()).setup().get();
        ((EditText) reply.findViewById(R.id.if_feedback)).setText("Thank you");
        reply.findViewById(R.id.title_right).performClick();
        waitUntil(reply::isFinishing);
        assertTrue(reply.isFinishing());

        my.pause().resume();
        ListView replies = my.get().findViewById(R.id.my_replies);
        waitUntil(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
        assertEquals("Thank you", ((ReplyItem) replies.getAdapter().getItem(0)).content);
    }
}
