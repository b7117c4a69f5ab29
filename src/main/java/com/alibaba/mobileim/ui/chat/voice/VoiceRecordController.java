/*
 * Drives the hold-to-record voice dialog. Touch callbacks from the record button start and stop a
 * RecordTimer and track finger movement, while the timer's listener posts UI tasks back through
 * one shared Handler. Those tasks and this class share mutable state through package-private
 * fields: the dialog views, the volume and seconds counters, the cancel and error flags, and the
 * two hit rectangles. The dialog is inflated lazily from the stub on the first successful start,
 * so the view fields are null until then. A finished recording becomes an audio message that is
 * passed to the RecordReply.
 */
package com.alibaba.mobileim.ui.chat.voice;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.message.Message2;
import app.message.MessageFactory;
import app.image.MessageUtils;
import app.image.ResourceUtils;
import app.image.Toaster;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.kit.common.RecordTimer;

import java.io.File;

public class VoiceRecordController implements RecordButton.TouchListener {
    static final String TAG = "i";
    Context context;
    RecordButton recordButton;
    RecordReply reply;
    private ViewStub stub;
    private AudioManager audioManager;
    RelativeLayout dialogLayout;
    ImageView toastImage;
    TextView toastTime;
    TextView toastText;
    TextView releaseText;
    ImageView holdImage;
    TextView tooShortText;
    /**
     * Set by onRecordMove while the finger is over the dialog. onRecordStop then cancels instead
     * of stopping, and resets the flag.
     */
    boolean cancelling;
    /**
     * True while the too-short notice is up. During that time start presses are ignored and a stop
     * only resets the reply state.
     */
    boolean errorShown;
    /**
     * Dialog bounds in its parent's coordinates and the button's on-screen bounds, both filled by
     * RecordRefreshRunnable. onRecordMove does nothing until both exist.
     */
    Rect cancelRect;
    Rect recordRect;
    /**
     * Created on the first start and reused afterwards. recycle releases it, and a later start
     * creates a new one.
     */
    RecordTimer recorder;
    /**
     * Latest amplitude for the level icon. FakeImageRefreshRunnable decays it between real
     * samples.
     */
    int volume = 0;
    /**
     * Elapsed recording seconds taken from onProgress. It is reset to 0 after success or error.
     */
    int seconds = 0;
    /**
     * Bound to the looper of the thread that builds the controller, so every posted task runs on
     * that thread.
     */
    Handler handler = new Handler();
    /**
     * One listener and a single instance of each task are reused, so removeCallbacks can cancel
     * every pending post of a task.
     */
    private TaskListener callback = new RecordCallback(this);
    Runnable refreshTask = new RecordRefreshRunnable(this);
    Runnable imageRefreshTask = new ImageRefreshRunnable(this);
    Runnable fakeRefreshTask = new FakeImageRefreshRunnable(this);

    /**
     * Registers itself as the button's touch listener. The audio manager is used to force normal
     * mode (0) around recording.
     */
    public VoiceRecordController(Context context, RecordButton recordButton, ViewStub stub, RecordReply reply) {
        this.context = context;
        this.recordButton = recordButton;
        this.stub = stub;
        this.reply = reply;
        audioManager = (AudioManager) context.getSystemService("audio");
        recordButton.setTouchListener(this);
    }

    /**
     * Builds an amr audio message that carries the file's byte size. File.length() gives 0 when
     * the file is absent.
     */
    final void sendAudio(String path, int duration) {
        Message2 message = MessageFactory.createAudioMessage(path, duration, (int) new File(path).length(), "amr");
        reply.sendMessage(message);
    }

