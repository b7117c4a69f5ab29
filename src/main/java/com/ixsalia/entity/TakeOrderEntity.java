/*
 * Models a takeaway order on top of Order, carrying customer, payment, discount, delivery and
 * settlement details. Both constructors end in the long one, which passes the cart to Order's
 * constructor, then copies each argument into a field and logs receivedAmount. The shorter
 * constructor fills the fields it does not accept with empty strings or zeros. After construction,
 * state is read through getters and a mix of public fields, with only a few setters.
 */
package com.ixsalia.entity;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.ArrayList;

import app.privilege.Order;

public class TakeOrderEntity extends Order {

    public @interface PayTypes {}

    /**
     * Same kind of empty marker, applied to the type field.
     */
    public @interface OrderTypes {}

    /**
     * Calling equals on the literal makes a null argument return false instead of throwing; the
     * argument is checked, not this order's own type field.
     */
    public boolean isMeituan(String type) {
        return "meituan".equals(type);
    }

    /**
     * Case-sensitive match against exactly two platform strings; null returns false.
     */
    public boolean isDeliveryPlatform(String type) {
        return "meituan".equals(type) || "eleme".equals(type);
    }

	public double serviceFee;
	public double tip;

	private String id;
	private String couponName;
	private String status;
	private double amount;
	/**
	 * Starts empty, but both constructors assign it, so after construction it holds whatever
	 * payType was passed, null included.
	 */
	@PayTypes
	public String payType = "";
	private double receivedAmount;
	private double changeAmount;
	private double netAmount;
	private long updateTime;
	/**
	 * Boxed, but the constructors only accept a primitive, so it is non-null after construction;
	 * if it is later assigned null directly, getCashbackAmount throws when unboxing.
	 */
	public Double cashbackAmount;
	public String source;
	public String billNumber;
	private String name;
	public double prepaidAmount;
	public double taxAmount;
	public double packingFee;
	private double totalGst;
	/**
	 * This initial value never survives construction, since the long constructor always overwrites
	 * it with the type argument.
	 */
	@OrderTypes
	private String type = "weixin";
	private String courier;
	private String shopName;
	private String packageType;
	public long payTimestamp;
	private String createTime;
	public long expectedDeliveryTime;
    private int queueNumber;
	private String customerRemark;
    /**
     * Starts at -1; neither constructor sets it.
     */
    @Nullable
    public int sequence = -1;

    public String number;
    public String invoiceTitle;

	private String note;
	private String channelId;

    public int printCount = 0;

    /**
     * Null until assigned; neither constructor creates this list.
     */
    public ArrayList<Pair<String, Double>> extraFees;

	private long delivery;

    public String extraInfo = "";
    public double orderTotal;
    public int version = 0;
    private String refundReason;
    private String serialNumber;
    private String settleTime;
    private String settleStatus;
    private String discount;
    private String discountAmount;
    private String discountCode;
    private String memberCardNo;
    private double subtotal;
    private int itemCount;
    private String transactionNo;
    private String tax;
    private String trackingNo;
    private String rounding;
    public String couponCode;
    /**
     * Like cashbackAmount, it is non-null after construction, and getPointsRedeemed throws if it
     * is later set to null.
     */
    public Double pointsRedeemed;
    private String address;
    private long timestamp;
    private String thirdPartyNo;

	public TakeOrderEntity(String type, String channelId, String id, String number, String address, String name, String customerRemark,
						   ArrayList<CartItem> cart, String createTime, long timestamp,
						   String couponName, String note, String shopName, String packageType, String refundReason, String serialNumber, String status, String settleTime, String settleStatus,
						   double amount, String payType, double receivedAmount, double changeAmount, String discount, String discountAmount, String discountCode,
						   String memberCardNo, double subtotal, double netAmount, int itemCount, String transactionNo, String tax,
						   String courier, long delivery, String trackingNo, String billNumber, String rounding,
						   long expectedDeliveryTime, double cashbackAmount, long payTimestamp, double pointsRedeemed, long updateTime) {
		// Order's constructor receives the cart plus fixed true and zero arguments. This class's
		// fields are assigned only after it returns.
		super(true, cart, 0.0, 0.0);
		Log.d("TakeOrderEntity", "recevied=" + receivedAmount);
		this.type = type;
		this.channelId = channelId;
		this.id = id;
		this.number = number;
		this.address = address;
		this.name = name;
		this.customerRemark = customerRemark;
		this.createTime = createTime;
		this.timestamp = timestamp;
		this.couponName = couponName;
		this.note = note;
        this.shopName = shopName;
		this.packageType = packageType;

        this.refundReason = refundReason;
        this.serialNumber = serialNumber;
        this.status = status;
        this.settleTime = settleTime;
        this.settleStatus = settleStatus;
        this.amount = amount;
        this.payType = payType;
        this.receivedAmount = receivedAmount;
        this.changeAmount = changeAmount;
        this.discount = discount;
        this.discountAmount = discountAmount;
        this.discountCode = discountCode;
        this.memberCardNo = memberCardNo;
        this.subtotal = subtotal;
        this.netAmount = netAmount;
        this.itemCount = itemCount;
        this.transactionNo = transactionNo;
        this.tax = tax;
        this.courier = courier;
        this.delivery = delivery;
        this.trackingNo = trackingNo;
        this.billNumber = billNumber;
        this.rounding = rounding;
        this.expectedDeliveryTime = expectedDeliveryTime;
        this.cashbackAmount = cashbackAmount;
        this.payTimestamp = payTimestamp;
        this.pointsRedeemed = pointsRedeemed;
        this.updateTime = updateTime;
	}

