/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): a route result of a kind
 * this app ignores. */
package com.amap.api.services.route;

public class BusRouteResult {
}
