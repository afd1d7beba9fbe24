/*
 * Describes a print template: id, title, photo count, cover drawable, width, height, template file
 * name, and a template price and delivery price. getTemByTplId builds the fixed layout part from a
 * known id. obtionPrice later fills in the two prices from a list of PrintTemplateEntity items, so
 * both prices stay 0 until that call or a setter supplies them.
 */
package com.selnotra.albume.bean;

import com.selnotra.albume.R;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class TemEntity implements Serializable {
	private static final long serialVersionUID = 6446371394497314398L;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * 根据模板id得到模板的封装类
	 */
	public static TemEntity getTemByTplId(String tplId) {
		// Each of the six known ids maps to a fixed title, photo count, cover drawable, width,
		// height and template file. Any other id returns null. A null id throws
		// NullPointerException, because a String switch calls hashCode on its argument.
		TemEntity tem = null;
		switch (tplId) {
		case "tpl_8x8_1":
			tem = new TemEntity("tpl_8x8_1", "模板一", 39,
					R.drawable.print_tem_thum01, 180, 180, "Tem_1.xml");
			break;
		case "tpl_8x8_2":
			tem = new TemEntity("tpl_8x8_2", "模板二", 34,
					R.drawable.print_tem_thum02, 180, 180, "Tem_2.xml");
			break;
		case "tpl_8x8_3":
			tem = new TemEntity("tpl_8x8_3", "模板三", 39,
					R.drawable.print_tem_thum03, 180, 180, "Tem_3.xml");
			break;
		case "tpl_b5_1":
			tem = new TemEntity("tpl_b5_1", "模板四", 56,
					R.drawable.print_tem_thum04, 176, 250, "Tem_4.xml");
			break;
		case "tpl_b5_2":
			tem = new TemEntity("tpl_b5_2", "模板五", 37,
					R.drawable.print_tem_thum05, 176, 250, "Tem_5.xml");
			break;
		case "tpl_b5_3":
			tem = new TemEntity("tpl_b5_3", "模板六", 47,
					R.drawable.print_tem_thum06, 176, 250, "Tem_6.xml");
			break;
		default:
			break;
		}
		return tem;
	}

	private int coverResId;
	private double delivery = 0;
	private String id;
	private int photoNum;
	private double price = 0;
	private String template;
	private String title;
	private int width;
	private int height;

	public TemEntity() {
		super();
	}

	public TemEntity(String title, int photoNum) {
		super();
		this.title = title;
		this.photoNum = photoNum;
	}

	public TemEntity(String id, String title, int photoNum, double price,
			double delivery) {
		super();
		this.id = id;
		this.title = title;
		this.photoNum = photoNum;
		this.price = price;
		this.delivery = delivery;
	}

	/**
	 * Used by getTemByTplId; it leaves price and delivery at 0.
	 */
	public TemEntity(String id, String title, int photoNum, int coverResId,
			int width, int height, String template) {
		super();
		this.id = id;
		this.title = title;
		this.photoNum = photoNum;
		this.coverResId = coverResId;
		this.width = width;
		this.height = height;
		this.setTemplate(template);
	}

	public int getCoverResId() {
		return coverResId;
	}

	public double getDelivery() {
		return delivery;
	}

	public int getHeight() {
		return height;
	}

	public String getId() {
		return id;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	public double getPrice() {
		return price;
	}

	public String getTemplate() {
		return template;
	}

	public String getTitle() {
		return title;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * 第一项的价格作为运费, id相同的项的价格作为模板价格.
	 * 
	 * @param list
	 *            模板信息集合
	 */
	public void obtionPrice(List list) {
		if (null == list || list.size() == 0)
			return;
		// Delivery always comes from the first item. The loop then takes the price of the first
		// item whose id equals this template's id, which may be that same first item. Example: for
		// [("a", 10), ("tpl_b5_1", 56)] with id tpl_b5_1, delivery becomes 10 and price becomes
		// 56. If no id matches, price keeps its earlier value, and a null or empty list changes
		// nothing.
		delivery = ((PrintTemplateEntity) list.get(0)).getPrice();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			PrintTemplateEntity item = (PrintTemplateEntity) iterator.next();
			if (item.getId().equals(id)) {
				price = item.getPrice();
				break;
			}
		}

	}

	public void setCoverResId(int coverResId) {
		this.coverResId = coverResId;
	}

	public void setDelivery(double delivery) {
		this.delivery = delivery;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
