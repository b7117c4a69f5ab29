package com.ixsalia.dcb.api.client;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ixsalia.basic.RootApplication;

import app.debug.log.AppInitializer;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * The LAN client link of this device to the main POS, whose address was saved last
 * (AppInitializer), on port ClientManager.HOST_PORT. Each message that arrives is handed to a new
 * instance of the class that ClientConfig names, made with (Context, String). When the link has
 * been quiet for a while a heartbeat (method 3000) is sent, and a link that hears nothing for a
 * minute is closed.
 */
public class ClientService extends Service {
    private static final String TAG = "ClientService";
    private static final int CONNECT_TIMEOUT_MS = 3000;
    static final String HEARTBEAT = "{\"method\":3000}";

    static final ChannelHandler clientHandler = new ClientHandler();

    private static volatile Channel channel;
    private static volatile ClientService instance;

    private EventLoopGroup group;
    private final ConnectionHandler connectionHandler = new ConnectionHandler(this);

    public static void start(Context context) {
        context.startService(new Intent(context, ClientService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        group = new NioEventLoopGroup(1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new ServiceStarterThread(this).start();
        return START_STICKY;
    }

    void startClient() {
        createConnection();
    }

    /**
     * Connects to the main POS; the link state goes to ClientState.
     */
    synchronized void createConnection() {
        if (channel != null && channel.isActive()) {
            return;
        }
        AppInitializer settings = new AppInitializer(this);
        String ip = settings.getServerIp();
        // Saved as "host" or "host:port" (ClientConnector): the link goes to the host's own port.
        String host = ip == null || ip.indexOf(':') < 0 ? ip : ip.substring(0, ip.indexOf(':'));
        settings.close();
        if (TextUtils.isEmpty(host) || group == null) {
            ClientState.state = 0;
            return;
        }
        ChannelFuture future = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MS)
                .handler(new PipelineInitializer(this))
                .connect(host, ClientManager.HOST_PORT)
                .awaitUninterruptibly();
        if (future.isSuccess()) {
            channel = future.channel();
            ClientState.state = 1;
            ClientState.clientType = 1;
        } else {
            Log.w(TAG, "cannot reach " + host, future.cause());
            ClientState.state = 0;
        }
    }

    /**
     * Connects again on a worker thread.
     */
    static void reconnect() {
        ClientService service = instance;
        if (service != null) {
            service.connectionHandler.obtainMessage(0, Boolean.TRUE).sendToTarget();
        }
    }

    /**
     * Sends a message to the main POS; false when the link is down.
     */
    public static boolean send(String message) {
        Channel current = channel;
        if (current == null || !current.isActive()) {
            return false;
        }
        current.writeAndFlush(message);
        return true;
    }

    @Override
    public void onDestroy() {
        instance = null;
        Channel current = channel;
        channel = null;
        if (current != null) {
            current.close().syncUninterruptibly();
        }
        if (group != null) {
            group.shutdownGracefully();
            group = null;
        }
        ClientState.state = 0;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @ChannelHandler.Sharable
    static class ClientHandler extends SimpleChannelInboundHandler<String> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String msg) {
            try {
                Class.forName(new ClientConfig().getServiceClassName())
                        .getConstructor(Context.class, String.class)
                        .newInstance(RootApplication.getApplication(), msg);
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "cannot hand on " + msg, e);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            if (ctx.channel() == channel) {
                ClientState.state = 0;
            }
            super.channelInactive(ctx);
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof IdleStateEvent) {
                if (((IdleStateEvent) evt).state() == IdleState.READER_IDLE) {
                    ctx.close();
                } else {
                    ctx.writeAndFlush(HEARTBEAT);
                }
            } else {
                super.userEventTriggered(ctx, evt);
            }
        }
    }
}
