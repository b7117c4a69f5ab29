/*
 * Holds the settings of one RPC call as public mutable fields; toString lists every field on one
 * line for logging.
 */
package com.alibaba.sdk.android.rpc.request;

import java.util.Map;

public class RpcRequest {
    public String target;
    public String version;
    public Map<String,Object> params;
    public String domain;
    public String seedKey;
    public String rpcReferer;
    public Map<String,String> filter;

    @Override
    public String toString() {
        return  "RpcRequest [target="+ target+", version="+ version+", params="+ params+", domain="+ domain+", seedKey="+ seedKey+", rpcReferer="+ rpcReferer+", filter="+ filter+"]";
    }
}
