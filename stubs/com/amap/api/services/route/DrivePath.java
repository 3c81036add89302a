/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): one driving route (never returned here). */
package com.amap.api.services.route;

public class DrivePath {
}
