/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): result codes of a search. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** Code every stand-in search answers with: the search service is not available here. */
    public static final int CODE_AMAP_SERVICE_UNAVAILABLE = 1900;

    public AMapException(String message) { super(message); }
}
