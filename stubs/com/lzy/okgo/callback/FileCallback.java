package com.lzy.okgo.callback;

import android.net.Uri;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/* Stand-in for OkGo's FileCallback (com.lzy.okgo): saves the body to a file, reporting progress. */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dir = destFileDir;
        // OkGo defaults to a download folder on shared external storage; this uses the app's own
        // external files or cache directory instead.
        if (dir == null) {
            File ext = OkGo.getInstance().getContext().getExternalFilesDir("download");
            dir = (ext != null ? ext : new File(OkGo.getInstance().getContext().getCacheDir(), "download")).getPath();
        }
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            // Unlike OkGo, the Content-Disposition header is never consulted for the name.
            name = Uri.parse(response.request().url().toString()).getLastPathSegment();
            if (name == null || name.isEmpty()) name = "download_" + System.currentTimeMillis();
        }
        File folder = new File(dir);
        if (!folder.exists()) folder.mkdirs();
        File file = new File(folder, name);
        final Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.totalSize = response.body().contentLength();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                progress.currentSize += n;
                progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                final Progress p = new Progress();
                p.url = progress.url;
                p.currentSize = progress.currentSize;
                p.totalSize = progress.totalSize;
                p.fraction = progress.fraction;
                OkGo.getInstance().getDelivery().post(() -> downloadProgress(p));
            }
        }
        return file;
    }
}