	/**
	 * Returns the stored value so it can be set and used in one expression; this class has no
	 * getter for thirdPartyNo.
	 */
	public String setThirdPartyNo(String no) {
		thirdPartyNo = no;
		return no;
	}

	public void setTrackingNo(String trackingNo) {
		this.trackingNo = trackingNo;
	}

	public String getShopName() {
		return shopName;
	}

	/**
	 * queueNumber and totalGst are only written by setters; this class never reads either back.
	 */
	public void setQueueNumber(int queueNumber) {
		this.queueNumber = queueNumber;
	}

	public double getAmount() {
		return amount;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public String getTrackingNo() {
		return trackingNo;
	}

	public long getDelivery() {
		return delivery;
	}

    /**
     * Discount amount, tax and rounding are kept as the strings passed in, not parsed into
     * numbers.
     */
    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setTotalGst(double totalGst) {
		this.totalGst = totalGst;
	}

    public String getDiscountCode() {
        return discountCode;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public long getExpectedDeliveryTime() {
        return expectedDeliveryTime;
    }

    public double getCashbackAmount() {
        return cashbackAmount;
    }

    public String getCustomerRemark() {
		return customerRemark;
	}

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

    public String getNumber() {
		return number;
	}

    public String getSerialNumber() {
        return serialNumber;
    }

	public String getStatus() {
		return status;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
    }

	public String getPayType() {
		return payType;
	}

	public String getCourier() {
		return courier;
	}

    public double getChangeAmount() {
        return changeAmount;
    }

    public double getReceivedAmount() {
        return receivedAmount;
    }

    public String getRounding() {
        return rounding;
    }

    public long getPayTimestamp() {
        return payTimestamp;
    }

    public double getPointsRedeemed() {
        return pointsRedeemed;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

	public String getChannelId() {
		return channelId;
	}

    public String getPackageType() {
        return packageType;
    }

    public String getTax() {
        return tax;
    }

    public String getCouponName() {
        return couponName;
    }

    /**
     * Convenience form without note, discountAmount, discountCode, memberCardNo, subtotal,
     * netAmount, itemCount, transactionNo, courier, billNumber and rounding. The delegate call
     * sets those strings to "" and those numbers to zero.
     */
    public TakeOrderEntity(String type, String channelId, String id, String number, String address, String name, String customerRemark,
						   ArrayList<CartItem> cart, String createTime, long timestamp,
						   String couponName, String shopName, String packageType, String refundReason, String serialNumber, String status, String settleTime, String settleStatus,
						   double amount, String payType, double receivedAmount, double changeAmount, String discount, String tax,
						   long delivery, String trackingNo, long expectedDeliveryTime, double cashbackAmount, long payTimestamp, double pointsRedeemed, long updateTime
    ) {
        this(type, channelId, id, number, address, name, customerRemark,
                cart, createTime, timestamp,
                couponName, "", shopName, packageType, refundReason, serialNumber, status, settleTime, settleStatus,
                amount, payType, receivedAmount, changeAmount, discount, "", "", "",
                0.0, 0.0, 0, "", tax,
                "", delivery, trackingNo, "", "", expectedDeliveryTime, cashbackAmount, payTimestamp, pointsRedeemed, updateTime);
		// Runs after the delegated constructor has already logged receivedAmount, so this form
		// logs it twice.
		Log.d("TakeOrderEntity", "recevied=" + receivedAmount);
	}

    public String getSettleTime() {
        return settleTime;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public String getDiscount() {
        return discount;
    }
}
