/*
 * Entity that is also a manager, adding an address, year, month and day strings, and a sort value.
 */
package com.selnotra.albume.model.datasource;

public interface IUITimeline extends IEntity, IEntityManager{
	public String getAddress();
	public String getYearString();
	public String getMonthString();
	public String getDayString();
	public int getSort();
}
