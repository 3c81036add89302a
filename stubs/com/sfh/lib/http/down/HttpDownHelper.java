/* Stand-in for com.sfh.lib.http.down.HttpDownHelper (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Downloads a URL with OkHttp into a file (synchronously, on the caller's thread), reporting progress.
 */
package com.sfh.lib.http.down;

import com.sfh.lib.exception.HttpCodeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpDownHelper {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public static class Builder {
        private final String url;
        private File tagFile;
        private ProgressListener listener;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setTagFile(File file) {
            this.tagFile = file;
            return this;
        }

        public Builder setProgressListener(ProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /** 下载到 tagFile，失败时删除不完整的文件并抛出异常 */
        public File start() throws IOException {
            File parent = tagFile.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            File tmp = new File(tagFile.getAbsolutePath() + ".tmp");
            Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new HttpCodeException(response.code(), response.message());
                }
                ResponseBody body = response.body();
                long max = body.contentLength();
                long done = 0;
                long lastPercent = -1;
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        long percent = max > 0 ? done * 100 / max : 0;
                        if (listener != null && percent != lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(max, percent, done);
                        }
                    }
                    out.flush();
                } finally {
                    out.close();
                }
                if (tagFile.exists()) {
                    tagFile.delete();
                }
                if (!tmp.renameTo(tagFile)) {
                    throw new IOException("rename failed: " + tagFile);
                }
                if (listener != null && lastPercent != 100) {
                    listener.onProgress(max > 0 ? max : done, 100, done);
                }
                return tagFile;
            } catch (IOException e) {
                tmp.delete();
                throw e;
            } finally {
                response.close();
            }
        }
    }
}
