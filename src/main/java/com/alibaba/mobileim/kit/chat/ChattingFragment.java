package com.alibaba.mobileim.kit.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.kit.chat.actions.Dispatcher;
import com.alibaba.mobileim.kit.chat.callback.ChatPanelListener;
import com.alibaba.mobileim.kit.chat.callback.ChatStateListener;
import com.alibaba.mobileim.kit.common.ChatListAdapter;
import com.alibaba.mobileim.ui.chat.voice.RecordReply;

import java.util.List;

import app.image.ResourceUtils;
import app.image.Toaster;
import app.message.Message2;
import app.message.MessageFactory;
import im.core.ImGlobals;
import im.core.ImKitFacade;
import im.login.LoginState;

/**
 * The chat screen of one conversation: a back button, its messages below it and a text input with
 * a send button at the bottom. Its arguments are the ones the presenter's initView reads
 * (conversationType, conversationId, extraUserId, ...); the kit logs in first when it is not logged
 * in yet.
 */
public class ChattingFragment extends Fragment implements RecordReply, ChatStateListener, ChatPanelListener {
    Dispatcher presenter;
    ChatListAdapter adapter;
    ListView listView;
    Context mContext;
    ProgressDialog progress;
    int savedItemTop;
    private EditText inputText;
    private int state;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        ImGlobals.prepare(((Activity) context).getApplication());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getIdentifierWithContext(mContext, "layout", "aliwx_chatting_fragment"),
                container, false);
        listView = view.findViewById(ResourceUtils.getIdentifierWithContext(mContext, "id", "chat_list"));
        inputText = view.findViewById(ResourceUtils.getIdentifierWithContext(mContext, "id", "chat_inputtext"));
        view.findViewById(ResourceUtils.getIdentifierWithContext(mContext, "id", "chat_send"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendTextMessage();
                    }
                });
        view.findViewById(ResourceUtils.getIdentifierWithContext(mContext, "id", "title_back"))
                .setOnClickListener(new FinishClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ImKitFacade.getInstance().getConnectionState() != LoginState.success) {
            ImKitFacade.getInstance().getPresenceInfo().login(getActivity(), new LoginCallback());
        }
        presenter = new Dispatcher(getActivity(), getArguments(), view, this);
        if (!presenter.initView()) {
            return;
        }
        List<Message2> messages = presenter.loadMessages(this);
        adapter = new ChatListAdapter(getActivity(), messages, new MessageItemClickListener(this));
        presenter.setAdapter(adapter);
        listView.setAdapter(adapter);
    }

    /**
     * Sends the typed text as a text message and empties the input. As ReplyBar.sendInput, input
     * that is empty or only spaces, newlines, carriage returns and tabs sends nothing and gets the
     * aliwx_msg_empty toast.
     */
    void sendTextMessage() {
        String text = inputText.getText().toString();
        if (TextUtils.isEmpty(text.replace(" ", "").replace("\n", "").replace("\r", "").replace("\t", ""))) {
            Toaster.showResource(ResourceUtils.getIdentifierWithContext(mContext, "string", "aliwx_msg_empty"), mContext);
            return;
        }
        inputText.setText("");
        Message2 message = MessageFactory.createTextMessage(text);
        setState(0);
        sendMessage(message);
    }

    void refreshMessages() {
        if (adapter != null) {
            adapter.notifyAdapter();
        }
    }

    int getItemTop(int position) {
        View item = listView.getChildAt(position - listView.getFirstVisiblePosition());
        return item == null ? 0 : item.getTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && adapter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (presenter != null && adapter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter != null && adapter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    // RecordReply: what the reply bar sends goes out through the presenter.

    @Override
    public void sendMessage(Message2 message) {
        presenter.sendMessage(message);
        listView.post(new ScrollToBottomTask(this));
    }

    @Override
    public void cancelRecord() {
        setState(0);
    }

    @Override
    public void showState(int state) {
        this.state = state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    // ChatStateListener: the presenter's loading states.

    @Override
    public void onTabSelected(int pos) {
        refreshMessages();
    }

    @Override
    public void onShow() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onRefresh() {
        presenter.reloadMessages();
    }

    @Override
    public void onLoadFinished() {
        savedItemTop = getItemTop(listView.getHeaderViewsCount());
    }

    @Override
    public void onPageSelected(int position) {
        if (listView.getAdapter() != null) {
            listView.setSelectionFromTop(position, savedItemTop - getItemTop(position));
        }
    }

    // ChatPanelListener: the presenter's view.

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        refreshMessages();
    }

    @Override
    public void onInput(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void bindView(Message2 item, View view, int position) {
    }

    @Override
    public void onItemSelected(int unreadCount) {
    }

    @Override
    public void onDataChanged() {
        refreshMessages();
    }

    private class LoginCallback implements TaskListener {
        @Override
        public void onSuccess(Object... result) {
        }

        @Override
        public void onError(int code, String info) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onProgress(int progress) {
        }
    }
}
