/*
 * Stand-in for PdfViewPager's RemotePDFViewPager (es.voghdev.pdfviewpager), which no registry
 * serves: a ViewPager that fetches the document first. An http(s) address is downloaded into the
 * app's cache in the background, with progress, success or failure told to the listener on the main
 * thread; a local path is there already and is reported at once.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, final String url, final DownloadFile.Listener listener) {
        super(context);
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            listener.onSuccess(url, url);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final File dest = new File(context.getCacheDir(), Math.abs(url.hashCode()) + ".pdf");
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                int total = conn.getContentLength();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buf = new byte[8192];
                    int done = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        final int progress = done;
                        main.post(() -> listener.onProgressUpdate(progress, total));
                    }
                } finally {
                    conn.disconnect();
                }
                main.post(() -> listener.onSuccess(url, dest.getAbsolutePath()));
            } catch (final Exception e) {
                main.post(() -> listener.onFailure(e));
            }
        }).start();
    }
}
