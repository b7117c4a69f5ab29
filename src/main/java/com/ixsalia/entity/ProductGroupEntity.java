/*
 * Holds a product group's id, name, product list, product count and checked and expanded flags,
 * and is serializable. setChecked and setGroupName return this, so the two calls can be chained on
 * one instance.
 */
package com.ixsalia.entity;

import com.ixsalia.product.models.ProductAddon;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductGroupEntity implements Serializable, Cloneable {
	private long groupId; //商品分组

	private String groupName; //分组名称

	private ArrayList<ProductAddon> products;

	/**
	 * Stored on its own, so it is not derived from the size of products and can differ from it.
	 */
	private long productCount; //分组下商品数量

	private boolean checked; //是否选中

	private boolean expanded; //展开

	private boolean isSelect = false;
	private int sort = 0;
	/**
	 * Sets id 0, an empty name, unchecked, collapsed and an empty list, so getProducts on an
	 * instance made here returns a list rather than null.
	 */
	public ProductGroupEntity() {
		groupId = 0;
		groupName = "";
		productCount = 0;
		checked = false;
		expanded = false;
		products = new ArrayList<>();
	}

	public ProductGroupEntity setChecked(boolean checked) {
		this.checked = checked;

		return this;
	}

	public long getProductCount() {
		return productCount;
	}

	public long getGroupId() {
		return groupId;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes show up in this group.
	 */
	public ArrayList<ProductAddon> getProducts() {
		return products;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public String getGroupName() {
		return groupName;
	}
	public ProductGroupEntity setGroupName(String groupName) {
		this.groupName = groupName;
		return this;
	}

	public ProductGroupEntity(long groupId, String groupName, long productCount, boolean checked, boolean expanded, ArrayList<ProductAddon> products) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.productCount = productCount;
		this.checked = checked;
		this.expanded = expanded;
		// Keeps the given list as passed, so a null or shared list is stored as is.
		this.products = products;
	}
}
