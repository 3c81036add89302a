/*
 * Connectivity check that BaseNewRequest consults after some request failures.
 */
package com.zalravo.comm.http;

public interface NetworkMonitor {
    boolean isConnected();
}
