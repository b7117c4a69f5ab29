/*
 * Drives a customer-facing screen shown on a second display during checkout, with store details,
 * products, amount, member data and payment QR codes. The constructor inflates the layout through
 * PresentationViews.attachTo, which installs it as the window content, and then builds a
 * PaymentQrPresenter around those same views. The presenter turns payment states into
 * PaymentQrView calls, and PresentationViews maps them onto a ViewFlipper whose child 0 is the
 * main page, child 1 the QR page and child 3 the finish banner. A static weak reference to the
 * most recently constructed instance lets other code reach it through getReference without keeping
 * it alive. Preference flags decide whether the products list and the finish banner may appear.
 */
package com.ixsalia.print.dualscreen;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.PrinterTextItem;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

/**
 * Presentation and secondary-display support exist only from API level 17.
 */
@TargetApi(17)
public class PaymentQrPresentation extends Presentation {
    /**
     * The presenter is stored under the name imageManager and returned by getImageManager; it can
     * only be created once content exists.
     */
    private final PaymentQrPresenter imageManager;
    @TargetApi(17)
    public PaymentQrPresentation(Context outerContext, Display display) {
        super(outerContext, display);
        // Each new instance replaces the shared reference, so getReference returns the latest one
        // built.
        reference = new WeakReference<>(this);
        // Views must be inflated and attached before the presenter and setupViews below use them.
        content = PresentationViews.attachTo(getWindow());
        imageManager = new PaymentQrPresenter(getContext(), content);
        setupViews();
    }

    public final PresentationViews content;

    @Nullable
    private static WeakReference<PaymentQrPresentation> reference;
    @Nullable
    public static PaymentQrPresentation getReference() {
        // Returns null before any instance exists or after the last one has been garbage
        // collected.
        return null == reference ? null : reference.get();
    }

    /**
     * Holds subscriptions that onStop clears, so they do not outlive the visible presentation.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @TargetApi(17)
    private void setupViews() {
        // Clears the amount label and sets the fixed left-hand captions and right-hand text colour
        // of the discount and point-deduction rows.
        content.amountLabel.setText("");
        content.layoutDiscount.tvLeft.getView().setText(getContext().getString(R.string.print_content_discount));
        content.deductionLayout.tvLeft.getView().setText(getContext().getString(R.string.print_content_point_deduction));
        content.deductionLayout.tvRight.getView().setTextColor(getResources().getColor(R.color.text_main_black));
        content.layoutDiscount.tvRight.getView().setTextColor(getResources().getColor(R.color.text_main_black));
    }

    public PaymentQrPresenter getImageManager() {
        return imageManager;
    }

    public void showProducts(boolean isMall) {
        // Products appear only when the caller passes true and the preference is on; for example,
        // true with the preference off still hides them.
        if (isMall && RootApplication.getIxsaliaPreferenceManager().isDualScreenShowProducts()) {
            content.showProducts(true);
        } else {
            content.showProducts(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // clear disposes the current subscriptions but leaves the container usable for later ones.
        disposables.clear();
    }

    public void showFinishBanner(boolean activation) {
        // The banner appears only when activation is true and the preference allows it; otherwise
        // the flipper returns to the main page.
        if (activation && RootApplication.getIxsaliaPreferenceManager().isDualScreenShowFinishBanner()) {
            content.showFinishBanner(true);
        } else {
            content.showFinishBanner(false);
        }
    }

    /**
     * to hold the views of presentation
     */
    public static class PresentationViews implements PaymentQrPresenter.PaymentQrView {

        /**
         * Layout inflated by attachTo; every id looked up in the constructor must exist in it.
         */
        static final int LAYOUT_ID = R.layout.layout_dual_screen_presentation;

        public ImageView iv;
        public ImageView playerView;
        public TextView tvEmpty;
        public TextView changeText;
        public TextView storeName;
        public ImageView storeLogo;
        public TextView hintText;

        public ImageView upperQrImage;
        public ImageView lowerQrImage;
        public ViewFlipper switcher;
        public TextView tvAmount;
        public TextView amountLabel;
        public ViewGroup layoutAmount;
        public TextView actualPayText;
        public ViewGroup productsLayout;
        public ListView lv;
        public View finishBanner;

        public ImageView memberAvatar;
        public TextView memberCard;
        public TextView tvMemberName;
        public TextView memberPointLabel;
        public TextView tvMemberPoint;

        public TextView memberPhone;
        public TextView memberBalanceLabel;
        public TextView memberBalance;
        public TextView memberDiscount;
        public TextView tvMemberLevel;
        public TextView memberDiscountAmountLabel;
        public TextView memberDiscountAmount;

