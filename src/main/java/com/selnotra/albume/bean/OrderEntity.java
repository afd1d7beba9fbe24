/*
 * Holds one order: its order id and template id, album title and count, album and delivery totals,
 * fare, creation date string, payment flag, numeric id and album URL. Values come in through the
 * six-argument constructor or the setters and go out through the getters and toString. Nothing is
 * computed between them.
 */
package com.selnotra.albume.bean;

import java.io.Serializable;

public class OrderEntity implements Serializable {
	private static final long serialVersionUID = 888184023792782938L;
	private int alubmNumber;
	private String alubmTitle;
	private double totalAlbumPrice;
	private double totalDeliveryPrice;
	private String createDate;
	private int id;
	private float fare;
	private String orderId;
	private int paySucc;
	private String tplId;

	private String albumUrl;

	public OrderEntity() {
	}

	/**
	 * totalAlbumPrice arrives as a float and is widened to the double field. id, tplId, albumUrl
	 * and totalDeliveryPrice keep their defaults (0, null, null, 0.0) until they are set.
	 */
	public OrderEntity(String orderId, String alubmTitle,
			float totalAlbumPrice, String createDate, int alubmNumber, float fare) {
		super();
		this.orderId = orderId;
		this.alubmTitle = alubmTitle;
		this.totalAlbumPrice = totalAlbumPrice;
		this.createDate = createDate;
		this.alubmNumber = alubmNumber;
		this.fare = fare;
		// paySucc starts at 0 here; the no-argument constructor leaves it at the same int default.
		paySucc = 0;
	}

	public String getAlbumUrl() {
		return albumUrl;
	}

	public int getAlubmNumber() {
		return alubmNumber;
	}

	public String getAlubmTitle() {
		return alubmTitle;
	}

	public String getCreateDate() {
		return createDate;
	}

	/**
	 * Reads totalDeliveryPrice, the same field that getTotalDeliveryPrice returns.
	 */
	public double getDeliveryPrice() {
		return totalDeliveryPrice;
	}

	public float getFare() {
		return fare;
	}

	public int getId() {
		return id;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getPaySucc() {
		return paySucc;
	}

	public double getTotalAlbumPrice() {
		return totalAlbumPrice;
	}

	public double getTotalDeliveryPrice() {
		return totalDeliveryPrice;
	}

	public String getTplId() {
		return tplId;
	}

	/**
	 * Returns totalAlbumPrice, so it always equals getTotalAlbumPrice.
	 */
	public double getUnitPrice() {
		return totalAlbumPrice;
	}

	public void setAlbumUrl(String albumUrl) {
		this.albumUrl = albumUrl;
	}

	public void setAlubmNumber(int alubmNumber) {
		this.alubmNumber = alubmNumber;
	}

	public void setAlubmTitle(String alubmTitle) {
		this.alubmTitle = alubmTitle;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setFare(float fare) {
		this.fare = fare;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPaySucc(int paySucc) {
		this.paySucc = paySucc;
	}

	public void setTotalAlbumPrice(double totalAlbumPrice) {
		this.totalAlbumPrice = totalAlbumPrice;
	}

	public void setTotalDeliveryPrice(double totalDeliveryPrice) {
		this.totalDeliveryPrice = totalDeliveryPrice;
	}

	public void setTplId(String tplId) {
		this.tplId = tplId;
	}

	@Override
	public String toString() {
		// Lists every field except id and albumUrl.
		return "OrderEntity [orderId=" + orderId + ", tplId=" + tplId
				+ ", alubmTitle=" + alubmTitle + ", totalAlbumPrice="
				+ totalAlbumPrice + ", totalDeliveryPrice="
				+ totalDeliveryPrice + ", createDate=" + createDate
				+ ", alubmNumber=" + alubmNumber + ", fare=" + fare
				+ ", paySucc=" + paySucc + "]";
	}

}
