package com.renlenix.desktop.comms.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import crypto.AesGcmEngine;
import crypto.RandomBytes;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

/** The socket frames of both directions, sealed and opened with one session key. */
public class AesGcmMessageCipherTest {
    private static final String JSON = "{\"EventType\":536870933,\"RequestId\":7,\"text\":\"hi\"}";
    private final byte[] key = RandomBytes.randomBytes(32);
    private final AesGcmMessageCipher cipher = new AesGcmMessageCipher("AesGcm");

    @Test
    public void clientFrameCarriesLengthLevelAndSealedPayload() throws Exception {
        byte[] frame = cipher.encode(JSON, cipher.mapCode(536870933), key);

        ByteBuffer header = ByteBuffer.wrap(frame, 0, 8);
        int length = header.getInt();
        assertEquals(frame.length - 8, length);
        assertEquals(2, header.getInt());

        byte[] payload = Base64.decode(Arrays.copyOfRange(frame, 8, frame.length));
        byte[] iv = Arrays.copyOfRange(payload, 0, 12);
        byte[] sealed = Arrays.copyOfRange(payload, 12, payload.length);
        byte[] plain = new AesGcmEngine().decrypt(sealed, new byte[0], key, iv);
        assertEquals(JSON, new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void sessionKeyRequestGoesInClear() throws Exception {
        assertEquals(0, cipher.mapCode(536870918));
        byte[] frame = cipher.encode(JSON, cipher.mapCode(536870918), null);
        String payload = new String(Base64.decode(Arrays.copyOfRange(frame, 8, frame.length)), StandardCharsets.UTF_8);
        assertEquals(JSON, payload);
    }

    @Test
    public void serverLineIsOpenedWithLevelAsAad() throws Exception {
        assertEquals(JSON, cipher.decode(serverLine(JSON, key), key));
    }

    @Test
    public void tamperedServerLineIsRejected() throws Exception {
        byte[] raw = Base64.decode(serverLine(JSON, key));
        raw[5] ^= 1;
        try {
            cipher.decode(Base64.toBase64String(raw), key);
            fail("a forged frame must not decode");
        } catch (Exception expected) {
            assertTrue(expected instanceof javax.crypto.AEADBadTagException);
        }
    }

    /** "02" ‖ ciphertext‖tag ‖ IV, base64, as the server writes one line. */
    private static String serverLine(String json, byte[] key) throws Exception {
        byte[] level = "02".getBytes(StandardCharsets.US_ASCII);
        byte[] iv = RandomBytes.randomBytes(12);
        byte[] sealed = new AesGcmEngine().encrypt(json.getBytes(StandardCharsets.UTF_8), level, key, iv);
        ByteBuffer line = ByteBuffer.allocate(level.length + sealed.length + iv.length);
        line.put(level).put(sealed).put(iv);
        return Base64.toBase64String(line.array());
    }
}
