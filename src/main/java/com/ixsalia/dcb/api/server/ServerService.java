package com.ixsalia.dcb.api.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.dcb.api.client.ClientManager;
import com.ixsalia.dcb.api.server.message.ServerMessageSender;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.tableorder.ordertool.dispatch.OrderToolRouter;

import app.crypto.DesCipher;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

/**
 * The LAN server of the main POS. The shop's other devices connect to it on port
 * ClientManager.HOST_PORT and talk in UTF-8 JSON texts, each framed by a 4-byte length. A
 * heartbeat (method 3000) is answered at once; a device's notice that the open tables changed
 * (method 3006) goes on to every device and this POS's table screens reload; an order the order
 * tool submits for a table (method 3004) is handed to the order tool's OrderToolRouter. Other
 * methods are only logged.
 */
public class ServerService extends Service {
    private static final String TAG = "ServerService";
    private static final int METHOD_HEARTBEAT = 3000;
    private static final int METHOD_SUBMIT_ORDER = 3004;
    private static final int METHOD_TABLES_CHANGED = 3006;

    /** The devices that have spoken to the server since they connected. */
    public static final List<ChannelHandlerContext> clientChannels = new CopyOnWriteArrayList<>();
    /** Every open connection. */
    public static final List<ChannelHandlerContext> connectedChannels = new CopyOnWriteArrayList<>();

    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;
    private Channel serverChannel;

    public static void startServer(Context context) {
        context.startService(new Intent(context, ServerService.class));
    }

    public static void stopServer(Context context) {
        context.stopService(new Intent(context, ServerService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (serverChannel == null) {
            bossGroup = new NioEventLoopGroup(1);
            workerGroup = new NioEventLoopGroup();
            try {
                serverChannel = new ServerBootstrap()
                        .group(bossGroup, workerGroup)
                        .channel(NioServerSocketChannel.class)
                        .childHandler(new ChannelInitializer<SocketChannel>() {
                            @Override
                            protected void initChannel(SocketChannel channel) {
                                channel.pipeline()
                                        .addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4))
                                        .addLast("frameEncoder", new LengthFieldPrepender(4))
                                        .addLast("decoder", new StringDecoder(CharsetUtil.UTF_8))
                                        .addLast("encoder", new StringEncoder(CharsetUtil.UTF_8))
                                        .addLast("handler", new ServerHandler());
                            }
                        })
                        .bind(ClientManager.HOST_PORT).syncUninterruptibly().channel();
            } catch (Exception e) {
                Log.w(TAG, "cannot listen on " + ClientManager.HOST_PORT, e);
                shutdown();
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        shutdown();
        super.onDestroy();
    }

    private void shutdown() {
        if (serverChannel != null) {
            serverChannel.close().syncUninterruptibly();
            serverChannel = null;
        }
        if (bossGroup != null) {
            bossGroup.shutdownGracefully();
            workerGroup.shutdownGracefully();
            bossGroup = null;
            workerGroup = null;
        }
        clientChannels.clear();
        connectedChannels.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @ChannelHandler.Sharable
    static class ServerHandler extends SimpleChannelInboundHandler<String> {
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            connectedChannels.add(ctx);
            super.channelActive(ctx);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            connectedChannels.remove(ctx);
            clientChannels.remove(ctx);
            super.channelInactive(ctx);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
            if (!clientChannels.contains(ctx)) {
                clientChannels.add(ctx);
            }
            JSONObject message = new JSONObject(msg);
            int method = message.optInt("method");
            Context context = RootApplication.getApplication();
            if (method == METHOD_HEARTBEAT) {
                ServerMessageSender.send(ctx, METHOD_HEARTBEAT, 1, "", "", "0");
            } else if (method == METHOD_TABLES_CHANGED) {
                OpenTableUtils.sendNotice(context, "", "", METHOD_TABLES_CHANGED);
                context.sendBroadcast(new Intent("pos_activity_change_data_area"));
            } else if (method == METHOD_SUBMIT_ORDER) {
                String data = message.optString("data");
                new OrderToolRouter(OpenTableUtils.getOrderType()).appendOrderWithFlag(new StringBuffer(), false, data,
                        context, ctx, method, null, OpenTableUtils.parseOperationInfo(DesCipher.decode(data)));
            } else {
                Log.d(TAG, "no handler for method " + method);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            Log.w(TAG, "connection closed", cause);
            ctx.close();
        }
    }
}
