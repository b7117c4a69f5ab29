/*
 * Holds per-order payment settings: callers chain Builder setters, then build() copies every
 * builder field into a new OrderConfig through the private constructor. After construction only
 * orderNo and timestamp can change, through their public setters; the handler, status view,
 * remark, type and both flags stay as built. Builder fields left unset arrive as Java defaults, so
 * null references, zero type and timestamp, and false flags.
 */
package app.pay;

import android.os.Handler;
import android.widget.TextView;

public class OrderConfig {
    private long timestamp;
    private Handler handler;
    private boolean autoClose;
    private String remark;
    private TextView statusView;
    private int type;
    private String orderNo;
    private boolean showDialog;

    public long getTimestamp() {
        return timestamp;
    }

    public String getRemark() {
        return this.remark;
    }

    public TextView getStatusView() {
        return statusView;
    }

    public int getType() {
        return this.type;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Private, so instances come only from Builder.build(); the builder's values are copied rather
     * than the builder kept, so setter calls on the builder after build() do not change this
     * instance.
     */
    private OrderConfig(Builder builder) {
        this.orderNo = builder.orderNo;
        this.handler = builder.handler;
        this.remark = builder.remark;
        this.statusView = builder.statusView;
        this.type = builder.type;
        this.timestamp = builder.timestamp;
        this.autoClose = builder.autoClose;
        this.showDialog = builder.showDialog;
    }

    /**
     * Every setter returns this so calls chain, for example new
     * Builder().setOrderNo(no).setType(1).build(); one builder may call build() repeatedly, each
     * call yielding a separate instance.
     */
    public static class Builder {
        private String orderNo;
        private Handler handler;
        private String remark;
        private int type;
        private TextView statusView;
        private long timestamp;
        private boolean autoClose;
        private boolean showDialog;

        public Builder setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
            return this;
        }

        public Builder setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        public OrderConfig build() {
            return new OrderConfig(this);
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder setStatusView(TextView textView) {
            this.statusView = textView;
            return this;
        }
    }

}
