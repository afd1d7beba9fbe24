/*
 * Exposes BoxClient's static unique-id and checksum helpers to media code; the checksum is taken
 * of the entity's local path.
 */
package com.selnotra.albume.model.media;

import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.datasource.MetadataEntity;

public class MediaIds
{
    public static String uniqueId()
    {
        return BoxClient.uniqueId();
    }

    public static String checksum(MetadataEntity entity)
    {
        return BoxClient.mediaChecksum(entity.getLocalPath());
    }
}