    /**
     * Clamps volume to 32767, the largest 16-bit sample amplitude, then picks one of four icons:
     * below 500, below 5000, below 16000, or 16000 and above. Example: 7200 selects the third
     * icon. A negative volume matches no branch and leaves the icon unchanged.
     */
    final void updateVolumeIcon() {
        if (volume > 32767) {
            volume = 32767;
        }
        int level = volume;
        if (level >= 0 && level < 500) {
            holdImage.setImageResource(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_hold_to_speak_icon_voice"));
        } else {
            int level2 = volume;
            if (level2 >= 500 && level2 < 5000) {
                holdImage.setImageResource(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_hold_to_speak_icon_voice2"));
            } else {
                int level3 = volume;
                if (level3 >= 5000 && level3 < 16000) {
                    holdImage.setImageResource(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_hold_to_speak_icon_voice3"));
                } else if (volume >= 16000) {
                    holdImage.setImageResource(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_hold_to_speak_icon_voice4"));
                }
            }
        }
    }

    @Override
    public void onRecordStop(boolean cancelled) {
        // While the error notice is up, only the reply state is reset and the recorder is left
        // alone.
        if (errorShown) {
            reply.setState(2);
            return;
        }
        if (recordButton.getVisibility() == View.VISIBLE) {
            recordButton.setText(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_speak_toast"));
        }
        try {
            // Mode 2 is in-call audio, and it is switched back to normal. A SecurityException from
            // the audio calls is only logged.
            if (audioManager != null && audioManager.getMode() == 2) {
                audioManager.setMode(0);
            }
        } catch (SecurityException e) {
            LogUtil.w(TAG, e);
        }
        // Nothing is stopped unless storage is mounted and an earlier start has inflated the
        // dialog.
        if ("mounted".equals(Environment.getExternalStorageState()) && this.dialogLayout != null) {
            // A cancel hides the dialog and stops all three refresh tasks here directly, then
            // clears the flag for the next recording.
            if (cancelling) {
                reply.setState(2);
                RecordTimer timer = this.recorder;
                if (timer != null) {
                    timer.cancel();
                }
                RelativeLayout layout = this.dialogLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                handler.removeCallbacks(refreshTask);
                handler.removeCallbacks(imageRefreshTask);
                handler.removeCallbacks(fakeRefreshTask);
                cancelling = false;
            } else {
                // After a normal stop the dialog stays up here. The success or error task hides it
                // later.
                RecordTimer timer = this.recorder;
                if (timer != null) {
                    timer.stop();
                }
            }
        }
    }

    @Override
    public void onRecordStart() {
        if (errorShown) {
            return;
        }
        // Refuses to record with less than 16 MB free. Example: 12 shows the warning and returns.
        // A negative result skips the check.
        long freeSpace = MessageUtils.getFreeSpaceMb();
        if (freeSpace >= 0 && freeSpace < 16) {
            Toaster.showResource(ResourceUtils.getIdentifierWithContext(this.context, "string", "aliwx_no_enough_sdcard_size"), this.context);
            return;
        }
        try {
            if (audioManager.getMode() != 0)
                audioManager.setMode(0);
        } catch (SecurityException e) {
            LogUtil.w(TAG, e);
        }
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // A stub can be inflated only once, so the dialog and its child views are looked up on
            // the first start and kept.
            if (dialogLayout == null) {
                dialogLayout = (RelativeLayout) stub.inflate();
                toastImage = (ImageView) dialogLayout.findViewById(ResourceUtils.getIdentifierWithContext(this.context, "id", "toast_image"));
                toastTime = (TextView) dialogLayout.findViewById(ResourceUtils.getIdentifierWithContext(this.context, "id", "toast_time"));
                toastText = (TextView) dialogLayout.findViewById(ResourceUtils.getIdentifierWithContext(this.context, "id", "toast_text"));
                releaseText = (TextView) dialogLayout.findViewById(ResourceUtils.getIdentifierWithContext(this.context, "id", "record_release"));
                holdImage = (ImageView) dialogLayout.findViewById(ResourceUtils.getIdentifierWithContext(this.context, "id", "hold_to_speak_image"));
                tooShortText = (TextView) dialogLayout.findViewById(ResourceUtils.getIdentifierWithContext(this.context, "id", "too_short_toast_text"));
            }
            dialogLayout.setVisibility(View.VISIBLE);
            toastTime.setVisibility(View.GONE);
            toastText.setText(ResourceUtils.getIdentifierWithContext(this.context, "string", "aliwx_move_cancel_toast"));
            toastText.setVisibility(View.VISIBLE);
            releaseText.setVisibility(View.GONE);
            holdImage.setVisibility(View.VISIBLE);
            if (tooShortText != null) {
                tooShortText.setVisibility(View.GONE);
            }
            if (recordButton.getVisibility() == View.VISIBLE) {
                recordButton.setText(ResourceUtils.getIdentifierWithContext(this.context, "string", "aliwx_releast_send"));
            }
            if (recorder == null) {
                // The 60000 ms limit matches the 60-second countdown in RecordRefreshRunnable. The
                // timer is kept between recordings.
                recorder = new RecordTimer(callback, 60000L, 1000L, 500L);
            }
            recorder.start();
            // The delete icon is preset but stays invisible until onRecordMove shows it.
            toastImage.setVisibility(View.INVISIBLE);
            toastImage.setImageResource(ResourceUtils.getIdentifierWithContext(this.context, "drawable", "aliwx_record_delete"));
            dialogLayout.setBackgroundResource(ResourceUtils.getIdentifierWithContext(this.context, "drawable", "aliwx_record_dialog_bg1"));
            reply.showState(2);
        } else
            Toast.makeText(context, ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_insert_sdcard"),
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Releases the recorder. The next onRecordStart builds a new one.
     */
    public void recycle() {
        RecordTimer timer = recorder;
        if (timer != null) {
            timer.recycle();
            recorder = null;
        }
    }

    /**
     * Only the button changes. onRecordStart and onRecordStop skip their button text updates while
     * it is not VISIBLE.
     */
    public void setVisibility(int visibility) {
        recordButton.setVisibility(visibility);
    }

    @Override
    public void onRecordMove(float dx, float dy) {
        // Does nothing until a progress tick has stored both rectangles.
        if (cancelRect == null || recordRect == null)
            return;
        // The point is rebuilt from the button's top-left corner plus the offsets. Example: left
        // 100, top 1500, dx 20 and dy -600 give (120, 900).
        int x = (int) (recordRect.left + dx);
        int y = (int) (recordRect.top + dy);

        // Over the dialog: releasing cancels; over the button: keep recording; elsewhere: hint to cancel
        if (cancelRect.contains(x, y)) {
            cancelling = true;
            toastImage.setVisibility(View.VISIBLE);
            toastImage.setImageResource(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_record_not_send"));
            toastTime.setVisibility(View.GONE);
            toastText.setVisibility(View.GONE);
            releaseText.setVisibility(View.VISIBLE);
            releaseText.setText(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_release_stop_record"));
            holdImage.setVisibility(View.GONE);
        } else if (recordRect.contains(x, y)) {
            cancelling = false;
            toastImage.setVisibility(View.INVISIBLE);
            // Back over the button after 50 seconds, the countdown returns instead of the
            // move-to-cancel hint.
            if (seconds >= 50) {
                toastTime.setVisibility(View.VISIBLE);
                toastText.setVisibility(View.GONE);
            } else {
                toastTime.setVisibility(View.GONE);
                toastText.setVisibility(View.VISIBLE);
            }
            releaseText.setVisibility(View.GONE);
            holdImage.setVisibility(View.VISIBLE);
        } else {
            // Outside both areas only the hint changes. cancelling stays false, so a release here
            // still stops normally.
            cancelling = false;
            toastImage.setVisibility(View.VISIBLE);
            toastImage.setImageResource(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_record_delete"));
            toastTime.setVisibility(View.GONE);
            toastText.setVisibility(View.GONE);
            releaseText.setVisibility(View.VISIBLE);
            releaseText.setText(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_move_cancel_toast"));
            holdImage.setVisibility(View.GONE);
        }
    }
}
