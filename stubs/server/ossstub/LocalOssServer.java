/*
 * Runs an in-memory imitation of OSS and of an STS endpoint over plain loopback sockets. Each
 * connection is parsed into an Exchange and logged. A request to /sts is answered directly; any
 * other is checked in checkSignature against the OSS V1 header signature, then routed by method
 * and query in handle. Objects and pending multipart parts live only in maps and vanish with the
 * server. start must run before any request is accepted, and stop closes the socket and the
 * workers.
 */
package ossstub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Aliyun OSS and an STS token server, on localhost, for tests and tries: one bucket,
 * requests signed with OSS's HMAC-SHA1 header signature, PutObject, the multipart calls of the
 * resumable uploader (initiate, upload part, list parts, complete, abort) and STS credentials as
 * JSON at /sts. Errors come back as OSS's XML error body with its HTTP status.
 */
public class LocalOssServer {

    private static final String[] SUB_RESOURCES = {"acl", "append", "delete", "partNumber", "position",
            "restore", "security-token", "sequential", "symlink", "uploadId", "uploads"};

    private final String bucket;
    private final ServerSocket server;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    /** access key id -> {secret, security token or null} */
    private final Map<String, String[]> keys = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private final java.util.List<String> log = Collections.synchronizedList(new ArrayList<>());
    /**
     * partGate, gatedPart and gateReached have no OSS counterpart. holdPart arms a gate. The
     * matching uploadPart then counts gateReached down and blocks up to 30 seconds on the gate
     * before it stores the part. gateReached counts down only once, so after the first held part,
     * awaitHeldPart returns true at once.
     */
    private volatile CountDownLatch partGate;
    private volatile int gatedPart;
    private final CountDownLatch gateReached = new CountDownLatch(1);

