/*
 * One stored coordinate sample for YPS_LOCATION_DATA: longitude and latitude are kept as strings
 * in their own columns, and the recording time goes into the inherited field. The empty
 * constructor is the one readAll uses to build objects from rows.
 */
package com.norvavel.ule.postdistribution.location.db.obj;

import android.content.Context;

import com.norvavel.ule.postdistribution.location.db.LocationDatabaseHelper;
import com.norvavel.ule.postdistribution.location.db.annotation.DatabaseKey;

public class Location_Data extends BaseDatabaseObj {

    @DatabaseKey(databaseKey = "longitude")
    public String longitude;// 经度
    @DatabaseKey(databaseKey = "latitude")
    public String latitude; // 纬度

    public Location_Data(String longitude, String latitude, String recordrdingTime, Context context) {
        this.recordrdingTime = recordrdingTime;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public Location_Data() {
    }

    @Override
    public String getDatabaseTableName() {
        return LocationDatabaseHelper.TABLE_YPS_LOCATION_DATA;
    }

}
