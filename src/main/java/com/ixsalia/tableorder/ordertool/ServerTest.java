/*
 * Activity for a debug screen: onCreate inflates activity_server_test, binds an input field, five
 * buttons and a message view, and attaches one click listener to each button. The listeners are
 * built as field initializers with this activity passed in, so they exist before onCreate runs.
 * The class also implements Netty's Channel interface, and every Channel method here returns null,
 * false or 0 without acting. Any caller handed this object as a Channel therefore gets no address,
 * pipeline, future or event loop.
 */
package com.ixsalia.tableorder.ordertool;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.tableorder.R;

import io.netty.buffer.ByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelConfig;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelId;
import io.netty.channel.ChannelProgressivePromise;
import io.netty.channel.ChannelPromise;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoop;
import io.netty.channel.ChannelMetadata;
import io.netty.util.Attribute;
import io.netty.util.AttributeKey;

import java.net.SocketAddress;

public class ServerTest extends Activity implements Channel {
    EditText et_input_method_type;
    Button bt_debug_single_product;
    Button bt_debug_multiple_product;
    Button bt_query_order;
    Button bt_clean_order;
    Button bt_jump_to_main_page;

    TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_test);
        // Each id must exist in activity_server_test; otherwise findViewById yields null and the
        // setOnClickListener calls below throw.
        et_input_method_type = (EditText) findViewById(R.id.et_input_method_type);
        bt_debug_single_product = (Button) findViewById(R.id.bt_debug_single_product);
        bt_debug_multiple_product = (Button) findViewById(R.id.bt_debug_multiple_product);
        bt_query_order = (Button) findViewById(R.id.bt_query_order);
        bt_clean_order = (Button) findViewById(R.id.bt_clean_order);
        bt_jump_to_main_page = (Button) findViewById(R.id.bt_jump_to_main_page);
        tv_message = (TextView) findViewById(R.id.tv_message);

        // The listener fields are already built, since field initializers run before onCreate;
        // each button gets its own handler.
        bt_debug_single_product.setOnClickListener(singleProductListener);
        bt_debug_multiple_product.setOnClickListener(multipleProductListener);
        bt_query_order.setOnClickListener(queryOrderListener);
        bt_clean_order.setOnClickListener(cleanOrderListener);
        bt_jump_to_main_page.setOnClickListener(mainPageListener);
    }

    View.OnClickListener defaultListener = new DefaultListener(this);

    /**
     * Each handler is created once per activity instance and keeps a reference to it.
     */
    View.OnClickListener singleProductListener = new SingleProductListener(this);

    View.OnClickListener multipleProductListener = new MultipleProductListener(this);

    View.OnClickListener queryOrderListener = new QueryOrderListener(this);

    View.OnClickListener cleanOrderListener = new CleanOrderListener(this);

    View.OnClickListener mainPageListener = new MainPageListener(this);

    /**
     * The identity, topology and address accessors all return null, so any caller that
     * dereferences id, eventLoop, parent, config or an address gets a NullPointerException.
     */
    @Override
    public ChannelId id() {
        return null;
    }

    @Override
    public EventLoop eventLoop() {
        return null;
    }

    @Override
    public Channel parent() {
        return null;
    }

    @Override
    public ChannelConfig config() {
        return null;
    }

    @Override
    public SocketAddress localAddress() {
        return null;
    }

    @Override
    public SocketAddress remoteAddress() {
        return null;
    }

    /**
     * Because there is no close future, calling closeFuture().addListener, for example with a
     * ChannelCloseListener, throws instead of registering.
     */
    @Override
    public ChannelFuture closeFuture() {
        return null;
    }

    /**
     * Both writability budgets report 0 bytes.
     */
    @Override
    public long bytesBeforeUnwritable() {
        return 0;
    }

    @Override
    public long bytesBeforeWritable() {
        return 0;
    }

    @Override
    public ByteBufAllocator alloc() {
        return null;
    }

    /**
     * flush and read return null instead of this channel, so chained calls such as flush().read()
     * fail.
     */
    @Override
    public Channel flush() {
        return null;
    }

    /**
     * Every bind, connect, disconnect, close and deregister overload ignores its addresses and
     * promise and returns null; a promise passed in is never completed.
     */
    @Override
    public ChannelFuture bind(SocketAddress socketAddress) {
        return null;
    }

    @Override
    public ChannelFuture connect(SocketAddress socketAddress) {
        return null;
    }

    @Override
    public ChannelFuture connect(SocketAddress socketAddress, SocketAddress socketAddress2) {
        return null;
    }

    @Override
    public ChannelFuture bind(SocketAddress socketAddress, ChannelPromise promise) {
        return null;
    }

    @Override
    public ChannelFuture connect(SocketAddress socketAddress, SocketAddress socketAddress2, ChannelPromise promise) {
        return null;
    }

    @Override
    public ChannelFuture connect(SocketAddress socketAddress, ChannelPromise promise) {
        return null;
    }

    @Override
    public ChannelFuture disconnect() {
        return null;
    }

    @Override
    public ChannelFuture close() {
        return null;
    }

    @Override
    public ChannelFuture deregister() {
        return null;
    }

    @Override
    public ChannelFuture disconnect(ChannelPromise promise) {
        return null;
    }

    @Override
    public ChannelFuture close(ChannelPromise promise) {
        return null;
    }

    @Override
    public ChannelFuture deregister(ChannelPromise promise) {
        return null;
    }

    @Override
    public ChannelPipeline pipeline() {
        return null;
    }

    @Override
    public ChannelFuture newFailedFuture(Throwable throwable) {
        return null;
    }

    /**
     * Writes discard the message object and return null, so nothing reaches a pipeline.
     */
    @Override
    public ChannelFuture write(Object o) {
        return null;
    }

    @Override
    public ChannelFuture write(Object o, ChannelPromise promise) {
        return null;
    }

    @Override
    public ChannelFuture writeAndFlush(Object o) {
        return null;
    }

    @Override
    public ChannelFuture writeAndFlush(Object o, ChannelPromise promise) {
        return null;
    }

    /**
     * The promise and future factories, including voidPromise and newSucceededFuture, all return
     * null.
     */
    @Override
    public ChannelPromise newPromise() {
        return null;
    }

    @Override
    public ChannelProgressivePromise newProgressivePromise() {
        return null;
    }

    @Override
    public ChannelPromise voidPromise() {
        return null;
    }

    @Override
    public ChannelFuture newSucceededFuture() {
        return null;
    }

    @Override
    public Channel read() {
        return null;
    }

    @Override
    public ChannelMetadata metadata() {
        return null;
    }

    /**
     * Every channel compares as equal to this one, so a sorted set keeps only one of them.
     */
    @Override
    public int compareTo(Channel o) {
        return 0;
    }

    /**
     * attr returns null and hasAttr returns false for any key, so no attribute can be stored.
     */
    @Override
    public <T> Attribute<T> attr(AttributeKey<T> key) {
        return null;
    }

    @Override
    public <T> boolean hasAttr(AttributeKey<T> key) {
        return false;
    }

    @Override
    public Channel.Unsafe unsafe() {
        return null;
    }

    /**
     * The state queries all return false, so the channel reports itself closed, unregistered,
     * inactive and not writable.
     */
    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean isRegistered() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isWritable() {
        return false;
    }

    Channel channel;
}
