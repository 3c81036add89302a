/*
 * Static entry points to the comm services. Each getter returns what its class's build() gives,
 * which for the cache and user servers is a new instance on every call. launcher() runs the user
 * server's cache start-up first, then the cache server's.
 */
package com.zalravo.comm;

import com.zalravo.comm.data.CacheServer;
import com.zalravo.comm.data.ICachServer;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.UserServer;
import com.zalravo.comm.file.FileServer;
import com.zalravo.comm.file.IFileServer;

public final class CommServer {

    public static void launcher() {
        getUserServer().launcherCache();
        getCacheServer().launcherCache();
    }

    public static final IFileServer getFileServer() {
        return FileServer.build();
    }

    public static final ICachServer getCacheServer() {
        return CacheServer.build();
    }

    public static final IUserServer getUserServer() {
        return UserServer.build();
    }
}
