/*
 * Entity that is also a manager of its items. It has start and end dates, year, month and day
 * fields, before-day and after-day values, one IUIMetadata cover that setCover sets without an
 * argument, an enable value, a location and a type.
 */
package com.selnotra.albume.model.datasource;

public interface IUIMoment extends IEntity, IEntityManager{
	public String getStartDate();
    public String getEndDate();
    public IUIMetadata getCover();
    public int getYear();
    public int getMonth();
    public int getDay();
    public int getAfterDay();
    public int getBeforeDay();
    public void setYear(int year);
    public void setMonth(int month);
    public void setDay(int day);
    public void setBeforeDay(int beforeDay);
    public void setAfterDay(int afterDay);
    public int getDefaultFlag();
    public void setCover();
    public void setEnable(int enable);
    public int getEnable();
    public void setLocation(String location);
    public String getLocation();
    public int getType();
}