    public LocalOssServer(String bucket) throws IOException {
        this.bucket = bucket;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public LocalOssServer start() {
        workers.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    workers.execute(() -> serve(socket));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        return this;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    /** A host name endpoint: the SDK then addresses objects as /objectKey on this host. */
    public String endpoint() {
        return "http://localhost:" + server.getLocalPort();
    }

    public String stsUrl() {
        return endpoint() + "/sts";
    }

    public LocalOssServer addKey(String accessKeyId, String secret) {
        keys.put(accessKeyId, new String[]{secret, null});
        return this;
    }

    public byte[] object(String key) {
        return objects.get(key);
    }

    /** Requests received so far, as "METHOD path?query". */
    public java.util.List<String> requests() {
        return new ArrayList<>(log);
    }

    /** Holds the upload of this part number until the returned latch is counted down. */
    public CountDownLatch holdPart(int partNumber) {
        gatedPart = partNumber;
        partGate = new CountDownLatch(1);
        return partGate;
    }

    public boolean awaitHeldPart(long seconds) throws InterruptedException {
        return gateReached.await(seconds, TimeUnit.SECONDS);
    }

    /** One HTTP/1.1 request per connection; the response closes it. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            Exchange exchange = Exchange.read(s);
            if (exchange != null) {
                handle(exchange);
            }
        } catch (IOException ignored) {
        }
    }

    private void handle(Exchange exchange) throws IOException {
        try {
            String path = exchange.path;
            String rawQuery = exchange.rawQuery;
            log.add(exchange.method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            byte[] body = exchange.body;
            if (path.equals("/sts")) {
                issueToken(exchange);
                return;
            }
            Map<String, String> query = parseQuery(rawQuery);
            String key = URLDecoder.decode(path.substring(1), "UTF-8");
            if (key.startsWith(bucket + "/")) {
                key = key.substring(bucket.length() + 1);
            }
            String authError = checkSignature(exchange, key, query);
            if (authError != null) {
                error(exchange, 403, authError, "The request signature we calculated does not match the signature you provided.");
                return;
            }
            String method = exchange.method;
            if (method.equals("PUT") && query.containsKey("partNumber")) {
                uploadPart(exchange, query, body);
            } else if (method.equals("PUT")) {
                objects.put(key, body);
                exchange.responseHeaders.put("ETag", "\"" + md5Hex(body) + "\"");
                send(exchange, 200, null);
            } else if (method.equals("POST") && query.containsKey("uploads")) {
                String uploadId = UUID.randomUUID().toString().replace("-", "");
                uploads.put(uploadId, new ConcurrentHashMap<>());
                send(exchange, 200, "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                        + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
            } else if (method.equals("GET") && query.containsKey("uploadId")) {
                listParts(exchange, key, query.get("uploadId"));
            } else if (method.equals("POST") && query.containsKey("uploadId")) {
                complete(exchange, key, query.get("uploadId"), new String(body, StandardCharsets.UTF_8));
            } else if (method.equals("DELETE") && query.containsKey("uploadId")) {
                // Removes the upload without checking that it exists and answers 204 either way,
                // whereas OSS answers NoSuchUpload for an unknown upload id.
                uploads.remove(query.get("uploadId"));
                send(exchange, 204, null);
            } else if (method.equals("GET") && objects.containsKey(key)) {
                // Always answers as application/octet-stream, with no ETag, since PUT keeps no
                // Content-Type or other metadata, whereas OSS returns what was stored with the
                // object.
                exchange.respond(200, "application/octet-stream", objects.get(key));
            } else {
                error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
            }
        } catch (Exception e) {
            error(exchange, 500, "InternalError", String.valueOf(e));
        }
    }

    private void uploadPart(Exchange exchange, Map<String, String> query, byte[] body) throws Exception {
        Map<Integer, byte[]> parts = uploads.get(query.get("uploadId"));
        if (parts == null) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        int number = Integer.parseInt(query.get("partNumber"));
        CountDownLatch gate = partGate;
        if (gate != null && number == gatedPart) {
            gateReached.countDown();
            gate.await(30, TimeUnit.SECONDS);
            partGate = null;
        }
        parts.put(number, body);
        exchange.responseHeaders.put("ETag", "\"" + md5Hex(body) + "\"");
        send(exchange, 200, null);
    }

    private void listParts(Exchange exchange, String key, String uploadId) throws IOException {
        Map<Integer, byte[]> parts = uploads.get(uploadId);
        if (parts == null) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        // MaxParts and IsTruncated are fixed and every part gets the same constant LastModified,
        // so all parts come back in one page, unlike OSS, which pages by max-parts and dates each
        // part.
        StringBuilder xml = new StringBuilder("<ListPartsResult><Bucket>" + bucket + "</Bucket><Key>" + key
                + "</Key><UploadId>" + uploadId + "</UploadId><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
        for (Map.Entry<Integer, byte[]> part : new TreeMap<>(parts).entrySet()) {
            xml.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><LastModified>2026-01-01T00:00:00.000Z</LastModified><ETag>\"")
                    .append(md5Hex(part.getValue())).append("\"</ETag><Size>").append(part.getValue().length).append("</Size></Part>");
        }
        send(exchange, 200, xml.append("</ListPartsResult>").toString());
    }

    private void complete(Exchange exchange, String key, String uploadId, String request) throws IOException {
        Map<Integer, byte[]> parts = uploads.remove(uploadId);
        if (parts == null) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        ByteArrayOutputStream object = new ByteArrayOutputStream();
        // Joins parts in the order their numbers appear in the request and reads no ETag from it,
        // whereas OSS rejects a listed part whose ETag does not match.
        Matcher numbers = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(request);
        while (numbers.find()) {
            byte[] part = parts.get(Integer.parseInt(numbers.group(1)));
            if (part == null) {
                error(exchange, 400, "InvalidPart", "One or more of the specified parts could not be found.");
                return;
            }
            object.write(part);
        }
        objects.put(key, object.toByteArray());
        send(exchange, 200, "<CompleteMultipartUploadResult><Location>" + endpoint() + "/" + key + "</Location><Bucket>"
                + bucket + "</Bucket><Key>" + key + "</Key><ETag>\"" + md5Hex(object.toByteArray()) + "\"</ETag></CompleteMultipartUploadResult>");
    }

    private void issueToken(Exchange exchange) throws IOException {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String secret = UUID.randomUUID().toString().replace("-", "");
        String token = UUID.randomUUID().toString();
        keys.put(id, new String[]{secret, token});
        // These credentials carry a fixed far-off Expiration and stay valid for the life of the
        // server, unlike STS, whose tokens expire after their set duration; /sts itself needs no
        // signature.
        String json = "{\"AccessKeyId\":\"" + id + "\",\"AccessKeySecret\":\"" + secret + "\",\"SecurityToken\":\""
                + token + "\",\"Expiration\":\"2099-01-01T00:00:00Z\"}";
        exchange.respond(200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Returns an error code, or null when the Authorization header matches. */
    private String checkSignature(Exchange exchange, String key, Map<String, String> query) throws Exception {
        Map<String, String> headers = exchange.headers;
        String auth = headers.get("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return "AccessDenied";
        }
        String id = auth.substring(4, auth.lastIndexOf(':'));
        String[] secret = keys.get(id);
        if (secret == null) {
            return "InvalidAccessKeyId";
        }
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            String name = header.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, header.getValue().trim());
            }
        }
        if (secret[1] != null && !secret[1].equals(ossHeaders.get("x-oss-security-token"))) {
            return "InvalidSecurityToken";
        }
        // Content-MD5 and Date enter the string to sign as sent, but neither is checked further:
        // OSS rejects a body whose MD5 differs and a Date too far from its clock.
        StringBuilder toSign = new StringBuilder(exchange.method).append('\n')
                .append(value(headers, "Content-MD5")).append('\n')
                .append(value(headers, "Content-Type")).append('\n')
                .append(value(headers, "Date")).append('\n');
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            toSign.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        toSign.append('/').append(bucket).append('/').append(key);
        char separator = '?';
        for (String name : new TreeMap<>(query).keySet()) {
            if (java.util.Arrays.asList(SUB_RESOURCES).contains(name)) {
                toSign.append(separator).append(name);
                if (!query.get(name).isEmpty()) {
                    toSign.append('=').append(query.get(name));
                }
                separator = '&';
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
        return expected.equals(auth.substring(auth.lastIndexOf(':') + 1)) ? null : "SignatureDoesNotMatch";
    }

    private static String value(Map<String, String> headers, String name) {
        String value = headers.get(name);
        return value == null ? "" : value;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new TreeMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private void error(Exchange exchange, int status, String code, String message) throws IOException {
        send(exchange, status, "<Error><Code>" + code + "</Code><Message>" + message + "</Message><RequestId>"
                + UUID.randomUUID() + "</RequestId><HostId>localhost</HostId></Error>");
    }

    private static void send(Exchange exchange, int status, String xml) throws IOException {
        exchange.responseHeaders.put("x-oss-request-id", UUID.randomUUID().toString());
        exchange.respond(status, xml == null ? null : "application/xml",
                xml == null ? new byte[0] : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
    }

    private static String md5Hex(byte[] bytes) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** A parsed request and the way back to the client, with header names kept as written. */
    static final class Exchange {
        String method;
        String path;
        String rawQuery;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body;
        final Map<String, String> responseHeaders = new LinkedHashMap<>();
        private OutputStream out;

        static Exchange read(Socket socket) throws IOException {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String requestLine = readLine(in);
            if (requestLine.isEmpty()) {
                return null;
            }
            Exchange exchange = new Exchange();
            String[] parts = requestLine.split(" ");
            exchange.method = parts[0];
            int q = parts[1].indexOf('?');
            exchange.path = q < 0 ? parts[1] : parts[1].substring(0, q);
            exchange.rawQuery = q < 0 ? null : parts[1].substring(q + 1);
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int colon = line.indexOf(':');
                exchange.headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            String length = exchange.headers.get("Content-Length");
            exchange.body = new byte[length == null ? 0 : Integer.parseInt(length)];
            in.readFully(exchange.body);
            exchange.out = socket.getOutputStream();
            return exchange;
        }

        void respond(int status, String contentType, byte[] body) throws IOException {
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(status < 300 ? " OK" : " Error").append("\r\n");
            if (contentType != null) {
                responseHeaders.put("Content-Type", contentType);
            }
            responseHeaders.put("Content-Length", String.valueOf(body.length));
            responseHeaders.put("Connection", "close");
            for (Map.Entry<String, String> header : responseHeaders.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        }

        private static String readLine(InputStream in) throws IOException {
            StringBuilder line = new StringBuilder();
            for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
                if (c != '\r') {
                    line.append((char) c);
                }
            }
            return line.toString();
        }
    }
}
