/*
 * Builds each channel's pipeline so that strings pass as UTF-8. Length framing is added only when
 * ClientConfig is enabled, and idle timers and the shared ClientService handler sit at the end.
 * Inbound bytes go through the frame decoder, then the string decoder, then the handler. Outbound
 * strings go back through the string encoder, then the frame encoder.
 */
package com.ixsalia.dcb.api.client;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

import java.util.concurrent.TimeUnit;

class PipelineInitializer extends ChannelInitializer {
    final ClientService service;

    PipelineInitializer(ClientService clientService) {
        this.service = clientService;
    }

    @Override
    protected void initChannel(Channel channel) throws Exception {
        ChannelPipeline pipeline = channel.pipeline();
        if (new ClientConfig().isEnabled()) {
            // Reads a 4-byte length at offset 0 and strips it, so length 5 followed by hello
            // yields hello. The prepender adds the same prefix on writes.
            pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
            pipeline.addLast("frameEncoder", new LengthFieldPrepender(4));
        }
        pipeline.addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
        pipeline.addLast("encoder", new StringEncoder(CharsetUtil.UTF_8));
        // Fires idle events after 60 s without reads, 15 s without writes, or 13 s without either.
        pipeline.addLast("timeout", new IdleStateHandler(60L, 15L, 13L, TimeUnit.SECONDS));
        // The same static handler ends every pipeline and receives the decoded strings and idle
        // events.
        pipeline.addLast("handler", ClientService.clientHandler);
    }
}
