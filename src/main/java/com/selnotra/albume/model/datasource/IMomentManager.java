/*
 * Entity manager adding three list queries plus enable, which takes an IUIMoment.
 */
package com.selnotra.albume.model.datasource;

import java.util.List;

public interface IMomentManager extends IEntityManager{
	public List getDefault();
	public List getUset();
	public List getLocation();
	public void enable(IUIMoment moments);
}
