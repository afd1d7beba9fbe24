/*
 * Entity manager adding three list queries: default, private and all.
 */
package com.selnotra.albume.model.datasource;

import java.util.List;

public interface IFavoriteManager extends IEntityManager {
    List getDefault();
    List getPrivateList();
    List getAllList();
}
