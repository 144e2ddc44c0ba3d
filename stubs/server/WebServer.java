/*
 * Stand-in for the messaging backend (no registry serves it): the plain-http web server on loopback.
 * /public-api/commands/command-api.php takes the "php" commands as multipart/form-data (one part per
 * field, as the client's MultipartUploader sends them), as a urlencoded form, as a JSON body or as a
 * GET query, and answers JSON {EventType, RequestId, command, type, subType, data}, or the file for
 * the download commands. /storage/upload takes the S3-style POST of GET_S3_CREDENTIALS (fields +
 * "file"); /storage/<s3 id> gives an uploaded object back.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

final class WebServer {
    /** An uploaded file part. */
    static final class Part {
        String fileName;
        String contentType;
        byte[] data;
    }

    /** What a command answers: JSON, or raw bytes. */
    static final class Reply {
        int status = 200;
        Map<String, Object> json;
        byte[] bytes;
        String contentType;

        static Reply json(Map<String, Object> json) {
            Reply r = new Reply();
            r.json = json;
            return r;
        }

        static Reply bytes(byte[] bytes, String contentType) {
            Reply r = new Reply();
            r.bytes = bytes;
            r.contentType = contentType == null ? "application/octet-stream" : contentType;
            return r;
        }

        static Reply status(int status) {
            Reply r = new Reply();
            r.status = status;
            r.bytes = new byte[0];
            r.contentType = "text/plain";
            return r;
        }
    }

    private final StubServer server;
    private final HttpServer http;

    WebServer(StubServer server, int port) throws IOException {
        this.server = server;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    int port() {
        return http.getAddress().getPort();
    }

    void close() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, Object> fields = new LinkedHashMap<>();
            Map<String, Part> files = new LinkedHashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) parseForm(query, fields);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) parseBody(type, body, fields, files);
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/command-api.php")) {
                reply = server.api.onHttpCommand(fields, files);
            } else if (path.equals("/storage/upload")) {
                reply = server.api.onStorageUpload(fields, files);
            } else if (path.startsWith("/storage/")) {
                reply = server.api.onStorageDownload(path.substring("/storage/".length()));
            } else {
                reply = Reply.status(404);
            }
        } catch (Exception e) {
            server.log("http error: " + e);
            reply = Reply.status(500);
        }
        byte[] out;
        String contentType;
        if (reply.json != null) {
            out = Json.write(reply.json).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        } else {
            out = reply.bytes;
            contentType = reply.contentType;
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String text, Map<String, Object> fields) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.put(k, v);
        }
    }

    private static void parseBody(String type, byte[] body, Map<String, Object> fields, Map<String, Part> files) {
        String t = type == null ? "" : type.toLowerCase();
        if (t.startsWith("multipart/")) {
            parseMultipart(type, body, fields, files);
        } else if (t.startsWith("application/json") || (body.length > 0 && body[0] == '{')) {
            fields.putAll(Json.parseObject(new String(body, StandardCharsets.UTF_8)));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
    }

    private static void parseMultipart(String type, byte[] body, Map<String, Object> fields, Map<String, Part> files) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            String name = null;
            String fileName = null;
            String contentType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            if (name != null) {
                boolean binary = contentType != null && !contentType.startsWith("text/");
                if (fileName != null || ("file".equals(name) && binary)) {
                    Part part = new Part();
                    part.fileName = fileName;
                    part.contentType = contentType;
                    part.data = data;
                    files.put(name, part);
                } else {
                    fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String param(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