        /**
         * These holders start with only an id; their tvLeft and tvRight views exist only after
         * bindLayout runs in the constructor.
         */
        public PrinterTextItem layoutDiscount = new PrinterTextItem(R.id.layout_discount);
        public PrinterTextItem deductionLayout = new PrinterTextItem(R.id.layout_deduction);

        public View root;

        /**
         * Finds each child view by id; the member fields are searched only inside the
         * layout_member group.
         */
        public PresentationViews(View layout) {
            this.root = layout;

            storeName = ViewUtils.findChildView(layout, R.id.storeName);
            storeLogo = ViewUtils.findChildView(layout, R.id.storeLogo);

            productsLayout = ViewUtils.findChildView(layout, R.id.layout_products);
            lv = ViewUtils.findChildView(layout, R.id.lv);
            // bindLayout searches from root, so root must be assigned before these calls.
            bindLayout(layoutDiscount);
            bindLayout(deductionLayout);
            layoutAmount = ViewUtils.findChildView(layout, R.id.layout_amount);
            amountLabel = ViewUtils.findChildView(layout, R.id.tv_amount_label);
            tvAmount = ViewUtils.findChildView(layout, R.id.tv_amount);
            changeText = ViewUtils.findChildView(layout, R.id.tv_change);
            finishBanner = ViewUtils.findChildView(layout, R.id.finish_banner);

            iv = ViewUtils.findChildView(layout, R.id.iv);
            playerView = ViewUtils.findChildView(layout, R.id.iv_player);
            tvEmpty = ViewUtils.findChildView(layout, R.id.tv_empty);
            switcher = ViewUtils.findChildView(layout, R.id.switcher);
            hintText = ViewUtils.findChildView(layout, R.id.tv_hint);

            lowerQrImage = ViewUtils.findChildView(layout, R.id.iv_lower);
            upperQrImage = ViewUtils.findChildView(layout, R.id.iv_upper);

            actualPayText = ViewUtils.findChildView(layout, R.id.tv_actual_pay);

            ViewGroup member = ViewUtils.findChildView(layout, R.id.layout_member);

            memberAvatar = ViewUtils.findChildView(member, R.id.iv_member_avatar);
            memberCard = ViewUtils.findChildView(member, R.id.tv_member_card);
            tvMemberName = ViewUtils.findChildView(member, R.id.tv_member_name);
            memberPointLabel = ViewUtils.findChildView(member, R.id.tv_member_point_label);
            tvMemberPoint = ViewUtils.findChildView(member, R.id.tv_member_point);

            memberPhone = ViewUtils.findChildView(member, R.id.tv_member_phone);
            memberBalanceLabel = ViewUtils.findChildView(member, R.id.tv_member_balance_label);
            memberBalance = ViewUtils.findChildView(member, R.id.tv_member_balance);
            memberDiscount = ViewUtils.findChildView(member, R.id.tv_member_discount);
            tvMemberLevel = ViewUtils.findChildView(member, R.id.tv_member_level);
            memberDiscountAmountLabel = ViewUtils.findChildView(member, R.id.tv_member_discount_amount_label);
            memberDiscountAmount = ViewUtils.findChildView(member, R.id.tv_member_discount_amount);

        }

        private void bindLayout(IdViewHolder holder){
            // The holder receives the view found under its own id within root.
            holder.init(ViewUtils.findChildView(root,holder.getId()));
        }

