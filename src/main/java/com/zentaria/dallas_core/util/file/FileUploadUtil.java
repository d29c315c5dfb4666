/*
 * Builds one multipart/form-data POST by hand. A header block holds a part for each param and the
 * opening of the file part, then the raw file bytes follow, then the closing boundary. On a 200
 * reply the method reads the whole reply as UTF-8 text. Any exception or other status gives null,
 * and the connection is always disconnected in finally.
 */
package com.zentaria.dallas_core.util.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Blocking multipart upload of one file with form fields (run it off the main thread).
 */
public class FileUploadUtil {

    /**
     * Posts params as form fields and the file as part "file"; returns the reply's text, or null on failure.
     */
    public static String uploadFile(String url, File file, Map<String, Object> params) {
        // The boundary must not appear inside the body. Each part opens with "--" and the
        // boundary, and the closing marker adds "--" after it.
        String boundary = "----dallas" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            StringBuilder head = new StringBuilder();
            // Each param becomes its own form-data part, with its value written through toString.
            // With an empty map, only the file part is sent.
            for (Map.Entry<String, Object> e : params.entrySet()) {
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                        .append(e.getKey()).append("\"\r\n\r\n").append(e.getValue()).append("\r\n");
            }
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                // The whole file is read into memory in one call, so it has to fit in the heap.
                out.write(Files.readAllBytes(file.toPath()));
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, even another 2xx, returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
