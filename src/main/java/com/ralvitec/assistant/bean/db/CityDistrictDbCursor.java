/*
 * Writes CityDistrictDb objects into an ObjectBox store and returns their ids. The cursor takes
 * its property ids and id getter from the CityDistrictDb_ metadata class. Its nested Factory is
 * what that metadata hands to the store, so a cursor of this type is built for each transaction.
 */
package com.ralvitec.assistant.bean.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class CityDistrictDbCursor extends Cursor<CityDistrictDb> {
    /**
     * Shared id reader, so getId returns whatever the objectId field holds.
     */
    private final static CityDistrictDb_.CityDistrictDbIdGetter ID_GETTER = CityDistrictDb_.__ID_GETTER;

    /**
     * Property ids are read once from the metadata; put pairs each value with one of them so the
     * store knows which column it fills.
     */
    private final static int __ID_cityName = CityDistrictDb_.cityName.id;
    private final static int __ID_district = CityDistrictDb_.district.id;


    public CityDistrictDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CityDistrictDb_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CityDistrictDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box.
     *
     * @return The ID of the entity
     */
    @Override
    public final long put(CityDistrictDb entity) {
        String cityName = entity.getCityName();
        // A null name sends property id 0 with its value, which leaves that string out of the
        // write.
        int __id_cityName = cityName != null ? __ID_cityName : 0;
        String district = entity.getDistrict();
        int __id_district = district != null ? __ID_district : 0;

        // The two strings take the first two string slots, and every other slot is padded with id
        // 0. The returned id is assigned back to objectId, so an entity saved with id 0 carries
        // its new id afterwards.
        return entity.objectId = collect313311(cursor, entity.objectId, 3, __id_cityName, cityName,
               __id_district, district, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
               0, 0, 0, 0, 0, 0);
    }

    @Internal
    static final class Factory implements CursorFactory<CityDistrictDb> {

        @Override
        public Cursor<CityDistrictDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CityDistrictDbCursor(tx, cursor, boxStore);
        }
    }

}