        @Override
        public void setHintVisible(boolean hintVisible) {
            hintText.setVisibility(hintVisible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setStoreLogo(String imageUri) {
            // A null or empty URI leaves the current logo in place instead of clearing it.
            if (!TextUtils.isEmpty(imageUri)) {
                storeLogo.setImageURI(Uri.parse(imageUri));
            }
        }

        @Override
        public void setUpperQrDrawable(Drawable drawable) {
            upperQrImage.setImageDrawable(drawable);
        }

        @Override
        public void setHintText(String hintText) {
            this.hintText.setText(hintText);
        }

        @Override
        public void showLowerQr(boolean showQr) {
            // Showing the lower code switches to the QR page and hides the upper image, so only
            // one code is visible; false only hides the lower image and keeps the current page.
            if (showQr) {
                switcher.setDisplayedChild(1);
                lowerQrImage.setVisibility(View.VISIBLE);
                upperQrImage.setVisibility(View.GONE);
            } else {
                lowerQrImage.setVisibility(View.GONE);
            }

        }

        public static PresentationViews attachTo(Window window) {
            // Inflated without a parent, using the window's context, then set as the whole window
            // content.
            View layout = LayoutInflater.from(window.getContext()).inflate(LAYOUT_ID, null);
            PresentationViews views = new PresentationViews(layout);
            window.setContentView(views.root);
            return views;
        }

        @Override
        public void setLowerQrDrawable(Drawable drawable) {
            lowerQrImage.setImageDrawable(drawable);
        }

        @Override
        public void showMainPage(boolean showMainView) {
            // False does nothing here; leaving the main page happens when a QR or banner call
            // changes the displayed child.
            if (showMainView) {
                switcher.setDisplayedChild(0);
            }
        }

        @Override
        public void showUpperQr(boolean showQr) {
            // Mirrors showLowerQr: true shows the upper image on the QR page and hides the lower
            // one.
            if (showQr) {
                switcher.setDisplayedChild(1);
                upperQrImage.setVisibility(View.VISIBLE);
                lowerQrImage.setVisibility(View.GONE);
            } else {
                upperQrImage.setVisibility(View.GONE);
            }

        }

        /**
         * The flag already includes the preference check from the outer showProducts; the player
         * image fits centred beside the list and stretches to fill when the list is hidden.
         */
        public void showProducts(boolean isMall) {
            if (isMall) {
                productsLayout.setVisibility(View.VISIBLE);
                playerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                productsLayout.setVisibility(View.GONE);
                playerView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }

        public void showFinishBanner(boolean activation) {
            if (activation) {
                // Child 3 holds the finish banner; false returns to child 0.
                this.switcher.setDisplayedChild(3);
            } else {
                this.switcher.setDisplayedChild(0);
            }
        }

        @Override
        public void setActualPayText(SpannableStringBuilder actualPayText) {
            this.actualPayText.setText(actualPayText);
        }
    }

    /**
     * Holds no widgets itself; it uses the context only for strings and drawables and sends every
     * display change through PaymentQrView.
     */
    public static class PaymentQrPresenter {
        interface PaymentQrView {

            void setStoreLogo(String imageUri);

            void setUpperQrDrawable(Drawable drawable);

            void setHintText(String text);

            void showLowerQr(boolean showQr);

            void setLowerQrDrawable(Drawable drawable);

            void showMainPage(boolean showMainView);

            void showUpperQr(boolean showAlipayQr);

            void setHintVisible(boolean b);

            void setActualPayText(SpannableStringBuilder spannableStringBuilder);
        }

        private int currentPosition = -1;

        private final PaymentQrView view;

        private boolean guideVisible = false;

        private Handler handler = null;

        private Context context;

        public PaymentQrPresenter(Context context, PaymentQrView view) {
            this.context = context;
            this.view = view;
            // A Handler created with no arguments binds to the calling thread's Looper, so the
            // presenter must be built on such a thread.
            handler = new Handler();
        }

        /**
         * Hides the lower code and the hint, then returns to page 0; the upper image's visibility
         * is left as it was.
         */
        public void reset() {
            view.showLowerQr(false);
            view.setHintVisible(false);
            view.showMainPage(true);
        }

        public void setStoreLogo(String imageUri) {
            view.setStoreLogo(imageUri);
        }

        /**
         * With PresentationViews, showMainPage(false) has no effect; the page change comes from
         * showLowerQr(true), and then the code, Alipay hint and amount are filled in.
         */
        public void showAlipayQr(Drawable qr,SpannableStringBuilder money) {
            view.showMainPage(false);
            view.showLowerQr(true);
            view.setLowerQrDrawable(qr);
            view.setHintVisible(true);
            view.setHintText(context.getString(R.string.dual_screen_alipay_qrcode_hint));
            view.setActualPayText(money);
        }

        /**
         * Same as showAlipayQr but with the WeChat hint; the hint becomes visible before the
         * drawable is set, and either order gives the same result.
         */
        public void showWechatQr(Drawable qr,SpannableStringBuilder money) {
            view.showMainPage(false);
            view.showLowerQr(true);
            view.setHintVisible(true);
            view.setLowerQrDrawable(qr);
            view.setHintText(context.getString(R.string.dual_screen_wechat_qrcode_hint));
            view.setActualPayText(money);
        }

        /**
         * True puts a fixed guide image in the upper slot of the QR page; false falls back to
         * reset.
         */
        public void showAlipayGuide(boolean showGuide) {
            if (showGuide) {
                view.showMainPage(false);
                view.showUpperQr(true);
                view.setUpperQrDrawable(context.getResources().getDrawable(R.drawable.alipay_scan_pay_guide));

            } else {
                reset();
            }
        }

        /**
         * WeChat counterpart of showAlipayGuide, differing only in the guide drawable.
         */
        public void showWechatGuide(boolean showGuide) {
            if (showGuide) {
                view.showMainPage(false);
                view.showUpperQr(true);
                view.setUpperQrDrawable(context.getResources().getDrawable(R.drawable.wechat_scan_pay_guide));
            } else {
                reset();
            }
        }
    }
}
