/*
 * Reconciles a freshly scanned media entity with a list of known entities by updating, relinking
 * or inserting database records. process walks the list and stops at the first entity with the
 * same unique id, or failing that, the first with equal size and matching checksum. The entity is
 * added only when neither is found. Added entities join the same list, so later calls in the same
 * scan are matched against them too.
 */
package com.selnotra.albume.model;

import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.Logger;

import java.util.List;

public class EntityMatcher implements EntityProcessor {

    private MetadataDBHelper database;

    /**
     * Holds the known entities. The caller shares this list, and addNewEntity extends it.
     */
    private List newEntities;

    public EntityMatcher(MetadataDBHelper database, List newEntities) {
        this.database = database;
        this.newEntities = newEntities;
    }


    /**
     * Copies size, checksum and modify time onto the stored record and sets sync flag 2, where
     * inserts get 1. Duration is copied only when the stored type is 1.
     */
    private void updateEntity(MetadataEntity original, MetadataEntity newEntity) {

        if (original.getType() == 1)
            original.setDuration(newEntity.getDuration());

        if (original.getLocalPath() != newEntity.getLocalPath()) {
            original.setLocalPath(newEntity.getLocalPath());
        }

        original.setSize(newEntity.getSize());
        original.setChecksum(newEntity.getChecksum());
        original.setLastModifyTime(newEntity.getLastModifyTime());
        original.setSyncFlag(2);

        database.updateMetadata(original);

    }

    /**
     * Marks the entity as not deleted with sync flag 1, appends it to the list, then inserts it
     * into the database.
     */
    private void addNewEntity(MetadataEntity newEntity) {
        newEntity.setDeleted(0);
        newEntity.setSyncFlag(1);
        newEntities.add(newEntity);
        database.insert(newEntity);
    }

    /**
     * Writes nothing, so a stored copy at least as new as the scanned one stays unchanged.
     */
    private void skipEntity(MetadataEntity newEntity, MetadataEntity originalEntity) {
    }

    /**
     * The stored record takes the scanned unique id. Its path is replaced only for records not
     * marked deleted, but the record is saved either way.
     */
    private void reassignUniqueId(MetadataEntity original, MetadataEntity newEntity) {
        original.setUniqueId(newEntity.getUnipueId());
        if (original.getDeleted() !=1 && original.getLocalPath() != newEntity.getLocalPath()) {
            original.setLocalPath(newEntity.getLocalPath());
        }
        database.updateMetadata(original);
    }

    /**
     * Follows the same path rule as reassignUniqueId but leaves the id alone. The record is
     * written even when nothing changed.
     */
    private void updateLocalPath(MetadataEntity original, MetadataEntity newEntity) {
        if (original.getDeleted() !=1 && original.getLocalPath() != newEntity.getLocalPath()) {
            original.setLocalPath(newEntity.getLocalPath());
        }
        database.updateMetadata(original);
    }

    /**
     * 处理新采集的文件
     */
    @Override
    public void process(MetadataEntity newEntity) {

        // The initial object is only a placeholder; each loop pass overwrites it.
        MetadataEntity originalEntity = new MetadataEntity();

        for (Object obj : newEntities) {
            originalEntity = (MetadataEntity) obj;
            // C1. Same asset
            if (newEntity.getUnipueId() == originalEntity.getUnipueId()) {
                // C3. Same asset but file size changed
                if (newEntity.getSize() != originalEntity.getSize()) {

                    // C3.1 newEntity updated
                    if (newEntity.getLastModifyTimestamp() > originalEntity.getLastModifyTimestamp()) {
                        // Example: stored size 100, scanned size 120 and a newer scanned timestamp
                        // update the record. An equal or older timestamp skips it.
                        Logger.debug("AssertSync", "C3: 系统采上来的资源最后修改的时间大" + newEntity.toString());
                        this.updateEntity(originalEntity, newEntity);
                    }
                    // O3.2 original updated
                    else {
                        Logger.debug("AssertSync", "C4: 系统采上来的资源最后修改的时间小" + newEntity.toString());
                        this.skipEntity(originalEntity, newEntity);
                    }
                } else {
                    Logger.debug("AssertSync", "C2: Same asset" + newEntity.toString());
                    this.updateLocalPath(originalEntity, newEntity);
                }
                // Any unique-id match ends processing, whichever branch ran, so the checksum and
                // insert steps are never reached for it.
                return;
            }

            // C5. Same media but ID changed
            // O1. First same size the compare checksum;
            if (newEntity.getSize() == originalEntity.getSize()) {
                // The checksum is read from the file on disk for every same-size candidate and
                // stored on the scanned entity. If no candidate matches, the entity is inserted
                // carrying that checksum.
                newEntity.setChecksum(BoxClient.mediaChecksum(newEntity.getLocalPath()));
                if (newEntity.getChecksum() == originalEntity.getChecksum()) {
                    // Reassign id to original
                    Logger.debug("AssertSync", "C5: Same asset but id is changed" + newEntity.toString());
                    this.reassignUniqueId(originalEntity, newEntity);
                    return;
                }
            }
        }

        // C6.No same media, append the new into original array;
        // C7. New asset
        Logger.debug("AssertSync", "C6,7: New asset" + newEntity.toString());
        // Reached only when nothing matched by id or by size plus checksum; an empty list always
        // lands here.
        this.addNewEntity(newEntity);
    }
}
