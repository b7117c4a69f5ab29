/*
 * Owns the numeric input popups for one EditText, along with the state its listener classes read
 * and write directly. show raises a non-focusable digit pad at the bottom of the screen, one third
 * of the screen tall. It gives containerView the same height, so the host layout makes room. The
 * pad's calc key closes the pad and calls showCalculator, which opens a focusable calculator popup
 * seeded with the field's text. Only one popup is referenced at a time through mPopupWindow, and
 * the dismiss paths set it back to null, which isShow and dismiss rely on. show casts mContext to
 * Activity, so it needs an Activity context.
 */
package com.ixsalia.ui.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.edittext.EditText;
import com.ixsalia.util.DensityUtil;

public class KeyboardPopup {

    /**
     * 输入控件
     */
    EditText inputField;
    /**
     * Inflated on the first show and reused on later ones.
     */
    private View normalKeyboardView;
    /**
     * The single open popup, either the digit pad or the calculator; null means none is open.
     */
    PopupWindow mPopupWindow;
    /**
     * Optional; receives an empty message with what 0 when OK is pressed on either pad.
     */
    Handler handler;
    Context mContext;
    /**
     * Placeholder in the host layout, made visible at the pad's height while the pad is shown and
     * set to GONE when it closes.
     */
    View containerView;

    public KeyboardPopup(Context mContext, EditText inputField, View v) {
        this.inputField = inputField;
        this.mContext = mContext;
        this.containerView = v;
    }

    /**
     * Calculator entry text, seeded from inputField each time showCalculator runs.
     */
    String result = "";
    /**
     * While true, the next digit-pad key other than ok or calc empties inputField before
     * inserting, so typing replaces the old value.
     */
    boolean isFirst = true;
    boolean dotEntered = false;

    /**
     * If user had a selection, reset default keyboard state
     */
    final void clearSelectionIfAny() {
        // show selects all existing text, so the first key pressed after opening re-arms isFirst
        // here.
        if (inputField.hasSelection()) {
            init();
        }
    }

    /**
     * Listeners are created once per KeyboardPopup and shared by every show call.
     */
    View.OnKeyListener backKeyListener = new KeyboardBackKeyListener(this);
    View.OnClickListener normalKeyListener = new NormalKeyClickListener(this);

    /**
     * Does nothing when no popup is open; otherwise does the same cleanup as the Back key and
     * HideKeyboardOnDismiss.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            if (containerView.getVisibility() == View.VISIBLE)
                containerView.setVisibility(View.GONE);
            mPopupWindow = null;
        }
    }

    // 计算显示框
    EditText calcDisplay;
    //显示计算机键盘的View
    private View calcKeyboardView;
    //如果为true，表示新的数字显示.本次数字并没有任何显示的内容  ； false,表示继续上一个数字显示
    boolean startNewInput = true;

    /**
     * 计算器主界面
     */
    protected void showCalculator() {
        // Reading the field first lets the calculator continue from the value already entered.
        result = inputField.getText().toString();

        if (calcKeyboardView == null) {
            calcKeyboardView = View.inflate(mContext, R.layout.lq_keyboard_calculator, null);
        }
        // Unlike the digit pad, this popup is focusable and outside-touchable; with a background
        // drawable set, a touch outside it closes it.
        mPopupWindow = new PopupWindow(calcKeyboardView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(inputField.getRootView(), Gravity.BOTTOM, 0, 0);
        // This listener only nulls mPopupWindow and does not touch containerView, which the calc
        // key hides before calling here.
        mPopupWindow.setOnDismissListener(new ClearPopupOnDismiss(this));
        ((Button) calcKeyboardView.findViewById(R.id.bt_zero)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_one)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_two)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_three)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_four)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_five)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_six)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_seven)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_eight)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_nine)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_dot)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_delete)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_clear)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_ok)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_add)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_plus)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_divide)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_ride)).setOnClickListener(calcKeyListener);
        ((Button) calcKeyboardView.findViewById(R.id.bt_equal)).setOnClickListener(calcKeyListener);
        // TYPE_NULL keeps the system keyboard away, so only CalcKeyClickListener writes the
        // display.
        calcDisplay = (EditText) calcKeyboardView.findViewById(R.id.et_calc);
        calcDisplay.setInputType(InputType.TYPE_NULL);
        calcDisplay.setText(result);

        // A nonzero starting value can be continued, while empty or zero starts fresh. Text that
        // is not a number also starts fresh.
        startNewInput = true;
        // For example, "12" leaves startNewInput false, so typing 3 gives "123"; "0" keeps it
        // true, so typing 3 gives "3".
        if (!"".equals(result)) {
            try {
                if (0 != Double.parseDouble(result)) {
                    startNewInput = false;
                }
            } catch (NumberFormatException e) {
                // Not a number, so startNewInput stays true.
            }
        }
    }

    /**
     * One instance serves every showCalculator call, so its operands and pending operator carry
     * over between openings.
     */
    View.OnClickListener calcKeyListener = new CalcKeyClickListener(this);

    /**
     * 初始化键盘的状态
     */
    public void init() {
        // Resets only the digit-pad flags; calculator state is left as it is.
        isFirst = true;
        dotEntered = false;
    }

    public boolean isShow() {
        if (mPopupWindow != null) {
            return mPopupWindow.isShowing();
        }
        return false;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns early when the pad is already up; a popup that is still referenced but hidden is
     * reused rather than rebuilt.
     */
    public void show() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        // 显示键盘
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both the popup and containerView use a third of the screen height.
        int heightPixels = dm.heightPixels;

        if (normalKeyboardView == null) {
            normalKeyboardView = View.inflate(mContext, R.layout.normal_qwerty, null);
        }
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(normalKeyboardView, ViewGroup.LayoutParams.MATCH_PARENT,
                    heightPixels / 3);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(false);
            // Without focus the host window keeps key events, which is why the Back listener is
            // also attached to inputField below.
            mPopupWindow.setFocusable(false);
        }

        // Set on every call because showCalculator installs a different dismiss listener on its
        // own popup.
        mPopupWindow.setOnDismissListener(new HideKeyboardOnDismiss(this));

        ViewGroup.LayoutParams lp = containerView.getLayoutParams();
        lp.height = heightPixels / 3;
        lp.width = normalKeyboardView.getWidth();
        containerView.setLayoutParams(lp);
        containerView.setVisibility(View.VISIBLE);
        mPopupWindow.showAtLocation(inputField.getRootView(), Gravity.BOTTOM, 0, 0);

        // 显示代吗后,选中所有值
        if (inputField.getText().length() > 0) {
            inputField.selectAll();
        }

        ((LinearLayout) normalKeyboardView.findViewById(R.id.llRoot)).setOnKeyListener(backKeyListener);
        // The keypad popup takes no focus, so Back reaches the focused field instead.
        inputField.setOnKeyListener(backKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.one)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.two)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.three)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.four)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.five)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.six)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.seven)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.eight)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.nine)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.zero)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.dot)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.calc)).setOnClickListener(normalKeyListener);
        ((Button) normalKeyboardView.findViewById(R.id.ok)).setOnClickListener(normalKeyListener);
        // A short press removes one character; a long press clears everything before the cursor.
        ImageButton delete = normalKeyboardView.findViewById(R.id.delete);
        delete.setOnClickListener(normalKeyListener);
        delete.setOnLongClickListener(new ClearBeforeCursorListener(this));
    }
}
