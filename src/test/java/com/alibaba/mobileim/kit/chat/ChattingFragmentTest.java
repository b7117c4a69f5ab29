package com.alibaba.mobileim.kit.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.image.ResourceUtils;
import app.message.ConversationType;

/** The chat screen of one conversation, with the kit's conversations kept on this device. */
@RunWith(RobolectricTestRunner.class)
public class ChattingFragmentTest {

    @Before
    public void logInToTheShop() {
        // What the app's login stores for the shop's account, which the chat kit logs in as.
        RuntimeEnvironment.getApplication().getSharedPreferences(IxsaliaPreferenceManager.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString("userName", "demo").commit();
    }

    private static ChattingFragment startChat(String userId) {
        Bundle args = new Bundle();
        args.putInt("conversationType", ConversationType.P2P.getValue());
        args.putString("extraUserId", userId);
        ChattingFragment fragment = new ChattingFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static View openChat(String userId) {
        return startChat(userId).getView();
    }

    private static View view(View root, String id) {
        return root.findViewById(ResourceUtils.getIdentifierWithContext(root.getContext(), "id", id));
    }

    private static void send(View chat, String text) {
        ((EditText) view(chat, "chat_inputtext")).setText(text);
        view(chat, "chat_send").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownText(View chat, int position) {
        ListView list = (ListView) view(chat, "chat_list");
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) view(row, "right_text")).getText().toString();
    }

    @Test
    public void aTextSentInAConversationShowsInItsList() {
        ChattingFragment fragment = startChat("waiter1");
        assertEquals("waiter1", fragment.getActivity().getTitle().toString());
        View chat = fragment.getView();
        send(chat, "Table 5 asks for the bill");
        ListView list = (ListView) view(chat, "chat_list");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Table 5 asks for the bill", shownText(chat, 0));
        assertEquals("", ((EditText) view(chat, "chat_inputtext")).getText().toString());
    }

    @Test
    public void aConversationKeepsItsMessagesWhenItIsOpenedAgainAndABlankInputSendsNothing() {
        send(openChat("waiter2"), "First");
        View again = openChat("waiter2");
        send(again, " \t\n ");
        assertEquals(again.getContext().getString(ResourceUtils.getIdentifierWithContext(again.getContext(), "string", "aliwx_msg_empty")),
                ShadowToast.getTextOfLatestToast());
        send(again, "Second");
        assertEquals(2, ((ListView) view(again, "chat_list")).getAdapter().getCount());
        assertEquals("First", shownText(again, 0));
        assertEquals("Second", shownText(again, 1));
        assertEquals(0, ((ListView) view(openChat("waiter3"), "chat_list")).getAdapter().getCount());
    }

    @Test
    public void aChatClosesWithItsBackButtonOrWithNoOneToTalkTo() {
        ChattingFragment fragment = startChat("waiter4");
        assertFalse(fragment.getActivity().isFinishing());
        view(fragment.getView(), "title_back").performClick();
        assertTrue(fragment.getActivity().isFinishing());
        assertTrue(startChat(null).getActivity().isFinishing());
    }
}
