package com.norvavel.ule.postdistribution.location.db.config;

/**
 * 定位逻辑
 */
public class LocationConfig {
    /** 数据库名字 **/
    public static final String LOG_DATABASE_NAME = "yps_location_database.db";
    /** 数据库版本 **/
    public static final int LOG_DATABASE_VERSION = 1;


}
