/*
 * Part of the AndroidQuery stand-in, written for this project: one blocking HTTP exchange with
 * java.net.HttpURLConnection. GET sends the params as a query string; POST sends them as
 * application/x-www-form-urlencoded, or as multipart/form-data when any value is a File.
 */
package com.external.androidquery.callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class HttpRequest {
    static final int GET = 0;
    static final int POST = 1;

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    /** What came back: status line, body text (may be empty) and the Set-Cookie values. */
    static final class Response {
        final int code;
        final String message;
        final String body;
        final List<String> setCookies;

        Response(int code, String message, String body, List<String> setCookies) {
            this.code = code;
            this.message = message;
            this.body = body;
            this.setCookies = setCookies;
        }
    }

    private HttpRequest() {
    }

    static Response send(String url, int method, Map<String, ?> params, String cookieHeader)
            throws IOException {
        boolean post = method == POST;
        String target = url;
        if (!post && params != null && !params.isEmpty()) {
            target += (url.indexOf('?') < 0 ? "?" : "&") + formEncode(params);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setUseCaches(false);
            if (cookieHeader != null) {
                conn.setRequestProperty("Cookie", cookieHeader);
            }
            if (post) {
                writeBody(conn, params);
            }
            int code = conn.getResponseCode();
            // Replies of 400 and up are read from the error stream and returned as the body, so
            // AjaxCallback.convert still turns them into a result object. AndroidQuery itself
            // gives the callback a null object for a non-2xx reply and keeps the reply text as the
            // status error.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : new String(readAll(in), UTF_8);
            return new Response(code, conn.getResponseMessage(), body, setCookies(conn));
        } finally {
            conn.disconnect();
        }
    }

    private static void writeBody(HttpURLConnection conn, Map<String, ?> params)
            throws IOException {
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        byte[] body;
        if (params != null && hasFile(params)) {
            String boundary = "----StandInBoundary" + UUID.randomUUID().toString().replace("-", "");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            body = multipart(params, boundary);
        } else {
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            String form = params == null ? "" : formEncode(params);
            body = form.getBytes(UTF_8);
        }
        conn.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
    }

    private static String formEncode(Map<String, ?> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(text(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] multipart(Map<String, ?> params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            Object value = e.getValue();
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"")
                    .append(e.getKey()).append('"');
            if (value instanceof File) {
                File file = (File) value;
                head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                        .append("Content-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes(UTF_8));
                out.write(readAll(new FileInputStream(file)));
            } else {
                head.append("\r\n\r\n").append(text(value));
                out.write(head.toString().getBytes(UTF_8));
            }
            out.write("\r\n".getBytes(UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
        return out.toByteArray();
    }

    private static boolean hasFile(Map<String, ?> params) {
        for (Object value : params.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static List<String> setCookies(HttpURLConnection conn) {
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
