/*
 * Judges connectivity by running one ping through ShellUtils; a zero exit result counts as
 * connected, anything else as not.
 */
package com.zalravo.comm.http;

public class LiveNetworkMonitor implements NetworkMonitor {

    @Override
    public boolean isConnected() {
        ShellUtils.CommandResult commandResult = ShellUtils.execCmd(new String[]{String.format("ping -c 1 %s", "223.5.5.5")}, false, true);
        return  commandResult.result == 0;
    }
}
