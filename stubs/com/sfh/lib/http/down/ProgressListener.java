/* Stand-in for com.sfh.lib.http.down.ProgressListener (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Download progress — max = total bytes (-1 unknown), percent = 0..100, progress = bytes received so far.
 */
package com.sfh.lib.http.down;

public interface ProgressListener {
    void onProgress(long max, long percent, long progress);
}
