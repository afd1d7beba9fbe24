/*
 * Entity manager adding searchByAddress and two counts, getNumOfPhotes and getNumOfVideos.
 */
package com.selnotra.albume.model.datasource;

import java.util.List;

public interface ITimelineManager extends IEntityManager{
    List searchByAddress();
    int getNumOfPhotes();
    int getNumOfVideos();
}
