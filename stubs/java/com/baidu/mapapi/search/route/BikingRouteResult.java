/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.route.BikingRouteResult), for running the
 * app under Robolectric here. The stand-in search plans driving routes only.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
