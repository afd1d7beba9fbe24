/*
 * Read and write view of one media item, implemented by MetadataEntity. It covers type, date and
 * duration, local and thumbnail paths, like and private values with their own update methods,
 * selection state, and asset and box ids.
 */
package com.selnotra.albume.model.datasource;

public interface IUIMetadata extends IEntity{
    String getMimeType();
    int getType();
    String getDatetime();
    int getDuration();
    long getCreateDate();
    String getLocalPath();
    void setLocalPath(String path);
    String getThumbnailPath();
    void setThumbnailPath(String path);
    int getLike();
    void setLike(int like);
    int getPrivate();
    void setPrivate(int privatedCode);
    int getLatestLike(IEntity entity);
    int getLatestPrivate(IEntity entity);
    void updateLike();
    void updatePrivate();
    void updateLoacalPath();
    void updateThumnailPath();
    void setSelected(boolean selected);
    boolean isSelected();
    String getAssetId();
    long getBoxId();
}
