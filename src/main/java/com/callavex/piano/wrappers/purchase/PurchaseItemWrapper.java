/*
 * Gson-mapped purchase item holding an id, a price string, a title read from the "titleRes" key
 * and a duration; only the id is set at construction, and the other fields come from Gson or the
 * setters.
 */
package com.callavex.piano.wrappers.purchase;

import com.google.gson.annotations.SerializedName;

public class PurchaseItemWrapper {
	@SerializedName("id")
    String id;
	@SerializedName("price")
	String price;
	@SerializedName("titleRes")
    String title;
	@SerializedName("duration")
	long duration;
	
	public PurchaseItemWrapper(String id){
		this.id = id;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
}
