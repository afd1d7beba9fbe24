/*
 * Pairs a template id with a price. TemEntity.obtionPrice takes the first entry's price as the
 * delivery price and the price of the entry with its own id as the template price.
 */
package com.selnotra.albume.bean;

/**  
 * 模板的id和价格。
 */

public class PrintTemplateEntity {
	
	private String id;
	
	private double price;

	public void setPrice(double price) {
		this.price = price;
	}
	
	public void setId( String id )
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public double getPrice()
	{
		return price;
	}

	@Override
	public String toString() {
		return "PrintTemplateEntity [id=" + id + ", price=" + price + "]";
	}
}
