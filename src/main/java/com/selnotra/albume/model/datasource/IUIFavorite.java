/*
 * Entity that is also a manager of its members, plus cover, location and type accessors;
 * FavoriteEntity implements it.
 */
package com.selnotra.albume.model.datasource;

import java.util.List;

public interface IUIFavorite extends IEntity, IEntityManager {
    List getCover();
    List getNeedAddedMetadtaList();
    String getLocation();
    void setLocation(String location);
    int getType();
}
