/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapPoi), for running the app under
 * Robolectric here. The stand-in map shows no POIs, so none is ever made.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
}
