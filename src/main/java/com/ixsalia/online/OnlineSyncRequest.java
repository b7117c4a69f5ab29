package com.ixsalia.online;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One real-time sync of local records to the server: groups of records, each with the operation
 * flag it is sent under (1 add, 2 update), and the login that sends them.
 */
public class OnlineSyncRequest {

    /** Records sent together under one flag. */
    public static class RecordGroup {
        public final List<?> records;
        public final int flag;

        RecordGroup(List<?> records, int flag) {
            this.records = records;
            this.flag = flag;
        }
    }

    private final List<RecordGroup> groups;
    private final String userPhone;
    private final String password;
    private final long shopId;

    private OnlineSyncRequest(Builder builder) {
        this.groups = Collections.unmodifiableList(new ArrayList<>(builder.groups));
        this.userPhone = builder.userPhone;
        this.password = builder.password;
        this.shopId = builder.shopId;
    }

    public List<RecordGroup> getGroups() {
        return groups;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getPassword() {
        return password;
    }

    public long getShopId() {
        return shopId;
    }

    public static class Builder {
        private final List<RecordGroup> groups = new ArrayList<>();
        private String userPhone;
        private String password;
        private long shopId;

        /** Replaces the records gathered so far with these, sent under flag. */
        public Builder setRecords(List<?> records, int flag) {
            groups.clear();
            return addRecords(records, flag);
        }

        /** Adds records sent under flag; a null or empty list adds nothing. */
        public Builder addRecords(List<?> records, int flag) {
            if (records != null && !records.isEmpty()) {
                groups.add(new RecordGroup(new ArrayList<>(records), flag));
            }
            return this;
        }

        /** The login phone (account) of the sending user. */
        public Builder setAccount(String account) {
            this.userPhone = account;
            return this;
        }

        public Builder setUserPhone(String userPhone) {
            this.userPhone = userPhone;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setShopId(long shopId) {
            this.shopId = shopId;
            return this;
        }

        public OnlineSyncRequest build() {
            return new OnlineSyncRequest(this);
        }
    }
}
