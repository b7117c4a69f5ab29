/*
 * Represents a product line with an id, a quantity, a code, a price and a cost. Equality and
 * hashing use only code, cost and price, so items with different ids or quantities compare equal
 * and act as one key in hashed collections. Price, cost and code can change after construction,
 * which changes the hash, so items should not be mutated while stored in a HashSet or HashMap.
 */
package com.ixsalia.entity;

import java.io.Serializable;
import java.util.Objects;

public class ProductItem implements Serializable, Cloneable {
	private long id;
	private int number;
	private String code;
	private double price;
	private double cost;

	public ProductItem(long id, int number, double price, double cost, String code) {
		this.id = id;
		this.number = number;
		this.price = price;
		this.cost = cost;
		this.code = code;
	}

	public double getPrice() {
		return price;
	}

	public double getCost() {
		return cost;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			if(!(obj instanceof ProductItem)){
				return false;
			}
		}

		ProductItem productItem = (ProductItem) obj;
		// Calls equals on this item's code, so the receiver needs a non-null code; a null code on
		// the other item just yields false.
		if(!this.code.equals(productItem.code)){
			return false;
		}

		// Uses primitive comparison, so 0.0 and -0.0 count as equal, while NaN never equals
		// anything, including itself.
		if(this.cost != productItem.cost){
			return false;
		}
		if(this.price != productItem.price){
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Adding 0.0 turns -0.0 into 0.0 before boxing. Items that equals accepts because 0.0 ==
		// -0.0 therefore also get the same hash, whereas Double.hashCode alone would tell the two
		// zeros apart.
		return Objects.hash(code, cost + 0.0, price + 0.0);
	}

	public long getId() {
		return id;
	}

	public int getNumber() {
		return number;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	@Override
	public ProductItem clone() throws CloneNotSupportedException {
		ProductItem newe = null;
		try{
			newe = (ProductItem)super.clone();
		}catch(CloneNotSupportedException e){
			System.out.println(e.toString());
		}
		return newe;
	}
}
