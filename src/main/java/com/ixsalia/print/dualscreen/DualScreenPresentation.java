/*
 * Runs the customer-facing view of a point-of-sale on a second display, built on Android's
 * Presentation. The content view holder implements three view interfaces. Three controllers push
 * state into it: ScreenImageManager handles the image slideshow and the payment guide and QR code
 * pages, SelectedProductPresenter handles the cart list and the amount rows, and MemberPresenter
 * handles the member card. The constructor builds the holder first and then the three controllers,
 * and other code reaches the newest instance through the static weak reference. Dismissing the
 * presentation stops the slideshow so its timer task no longer reposts itself.
 */
package com.ixsalia.print.dualscreen;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.PrinterTextItem;
import com.ixsalia.util.ImageFileUtils;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import app.pay.config.AppConfig;
import app.pay.settings.PosSettings;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 双屏显示
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class DualScreenPresentation extends Presentation {

    /**
     * Points at the most recently constructed presentation; it is weak, so holding it does not
     * keep a dismissed presentation alive.
     */
    private static @Nullable WeakReference<DualScreenPresentation> reference = null;

    /**
     * Returns null if no presentation has been built yet or if the last one has already been
     * garbage collected.
     */
    public static @Nullable DualScreenPresentation getReference() {
        return reference != null ? reference.get() : null;
    }

    /**
     * Looks up every view of the dual screen layout once and implements the three controllers'
     * view interfaces, so the controllers never touch Android views directly. The switcher pages
     * are used by index: 0 is the default page, 1 shows the upper or lower image and 3 shows the
     * member card.
     */
    public static class PresentationViewHolder implements
            SelectedProductPresenter.SelectedProductView,
            ScreenImageManager.PaymentImageView, MemberPresenter.MemberView {
        View root;
        PrinterTextItem layoutDiscount = new PrinterTextItem(com.ixsalia.eleme.R.id.layout_discount);
        PrinterTextItem layoutDeduction = new PrinterTextItem(com.ixsalia.vip.R.id.layout_deduction);
        TextView tvAmountLabel;
        TextView tvAmount;
        TextView tvChange;
        ViewGroup layoutProducts;
        ListView lv;
        ImageView ivPlayer;
        ImageView ivMemberAvatar;
        TextView tvHint;
        ViewFlipper switcher;
        ImageView ivUpper;
        ImageView ivLower;
        ImageView ivContent;
        ViewGroup layoutAmount;
        View finishBanner;
        TextView tvEmpty;
        TextView tvMemberCard;
        TextView tvMemberName;
        TextView tvMemberPointLabel;
        TextView tvMemberPoint;
        TextView tvMemberPhone;
        TextView tvMemberBalance;
        TextView tvMemberDiscount;
        TextView tvMemberLevel;
        TextView tvMemberDiscountAmountLabel;
        TextView tvMemberDiscountAmount;

        /**
         * The member fields are searched inside the member layout rather than the whole root, so
         * those ids only need to be unique within that layout.
         */
        public PresentationViewHolder(View root) {
            this.root = root;
            layoutProducts = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.layout_products);
            lv = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.lv);
            initContainer(layoutDiscount);
            initContainer(layoutDeduction);
            layoutAmount = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.layout_amount);
            tvAmountLabel = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.tv_amount_label);
            tvAmount = ViewUtils.findChildView(root, com.ixsalia.eleme.R.id.tv_amount);
            tvChange = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.tv_change);
            finishBanner = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.finish_banner);
            ivPlayer = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.iv_player);
            tvEmpty = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.tv_empty);

            switcher = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.switcher);
            tvHint = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.tv_hint);
            ivLower = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.iv_lower);
            ivUpper = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.iv_upper);
            ivContent = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.iv);
            ViewGroup memberLayout = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.layout_member);
            ivMemberAvatar = ViewUtils.findChildView(memberLayout, com.ixsalia.vip.R.id.iv_member_avatar);
            tvMemberCard = ViewUtils.findChildView(memberLayout, com.ixsalia.vip.R.id.tv_member_card);
            tvMemberName = ViewUtils.findChildView(memberLayout, com.ixsalia.eleme.R.id.tv_member_name);
            tvMemberPointLabel = ViewUtils.findChildView(memberLayout, com.ixsalia.vip.R.id.tv_member_point_label);
            tvMemberPoint = ViewUtils.findChildView(memberLayout, com.ixsalia.vip.R.id.tv_member_point);
            tvMemberPhone = ViewUtils.findChildView(memberLayout, com.ixsalia.vip.R.id.tv_member_phone);
            tvMemberBalance = ViewUtils.findChildView(memberLayout, com.ixsalia.vip.R.id.tv_member_balance);
            tvMemberDiscount = ViewUtils.findChildView(memberLayout, com.ixsalia.vip.R.id.tv_member_discount);
            tvMemberLevel = ViewUtils.findChildView(memberLayout, com.ixsalia.vip.R.id.tv_member_level);
            tvMemberDiscountAmountLabel = ViewUtils.findChildView(memberLayout, com.ixsalia.vip.R.id.tv_member_discount_amount_label);
            tvMemberDiscountAmount = ViewUtils.findChildView(memberLayout, com.ixsalia.vip.R.id.tv_member_discount_amount);
        }

        /**
         * Binds a row container to the view found under the container's own id inside the root.
         */
        private void initContainer(IdViewHolder container) {
            View rootView = ViewUtils.findChildView(root, container.getId());
            container.init(rootView);
        }

        @Override
        public void setDiscountVisible(boolean b) {
            layoutDiscount.getView().setVisibility(b ? View.VISIBLE : View.GONE);
        }

        @Override
        public void scrollToPosition(int s) {
            lv.smoothScrollToPosition(s);
        }

        @Override
        public void setHintVisible(boolean b) {
            tvHint.setVisibility(b ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setDeductionVisible(boolean b) {
            layoutDeduction.getView().setVisibility(b ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setChangeText(String s) {
            tvChange.setText(s);
        }

        @Override
        public void setChangeVisible(boolean b) {
            tvChange.setVisibility(b ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setAmountText(String s) {
            tvAmount.setText(s);
        }

        @Override
        public void setDiscountTitle(String s) {
            layoutDiscount.tvLeft.getView().setText(s);
        }

        @Override
        public void setUpperImage(Drawable d) {
            ivUpper.setImageDrawable(d);
        }

        @Override
        public void setHintText(String s) {
            tvHint.setText(s);
        }

        /**
         * Showing the lower image moves the switcher to page 1 and hides the upper image, so only
         * one of the two is visible at a time. Hiding it leaves the current page unchanged.
         */
        @Override
        public void setLowerImageShown(boolean b) {
            if (b) {
                switcher.setDisplayedChild(1);
                ivLower.setVisibility(View.VISIBLE);
                ivUpper.setVisibility(View.GONE);
            } else {
                ivLower.setVisibility(View.GONE);
            }
        }

        @Override
        public void setPlayerImage(Drawable d) {
            ivPlayer.setImageDrawable(d);
        }

        @Override
        public void setLowerImage(Drawable d) {
            ivLower.setImageDrawable(d);
        }

        /**
         * Only true has an effect, and it returns the switcher to page 0. The callers then rely on
         * setUpperImageShown or setLowerImageShown to move to page 1.
         */
        @Override
        public void setQrPageShown(boolean b) {
            if (b) {
                switcher.setDisplayedChild(0);
            }
        }

        @Override
        public void setEmptyVisibility(int visibility) {
            tvEmpty.setVisibility(visibility);
        }

        @Override
        public void setDeductionText(String s) {
            layoutDeduction.tvRight.getView().setText(s);
        }

        /**
         * Mirrors setLowerImageShown: page 1 with only the upper image visible.
         */
        @Override
        public void setUpperImageShown(boolean b) {
            if (b) {
                switcher.setDisplayedChild(1);
                ivUpper.setVisibility(View.VISIBLE);
                ivLower.setVisibility(View.GONE);
            } else {
                ivUpper.setVisibility(View.GONE);
            }
        }

        /**
         * When the product list shares the screen, the player image is scaled to fit and keeps its
         * aspect ratio. Without the list it is stretched to fill its bounds.
         */
        @Override
        public void setProductsVisible(boolean b) {
            if (b) {
                layoutProducts.setVisibility(View.VISIBLE);
                ivPlayer.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                layoutProducts.setVisibility(View.GONE);
                ivPlayer.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }

        @Override
        public void setDiscountText(String s) {
            layoutDiscount.tvRight.getView().setText(s);
        }

        /**
         * The banner's selected state is the inverse of the flag passed in, so it is selected
         * whenever negative mode is off.
         */
        @Override
        public void setFinishSelected(boolean b) {
            finishBanner.setSelected(!b);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            lv.setAdapter(adapter);
        }

        @Override
        public void setFinishBannerVisible(boolean b) {
            finishBanner.setVisibility(b ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setPlayerVisibility(int visibility) {
            ivPlayer.setVisibility(visibility);
        }

        /**
         * Hiding the member card always falls back to page 0, whatever page was shown before.
         */
        @Override
        public void setMemberVisible(boolean b) {
            if (b) {
                switcher.setDisplayedChild(3);
            } else {
                switcher.setDisplayedChild(0);
            }
        }

        /**
         * Inflates the layout without a parent and makes it the window's whole content. It must
         * run before anything uses the holder's fields.
         */
        public static PresentationViewHolder inflateViews(Window window) {
            View layout = LayoutInflater.from(window.getContext()).inflate(com.ixsalia.vip.R.layout.layout_dual_screen_presentation, null);
            PresentationViewHolder holder = new PresentationViewHolder(layout);
            window.setContentView(holder.root);
            return holder;
        }

        @Override
        public void showMember(VipEntity member, Double discountValue) {
            // A null member leaves the previous member's texts in place. Only the visibility
            // handled by MemberPresenter changes.
            if (member != null) {
                //设置会员属性
                tvMemberCard.setText(StringUtils.mask(member.card, "****"));
                tvMemberPhone.setText(StringUtils.mask(member.phone, "****"));

                // In a Chinese locale every character of the name is masked. Other locales show
                // the name as stored.
                if (ToastUtil.isChineseLocale(root.getContext())){
                    tvMemberName.setText(StringUtils.maskAllChars(member.name,"*"));
                }else {
                    tvMemberName.setText(member.name);
                }

               tvMemberBalance.setText(ToastUtil.formatCurrency(root.getContext(),member.balance,true));
                // INVISIBLE rather than GONE keeps the space for the points row, so the layout
                // does not shift when the setting changes.
                if (PosSettings.getInstance().isMemberPointEnabled()) {
                    tvMemberPointLabel.setVisibility(View.VISIBLE);
                    tvMemberPoint.setVisibility(View.VISIBLE);
                    tvMemberPoint.setText(member.point + "");
                }else {
                    tvMemberPointLabel.setVisibility(View.INVISIBLE);
                    tvMemberPoint.setVisibility(View.INVISIBLE);
                }
                tvMemberPoint.setText(member.point + "");
                tvMemberDiscount.setText(member.discount+"");
                // The stored discount is read as a percentage that is paid. For example, 85 gives
                // "8.5折" in a Chinese locale (85 / 10) and "15% off" elsewhere (100 − 85).
                if (ToastUtil.isChineseLocale(root.getContext())){
                    tvMemberDiscount.setText(((int)member.discount)/10d + "折");
                }else {
                    tvMemberDiscount.setText((int) (100.0 - member.discount) +"% off");
                }
                tvMemberLevel.setText(member.levelName);

                //设置会员折扣
                setDiscountAmount(discountValue);
            }
        }

        /**
         * A null value hides both the label and the amount but keeps their space, as
         * showMemberWithoutDiscount relies on.
         */
        public void setDiscountAmount(@Nullable Double discountValue) {
            if (discountValue != null) {
                tvMemberDiscountAmountLabel.setVisibility(View.VISIBLE);
                tvMemberDiscountAmount.setVisibility(View.VISIBLE);
                tvMemberDiscountAmount.setText(ToastUtil.formatCurrency(root.getContext(), discountValue, true));
            } else {
                tvMemberDiscountAmountLabel.setVisibility(View.INVISIBLE);
                tvMemberDiscountAmount.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Cycles images from a path on a timer and switches the shared page between the slideshow, the
     * payment guides and the QR codes. It must be built on a thread that has a Looper, because its
     * Handler posts back to that thread.
     */
    public static class ScreenImageManager {
        interface PaymentImageView {
            void setUpperImage(Drawable d);

            void setHintVisible(boolean b);

            void setHintText(String s);

            void setLowerImageShown(boolean b);

            void setPlayerImage(Drawable d);

            void setLowerImage(Drawable d);

            void setQrPageShown(boolean b);

            void setEmptyVisibility(int visibility);

            void setUpperImageShown(boolean b);

            void setPlayerVisibility(int visibility);
        }

        /**
         * Null until the first startSlideshow call; showNextImage and the task do nothing while it
         * is null.
         */
        private @Nullable ImageCacheManager imageList;
        /**
         * Index of the image on screen; −1 means none yet, so the first call shows index 0.
         */
        private int currentPosition = -1;
        /**
         * True between startSlideshow and stopSlideshow; it tells startSlideshow to cancel the
         * earlier task first.
         */
        private boolean running = false;
        private Handler handler = null;
        private Context context;
        private final PaymentImageView view;
        SlideshowTask slideshowTask;

        public ScreenImageManager(Context context, PaymentImageView view) {
            this.context = context;
            this.view = view;
            // Bound to the constructing thread's Looper, so every slide change runs on that
            // thread.
            handler = new Handler();
        }

        /**
         * Decodes the file into a Bitmap and hands it to the view wrapped with the context's
         * resources so density scaling applies.
         */
        private void showImage(File file) {
            Bitmap bitmap = ImageFileUtils.loadBitmap(file);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            view.setPlayerImage(drawable);
        }

        /**
         * Advances to the next image and wraps around to the start. An empty list shows the empty
         * text instead of the player.
         */
        public void showNextImage() {
            if (imageList == null) {
                return;
            }
            //noinspection ConstantConditions
            int size = imageList.size();
            // With no images the player is hidden and the empty hint shown, and currentPosition is
            // left as it was.
            if (size == 0) {
                view.setPlayerVisibility(View.GONE);
                view.setEmptyVisibility(View.VISIBLE);
                return;
            } else {
                view.setPlayerVisibility(View.VISIBLE);
                view.setEmptyVisibility(View.GONE);
            }

            // The list may have shrunk since the last call, so any position at or past the end
            // restarts at 0. For example, with size 3 and currentPosition 2, index 0 is shown
            // next.
            if (currentPosition + 1 >= size) {
                showImage(imageList.getImageFile(0));
                currentPosition = 0;
            } else {
                //noinspection ConstantConditions
                showImage(imageList.getImageFile(currentPosition + 1));
                currentPosition++;
            }
        }

        /**
         * Hides the upper image and the hint, then returns the switcher to page 0.
         */
        public void resetView() {
            view.setUpperImageShown(false);
            view.setHintVisible(false);
            view.setQrPageShown(true);
        }

        /**
         * Removes only the pending run of the current task; an image already on screen stays.
         */
        public void stopSlideshow() {
            if (slideshowTask != null) {
                handler.removeCallbacks(slideshowTask);
            }
            running = false;
        }

        /**
         * True shows the guide drawable on the upper-image page; false restores the default page
         * through resetView.
         */
        public void showAlipayGuide(boolean b) {
            if (b) {
                view.setQrPageShown(false);
                view.setUpperImageShown(true);
                view.setUpperImage(context.getResources().getDrawable(com.ixsalia.vip.R.drawable.alipay_scan_pay_guide));
            } else {
                resetView();
            }
        }

        public void showWechatGuide(boolean b) {
            if (b) {
                view.setQrPageShown(false);
                view.setUpperImageShown(true);
                view.setUpperImage(context.getResources().getDrawable(com.ixsalia.vip.R.drawable.wechat_scan_pay_guide));
            } else {
                resetView();
            }
        }

        /**
         * Moves to the image page with the QR drawable in the lower slot and a hint string under
         * it. The QR code for the other method differs only in drawable and hint text.
         */
        public void showAlipayQrcode(Drawable d) {
            view.setQrPageShown(false);
            view.setLowerImageShown(true);
            view.setLowerImage(d);
            view.setHintVisible(true);
            view.setHintText(context.getString(com.ixsalia.vip.R.string.dual_screen_alipay_qrcode_hint));
        }

        public void showWechatQrcode(Drawable d) {
            view.setQrPageShown(false);
            view.setLowerImageShown(true);
            view.setHintVisible(true);
            view.setLowerImage(d);
            view.setHintText(context.getString(com.ixsalia.vip.R.string.dual_screen_wechat_qrcode_hint));
        }

        /**
         * Uses s as the image path and starts at once, each image shown for the carousel time set
         * in the second screen's settings.
         */
        public void showMessage(String s) {
            // The carousel time is read in seconds; a setting of 5 gives a 5000 ms interval.
            startSlideshow(s, 0, RootApplication.getIxsaliaPreferenceManager().getCarouselTime() * 1000L);
        }

        /**
         * Shows one image and reposts itself every delay milliseconds. The chain ends only through
         * stopSlideshow removing the pending post.
         */
        private class SlideshowTask implements Runnable {
            long delay;

            SlideshowTask(long delay) {
                this.delay = delay;
            }

            @Override
            public void run() {
                // Returning before postDelayed ends the repost chain.
                if (imageList == null) {
                    return;
                }
                showNextImage();
                handler.postDelayed(this, delay);
            }
        }

        /**
         * startDelay is the wait before the first image, and interval is the time between images,
         * both in milliseconds.
         */
        public void startSlideshow(String path, long startDelay, long interval) {
            // Cancelling first stops two tasks from advancing the same position at twice the rate.
            if (running) {
                stopSlideshow();
            }
            imageList = ImageCacheManager.fromPath(path);
            slideshowTask = new SlideshowTask(interval);
            // The new task replaces slideshowTask, so a later stopSlideshow removes this one.
            handler.postDelayed(slideshowTask, startDelay);
            running = true;
        }
    }

    /**
     * Fills the cart list and the amount, discount, deduction and change rows. init must run
     * before clear, setNegativeMode or setProducts, because those use the adapter that only init
     * creates.
     */
    public static class SelectedProductPresenter {
        public interface SelectedProductView {

            void setDiscountVisible(boolean b);

            void scrollToPosition(int s);

            void setDeductionVisible(boolean b);

            void setChangeText(String s);

            void setChangeVisible(boolean b);

            void setAmountText(String s);

            void setDiscountTitle(String s);

            void setDeductionText(String s);

            void setProductsVisible(boolean b);

            void setDiscountText(String s);

            void setFinishSelected(boolean b);

            void setAdapter(ListAdapter selectedAdapter);

            void setFinishBannerVisible(boolean b);

        }

        /**
         * Backs the cart ListView. Every notifyDataSetChanged call also calls the registered
         * callback, which the presenter uses to show or hide the list automatically.
         */
        static class SelectedProductAdapter extends BaseAdapter {

            public interface DataChangeCallback {
                void onDataChanged();
            }


            private @Nullable DataChangeCallback callback;
            /**
             * True shows each item's display text as is. False, set by negative mode, strips the
             * money symbol from it.
             */
            private boolean rawAmount = true;
            /**
             * The presenter changes this list in place through getItems and must call
             * notifyDataSetChanged afterwards.
             */
            private final List<CartItem> items = new ArrayList<>();
            private Context context;

            public SelectedProductAdapter(Context context) {
                this.context = context;
            }

            /**
             * Fills a recycled row from a cart item. The holder is read from the view's tag, which
             * getView sets when it inflates a row.
             */
            private void bindView(View view, CartItem item) {
                if (view == null) {
                    notifyDataSetChanged();
                    return;
                }
                // 已选取或已下架的商品设为不可用
                view.setEnabled(!item.isSelected() && !item.isUnavailable());

                ProductItemHolder holder = (ProductItemHolder) view.getTag();

                // The second name is used only when it is non-empty and the display-name-2
                // preference is on; otherwise the main name is shown.
                if (item.name2 == null || item.name2.length() <= 0 || !RootApplication.getIxsaliaPreferenceManager().isDisplayName2Enabled()) {
                    holder.tvName.setText(item.name);
                } else {
                    holder.tvName.setText(item.name2);
                }
                /* 菜品规格需要显示 */
                final StringBuilder attributeText = item.getAttributeText();
                if (attributeText.length() == 0) {
                    holder.tvAttribute.setVisibility(View.GONE);
                } else {
                    holder.tvAttribute.setVisibility(View.VISIBLE);
                    holder.tvAttribute.setText(attributeText);
                }
                // Negative mode sets this false through setRawAmount, so the row shows the text
                // without the currency symbol.
                if (rawAmount) {
                    holder.tvAmount.setText(item.getDisplayText());
                } else {
                    holder.tvAmount.setText(ToastUtil.stripMoneySymbol(item.getDisplayText()));
                }
                // Quantity text that cannot be parsed is logged and shown as 0, giving "x0.0". A
                // parsed "2" is shown as "x2.0", because the double is concatenated directly.
                double quantity = 0;
                try {
                    quantity = Double.valueOf(item.getQuantityText());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A negative quantity marks a returned item. The amount is replaced by the retreat
                // label and the quantity shown without its sign, so "-2" gives "x2.0".
                if (quantity < 0) {
                    quantity = -quantity;
                    holder.tvAmount.setText(context.getString(com.ixsalia.vip.R.string.pos_retreat_food));
                }
                holder.tvQty.setText("x" + quantity);
            }

            public void setRawAmount(boolean raw) {
                rawAmount = raw;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public CartItem getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row is inflated, and its holder tagged, only when no recycled view is offered;
                // recycled rows keep their holder.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_selected_product, parent, false);
                    ProductItemHolder holder = new ProductItemHolder(convertView);
                    convertView.setTag(holder);
                }
                bindView(convertView, getItem(position));
                return convertView;
            }

            /**
             * Returns the adapter's own list, not a copy, so changes to it alter what the adapter
             * shows.
             */
            public List<CartItem> getItems() {
                return items;
            }

            private static class ProductItemHolder {
                public View root;
                public TextView tvName;
                public TextView tvAttribute;
                public TextView tvQty;
                public TextView tvAmount;

                public ProductItemHolder(View root) {
                    this.root = root;
                    tvName = ViewUtils.findChildView(root, com.ixsalia.vip.R.id.product_name);
                    tvAttribute = ViewUtils.findChildView(root, R.id.attribute_name);
                    tvQty = ViewUtils.findChildView(root, R.id.product_quantity);
                    tvAmount = ViewUtils.findChildView(root, R.id.product_amount);
                }
            }

            public void setCallback(@Nullable DataChangeCallback callback) {
                this.callback = callback;
            }

            /**
             * The callback runs before the list redraws, so the product area's visibility is
             * already set when the rows are bound.
             */
            @Override
            public void notifyDataSetChanged() {
                if (callback != null) {
                    callback.onDataChanged();
                }
                super.notifyDataSetChanged();
            }
        }

        public SelectedProductPresenter(Context context, @NonNull SelectedProductView view) {
            this.context = context;
            this.view = view;
        }

        /**
         * Created in init; null before that.
         */
        @Nullable
        SelectedProductAdapter selectedAdapter;
        /**
         * In negative mode the amount keeps a minus sign, discounts and deductions are shown
         * positive, and row amounts lose their currency symbol.
         */
        private boolean negativeMode = false;

        /**
         * Empties the list in place and notifies, which lets the callback hide the product area
         * when autoShow is on.
         */
        public void clear() {
            selectedAdapter.getItems().clear();
            selectedAdapter.notifyDataSetChanged();
        }

        /**
         * Updates the amount sign rule, the row amount style and the finish banner's selected
         * state together, so they always change at the same time.
         */
        public void setNegativeMode(boolean b) {
            negativeMode = b;
            selectedAdapter.setRawAmount(!b);
            view.setFinishSelected(b);
        }

        /**
         * The sign comes only from negativeMode, whatever the sign passed in. For example, −12.5
         * is shown as the money symbol followed by 12.5 normally, and followed by −12.5 in
         * negative mode.
         */
        public void updateAmount(double price) {
            price = Math.abs(price);

            view.setAmountText(RootApplication.getMoneySymbol() + NumberFormatUtil.formatDefault(negativeMode ? -price : price));
        }

        private final Context context;
        private final SelectedProductView view;

        /**
         * The auto-show preference only sets autoShow; the product area starts hidden either way.
         * The preference manager is closed before the adapter is built.
         */
        public void init() {
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(context);
            boolean showSelectedProducts = preferenceManager.isAutoShowEnabled();
            boolean showActual = false;

            if (showSelectedProducts) {
                autoShow = true;
                show(showActual);
            } else {
                autoShow = false;
                show(showActual);
            }
            preferenceManager.close();
            // The callback is registered before the adapter is given to the view, so the first
            // data change already drives auto-show.
            selectedAdapter = new SelectedProductAdapter(context);
            selectedAdapter.setCallback(new SelectedProductDataListener(this));
            view.setAdapter(selectedAdapter);

            view.setDiscountVisible(false);
            view.setDeductionVisible(false);
            view.setChangeVisible(false);
            view.setFinishBannerVisible(false);
            // This must come after the adapter exists, because setNegativeMode writes to it.
            setNegativeMode(false);
        }

        /**
         * A zero change hides the row. Otherwise the row shows the change title, a space, the
         * money symbol and the formatted amount.
         */
        public void updateChange(double change) {
            if (ToastUtil.isZero(change)) {
                view.setChangeVisible(false);
            } else {
                view.setChangeVisible(true);
                view.setChangeText(context.getString(R.string.pos_pay_odd_change_title) + " " + RootApplication.getMoneySymbol() + NumberFormatUtil.formatDefault(change));
            }
        }

        /**
         * Normally a discount is shown negative. For example, 3 or −3 both become the money symbol
         * followed by −3, and in negative mode the sign flips to +3. A zero discount hides the row
         * after its text is set.
         */
        public void updateDiscount(double discount) {
            discount = Math.abs(discount);
            view.setDiscountText(RootApplication.getMoneySymbol() + NumberFormatUtil.formatDefault(negativeMode ? discount : -discount));

            if (ToastUtil.isZero(discount)) {
                view.setDiscountVisible(false);
            } else {
                view.setDiscountVisible(true);
            }
        }

        public void updateDeduction(double deduction) {
            deduction = Math.abs(deduction);
            view.setDeductionText(RootApplication.getMoneySymbol() + NumberFormatUtil.formatDefault(negativeMode ? deduction : -deduction));

            if (ToastUtil.isZero(deduction)) {
                view.setDeductionVisible(false);
            } else {
                view.setDeductionVisible(true);
            }
        }

        /**
         * Replaces the whole list with a copy of the given items and then scrolls to the end.
         */
        public void setProducts(Collection<CartItem> cartItems) {
            selectedAdapter.getItems().clear();
            selectedAdapter.getItems().addAll(cartItems);
            selectedAdapter.notifyDataSetChanged();
            // Passing the count, one past the last index, asks the list to scroll to its bottom so
            // the newest item shows.
            view.scrollToPosition(selectedAdapter.getCount());
        }

        /**
         * Read by SelectedProductDataListener; set in init from the auto-show preference.
         */
        boolean autoShow = true;
        private boolean isShowing = false;

        /**
         * Records whether the products are visible, and delegates the player image's scaling to
         * setProductsVisible.
         */
        public void show(boolean b) {
            view.setProductsVisible(b);
            this.isShowing = b;
        }

        public void setFinishVisible(boolean b) {
            view.setFinishBannerVisible(b);
        }

        /**
         * The rate is rounded to a whole percent unless only the title is configured. For example,
         * 12.6 gives the discount title followed by "13%".
         */
        public void updateDiscountTitle(double discount) {
            discount = Math.abs(discount);
            if (AppConfig.getInstance().isDiscountTitleOnly()) {
                view.setDiscountTitle(context.getString(R.string.pos_pay_discount_title));
            } else {
                view.setDiscountTitle(context.getString(R.string.pos_pay_discount_title) + (int) Math.round(discount) + "%");
            }
        }

    }

    /**
     * Keeps the last member and discount amount and asks the view to show or hide them. Whether
     * showing is allowed is read from the dual-screen-enabled preference once, at construction.
     */
    public static class MemberPresenter {

        interface MemberView {
            void showMember(VipEntity member, Double discountValue);

            void setMemberVisible(boolean visible);
        }

        /**
         * Kept so that show(true) can re-render the last member without the caller passing it
         * again.
         */
        private VipEntity member = null;
        private Double discountAmount = null;
        private final DualScreenPresentation presentation;
        private final MemberView view;
        /**
         * When false, show(true) does nothing, but show(false) still hides the member page.
         */
        private boolean enabled = true;

        public MemberPresenter(DualScreenPresentation presentation, MemberView memberView) {
            this.presentation = presentation;
            this.view = memberView;
            enabled = RootApplication.getIxsaliaPreferenceManager().isDualScreenEnabled();
        }

        /**
         * A null member hides the member page but is still stored, so a later show(true) passes
         * null to the view.
         */
        public void showMember(VipEntity vipEntity, Double discountAmount) {
            member = vipEntity;
            this.discountAmount = discountAmount;
            if (vipEntity != null) {
                show(true);
            } else {
                show(false);
            }
        }

        public void showMemberWithoutDiscount(VipEntity vipEntity) {
            showMember(vipEntity, null);
        }

        /**
         * Rendering happens before the page switch, so the member page never appears with stale
         * texts.
         */
        public void show(boolean b) {
            if (b) {
                if (enabled) {
                    view.showMember(member, discountAmount);
                    view.setMemberVisible(true);
                }
            } else {
                view.setMemberVisible(false);
            }
        }
    }

    private final PresentationViewHolder content;
    private final ScreenImageManager imageManager;
    private final SelectedProductPresenter productPresenter;
    private final MemberPresenter memberPresenter;

    /**
     * The view holder must be inflated before the controllers are built, because each controller
     * takes it as its view. setupViews runs last so it can fill the rows it looks up.
     */
    public DualScreenPresentation(Context cx, Display d) {
        super(cx, d);
        // Each new presentation replaces the static reference, so getReference always returns the
        // newest one.
        reference = new WeakReference<>(this);
        content = PresentationViewHolder.inflateViews(getWindow());
        imageManager = new ScreenImageManager(getContext(), content);
        productPresenter = new SelectedProductPresenter(getContext(), content);
        memberPresenter = new MemberPresenter(this, content);
        setupViews();
    }

    /**
     * Gives the discount and deduction rows their fixed left-hand titles and their right-hand text
     * colour, and clears the amount label.
     */
    private void setupViews() {
        content.tvAmountLabel.setText("");
        content.layoutDiscount.tvLeft.getView().setText(getContext().getString(R.string.pos_pay_discount_title));
        content.layoutDeduction.tvLeft.getView().setText(getContext().getString(com.ixsalia.vip.R.string.print_content_point_deduction));

        content.layoutDeduction.tvRight.getView().setTextColor(getResources().getColor(com.ixsalia.eleme.R.color.text_main_black));
        content.layoutDiscount.tvRight.getView().setTextColor(getResources().getColor(com.ixsalia.eleme.R.color.text_main_black));

    }

    public @NonNull ScreenImageManager getImageManager() {
        return imageManager;
    }

    public @NonNull MemberPresenter getMemberPresenter() {
        return memberPresenter;
    }

    public @NonNull SelectedProductPresenter getProductPresenter() {
        return productPresenter;
    }

    /**
     * Stops the slideshow first, because its Handler would otherwise keep reposting the task after
     * the display has gone.
     */
    @Override
    public void dismiss() {
        imageManager.stopSlideshow();
        super.dismiss();
    }
}
