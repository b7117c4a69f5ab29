package com.ixsalia.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The Builder creates it, but the setters below keep most fields mutable afterwards.
 */
public class DateSelectEntity {

    private int dateType;
    private long beginTime;
    private String beginDateText;
    private long endTime;
    private String endDateText;
    private long refTime;
    private String dateText;
    /**
     * detail and summary are StringBuilders stored by reference, so appending through a getter or
     * through the original builder changes this entity too.
     */
    private StringBuilder detail;
    private StringBuilder summary;

    public void setBeginDateText(String beginDateText) {
        this.beginDateText = beginDateText;
    }

    public void setEndDateText(String endDateText) {
        this.endDateText = endDateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setSummary(StringBuilder summary) {
        this.summary = summary;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getBeginDateText() {
        return beginDateText;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * dateType has no setter; only the Builder can assign it.
     */
    public int getDateType() {
        return dateType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setRefTime(long refTime) {
        this.refTime = refTime;
    }

    public String getEndDateText() {
        return endDateText;
    }

    public long getRefTime() {
        return refTime;
    }

    public String getDateText() {
        return dateText;
    }

    public StringBuilder getSummary() {
        return summary;
    }

    /**
     * There is no setter for detail, so it can only come from the Builder.
     */
    public StringBuilder getDetail() {
        return detail;
    }

    /**
     * Use {@link DateSelectEntity.Builder} to new DateSelectEntity.
     */
    private DateSelectEntity(Builder builder) {
        // Each field is copied straight from the builder, and the StringBuilder references are
        // shared rather than copied.
        dateType = builder.dateType;
        beginTime = builder.beginTime;
        beginDateText = builder.beginDateText;
        endTime = builder.endTime;
        endDateText = builder.endDateText;
        refTime = builder.refTime;
        dateText = builder.dateText;
        detail = builder.detail;
        summary = builder.summary;
    }


    /**
     * {@code DateSelectEntity} builder static inner class.
     */
    public static final class Builder {
        /**
         * Unset fields default to 0 for times and type and to null for text and builders.
         */
        private int dateType;
        private long beginTime;
        private String beginDateText;
        private long endTime;
        private String endDateText;
        private long refTime;
        private String dateText;
        private StringBuilder detail;
        private StringBuilder summary;

        /**
         * Sets the {@code beginDateText} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param beginDateText the {@code beginDateText} to set
         * @return a reference to this Builder
         */
        public Builder withBeginDateText(String beginDateText) {
            this.beginDateText = beginDateText;
            return this;
        }

        /**
         * Sets the {@code endDateText} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param endDateText the {@code endDateText} to set
         * @return a reference to this Builder
         */
        public Builder withEndDateText(String endDateText) {
            this.endDateText = endDateText;
            return this;
        }

        /**
         * Sets the {@code dateText} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param dateText the {@code dateText} to set
         * @return a reference to this Builder
         */
        public Builder withDateText(String dateText) {
            this.dateText = dateText;
            return this;
        }

        /**
         * Returns a {@code DateSelectEntity} built from the parameters previously set.
         *
         * @return a {@code DateSelectEntity} built with parameters of this {@code DateSelectEntity.Builder}
         */
        public DateSelectEntity build() {
            // Calling build() twice gives two entities that share the same detail and summary
            // StringBuilder objects.
            return new DateSelectEntity(this);
        }

        /**
         * Sets the {@code beginTime} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param beginTime the {@code beginTime} to set
         * @return a reference to this Builder
         */
        public Builder withBeginTime(long beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        /**
         * Sets the {@code endTime} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param endTime the {@code endTime} to set
         * @return a reference to this Builder
         */
        public Builder withEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * Sets the {@code refTime} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param refTime the {@code refTime} to set
         * @return a reference to this Builder
         */
        public Builder withRefTime(long refTime) {
            this.refTime = refTime;
            return this;
        }

        /**
         * Sets the {@code dateType} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param dateType the {@code dateType} to set
         * @return a reference to this Builder
         */
        public Builder withDateType(int dateType) {
            this.dateType = dateType;
            return this;
        }

        /**
         * Sets the {@code summary} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param summary the {@code summary} to set
         * @return a reference to this Builder
         */
        public Builder withSummary(StringBuilder summary) {
            this.summary = summary;
            return this;
        }

        /**
         * Sets the {@code detail} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param detail the {@code detail} to set
         * @return a reference to this Builder
         */
        public Builder withDetail(StringBuilder detail) {
            this.detail = detail;
            return this;
        }
    }

    /**
     * With SOURCE retention the compiler discards this annotation, so it has no effect at run
     * time. It declares no constants, and dateType is not annotated with it.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface DateType {
    }
}
