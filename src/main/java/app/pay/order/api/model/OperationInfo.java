package app.pay.order.api.model;

/**
 * What travels with a LAN open-table message besides its data: the time the sending client
 * created the operation (0 when none, e.g. for a message this POS sends itself) and the
 * encrypted payload of the request.
 */
public class OperationInfo {
    private long createTime;
    private String payload;

    public OperationInfo() {
    }

    public OperationInfo(long createTime, String payload) {
        this.createTime = createTime;
        this.payload = payload;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
