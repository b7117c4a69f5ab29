/*
 * Holds the time range and filters for a report query and is built through the nested
 * OrderQueryBuilder. The constructor fixes start and end, and copyTo fills the other fields once
 * when create is called. Filters left unset keep Java defaults: storeId 0, null for paymentType,
 * channel and deliveryPersonID, and an empty productIDs array.
 */
package pos.report.model;

import com.ixsalia.entity.AccountItem;

public class OrderQuery {

    private final long start;
    private final long end;

    private long storeId;
    /**
     * Starts empty, so getProductIDs returns null only if the builder was given null.
     */
    private long[] productIDs = new long[0];
    private AccountItem paymentType;
    private String channel;
    private String deliveryPersonID;
    private String remark;
    private String orderType;
    private long sourceId;


    public OrderQuery(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStoreId() {
        return storeId;
    }


    public String getDeliveryPersonID() {
        return deliveryPersonID;
    }

    public AccountItem getPaymentType() {
        return paymentType;
    }

    public String getChannel() {
        return channel;
    }

    public long[] getProductIDs() {
        return productIDs;
    }

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }



    /**
     * Mirrors the query's fields, and each setter returns the builder so calls can be chained
     * before create.
     */
    public static class OrderQueryBuilder {
        private final long start;
        private final long end;
        private long storeId;
        private long[] productIDs = new long[0];
        private AccountItem paymentType;
        private String channel;
        private String deliveryPersonID;
        private String remark;
        private String orderType;
        private long sourceId;

        public OrderQueryBuilder(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public OrderQueryBuilder setStoreId(long storeId) {
            this.storeId = storeId;
            return this;
        }

        public OrderQueryBuilder setProductIDs(long[] productIDs) {
            this.productIDs = productIDs;
            return this;
        }

        public OrderQueryBuilder setPaymentType(AccountItem paymentType) {
            this.paymentType = paymentType;
            return this;
        }

        public OrderQueryBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public OrderQueryBuilder setDeliveryPersonID(String deliveryPersonID) {
            this.deliveryPersonID = deliveryPersonID;
            return this;
        }

        /**
         * Copies every filter field across. The productIDs array is passed by reference, so the
         * query and the builder share it.
         */
        void copyTo(OrderQuery typeOfContent) {
            typeOfContent.storeId = storeId;
            typeOfContent.productIDs = productIDs;
            typeOfContent.paymentType = paymentType;
            typeOfContent.channel = channel;
            typeOfContent.deliveryPersonID = deliveryPersonID;
            typeOfContent.remark = remark;
            typeOfContent.orderType = orderType;
            typeOfContent.sourceId = sourceId;
        }

        /**
         * Each call builds a new query from the builder's current values, so one builder can
         * produce several queries.
         */
        public OrderQuery create() {
            OrderQuery typeOfContent = new OrderQuery(start, end);
            copyTo(typeOfContent);
            return typeOfContent;
        }

    }
}
