/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.route.IndoorRouteResult), for running the
 * app under Robolectric here. The stand-in search plans driving routes only.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
