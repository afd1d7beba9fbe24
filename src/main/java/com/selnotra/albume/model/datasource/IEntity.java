/*
 * Common contract for data-source items: a unique id, a title, delete and update persistence, and
 * share-tag handling, with every implementation Serializable.
 */
package com.selnotra.albume.model.datasource;

import java.io.Serializable;
import java.util.List;

public interface IEntity extends Serializable{
	public String getUniqueId();
	public String getTitle();
	public void setTitle(String title);
	public void delete();
	public void update();
	public List getShareTag();
	public boolean setShareTag(String userId);
	public boolean isShared();
}
