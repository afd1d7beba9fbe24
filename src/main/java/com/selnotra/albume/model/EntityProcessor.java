/*
 * Callback contract for handling one scanned media entity at a time.
 */
package com.selnotra.albume.model;

import com.selnotra.albume.model.datasource.MetadataEntity;

/**
 * 资源处理接口。
 */
public interface EntityProcessor {

    public void process(MetadataEntity entity);
}
