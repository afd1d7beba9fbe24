/*
 * Looks up an address for the entity's latitude and longitude, copies its parts into the entity,
 * builds a title from the sub-locality and street, saves the entity through MetadataDBHelper and
 * then signals the activity's handler. The entity and the database change only when the lookup
 * returns an address. The handler message is sent in both cases, so the screen is told to refresh
 * even when no address was found.
 */
package com.selnotra.albume.activity;

import android.location.Address;

import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.LocationUtil;

/**
 * 位置解析Runnable
 */
class LocationResolveTask2 implements Runnable {
    final SingleViewActivity activity;

    private final MetadataEntity entity;

    LocationResolveTask2(SingleViewActivity activity, MetadataEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        Address address = LocationUtil.reverseGeocode(entity.getLatitude(), entity.getLongitude());

        if (address != null) {
            // Each missing address part is stored as an empty string, so this path never leaves
            // null in these fields.
            entity.setCountry(address.getCountryName() == null ? "" : address.getCountryName());
            entity.setArea(address.getAdminArea() == null ? "" : address.getAdminArea());
            entity.setLocality(address.getLocality() == null ? "" : address.getLocality());
            entity.setSubLocality(address.getSubLocality() == null ? "" : address.getSubLocality());
            entity.setThoroughfare(address.getThoroughfare() == null ? "" : address.getThoroughfare());

            // The title is replaced only when both parts exist. For example, sub-locality
            // "Haidian" and street "Main St" give "Haidian Main St", while two equal parts give
            // the name once instead of repeating it.
            if (address.getSubLocality() != null && address.getThoroughfare() != null) {
                // 使用街道名称作为标题
                if (address.getSubLocality().equals(address.getThoroughfare())) {
                    entity.setTitle(address.getThoroughfare());
                } else {
                    entity.setTitle(address.getSubLocality() + " " + address.getThoroughfare());
                }
            }

            // 将地址信息更新到数据库中
            MetadataDBHelper.getInstance().updateMetadata(entity);
        }

        //通知界面
        activity.handler.sendEmptyMessage(0);
    }
}
