/*
 * Stand-in for the messaging backend (no registry serves it): the TCP event socket the client's
 * ConnectionManager / SocketConnection / AesGcmMessageCipher speak, on loopback only.
 *
 * Client to server: [4-byte payload length][4-byte crypto level][payload], no newline; the payload is
 * base64 of the JSON (level 0), of IV[12] + AES-GCM(JSON) (level 2), or of IV + JSON + tag (level 1).
 * The two integers are read big-endian, or little-endian when the level only makes sense that way.
 * Server to client: one line, base64("00" + JSON) before the session key is known and
 * base64("02" + AES-GCM(JSON, AAD "02") + IV[12]) after it.
 */
package stubs.server;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class EventServer {
    private static final byte[] LEVEL_PLAIN = "00".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] LEVEL_CIPHER = "02".getBytes(StandardCharsets.US_ASCII);
    private static final int MAX_FRAME = 64 * 1024 * 1024;

    /** One client socket. */
    final class Connection {
        final Socket socket;
        private final OutputStream out;
        /** Installed once the GET_SESSION_KEY reply has gone out. */
        volatile byte[] sessionKey;
        volatile Store.Account account;
        volatile Store.Channel channel;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new BufferedOutputStream(socket.getOutputStream());
        }

        synchronized void send(Map<String, Object> message) {
            try {
                byte[] json = Json.write(message).getBytes(StandardCharsets.UTF_8);
                byte[] body;
                byte[] key = sessionKey;
                if (key == null) {
                    body = concat(LEVEL_PLAIN, json);
                } else {
                    byte[] iv = Crypto.random(Crypto.IV_SIZE);
                    body = concat(LEVEL_CIPHER, Crypto.encrypt(key, iv, json, LEVEL_CIPHER), iv);
                }
                out.write(Crypto.b64(body).getBytes(StandardCharsets.US_ASCII));
                out.write('\n');
                out.flush();
            } catch (Exception e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        private void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] header = new byte[8];
                while (true) {
                    try {
                        in.readFully(header);
                    } catch (EOFException e) {
                        return;
                    }
                    int length = bigEndian(header, 0);
                    int level = bigEndian(header, 4);
                    if (level < 0 || level > 2) {
                        length = littleEndian(header, 0);
                        level = littleEndian(header, 4);
                    }
                    if (level < 0 || level > 2 || length < 0 || length > MAX_FRAME) {
                        return;
                    }
                    byte[] payload = new byte[length];
                    in.readFully(payload);
                    Map<String, Object> message = Json.parseObject(decode(payload, level));
                    server.api.onSocketMessage(this, message);
                }
            } catch (SocketException e) {
                // closed
            } catch (Exception e) {
                server.log("connection ended: " + e);
            } finally {
                close();
                connections.remove(this);
                server.api.onDisconnected(this);
            }
        }

        private String decode(byte[] payload, int level) throws Exception {
            byte[] data = Crypto.unb64(new String(payload, StandardCharsets.US_ASCII));
            switch (level) {
                case 0:
                    return new String(data, StandardCharsets.UTF_8);
                case 2: {
                    byte[] key = sessionKey;
                    if (key == null) throw new IOException("Encrypted frame before the session key");
                    byte[] iv = java.util.Arrays.copyOfRange(data, 0, Crypto.IV_SIZE);
                    byte[] ct = java.util.Arrays.copyOfRange(data, Crypto.IV_SIZE, data.length);
                    return new String(Crypto.decrypt(key, iv, ct, null), StandardCharsets.UTF_8);
                }
                default: {
                    byte[] key = sessionKey;
                    if (key == null) throw new IOException("Signed frame before the session key");
                    byte[] iv = java.util.Arrays.copyOfRange(data, 0, Crypto.IV_SIZE);
                    byte[] json = java.util.Arrays.copyOfRange(data, Crypto.IV_SIZE, data.length - 16);
                    byte[] tag = java.util.Arrays.copyOfRange(data, data.length - 16, data.length);
                    Crypto.decrypt(key, iv, tag, json);
                    return new String(json, StandardCharsets.UTF_8);
                }
            }
        }
    }

    private final StubServer server;
    private final ServerSocket listener;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    /** While down, the port stays bound (so no other program takes it) and each connection is closed at once. */
    volatile boolean down;

    EventServer(StubServer server, int port) throws IOException {
        this.server = server;
        this.listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::acceptLoop, "stub-server-tcp");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return listener.getLocalPort();
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                if (down) {
                    s.close();
                    continue;
                }
                s.setTcpNoDelay(true);
                Connection c = new Connection(s);
                connections.add(c);
                Thread t = new Thread(c::run, "stub-server-conn-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (listener.isClosed()) return;
            }
        }
    }

    void close() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
        goDown();
    }

    void goDown() {
        down = true;
        for (Connection c : connections) c.close();
    }

    private static int bigEndian(byte[] b, int o) {
        return ((b[o] & 0xff) << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff);
    }

    private static int littleEndian(byte[] b, int o) {
        return ((b[o + 3] & 0xff) << 24) | ((b[o + 2] & 0xff) << 16) | ((b[o + 1] & 0xff) << 8) | (b[o] & 0xff);
    }

    static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        int o = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, o, p.length);
            o += p.length;
        }
        return out;
    }
}
