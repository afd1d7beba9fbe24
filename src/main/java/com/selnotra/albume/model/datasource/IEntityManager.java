/*
 * Contract for an object that owns an ordered collection of IEntity items, addressed by index or
 * by entity, with add, delete, reorder, lookup, count and clear operations.
 */
package com.selnotra.albume.model.datasource;

import java.io.Serializable;
import java.util.List;

public interface IEntityManager extends Serializable {

	public boolean add(IEntity entity);
	public void delete(int index);
	public void delete(IEntity entity);
	public void moveFromTo(int indexFrom, int indexTo);

	public IEntity creatEntity();

	public List getList();
	public void clearList();
	public IEntity getEntityAtIndex(int index);
	public int getIndexOfEntity(IEntity entity);
	public int getNumOfEntities();
}
