/*
 * Turns one event into encrypted bytes and one encrypted line back into an event, pairing an
 * AesGcmMessageCipher with a JsonBuffer. encode writes the event into the buffer and encrypts its
 * text under a code mapped from the event type. decode decrypts, loads the text into the buffer
 * and lets the EventFactory build the event. The single buffer serves one message at a time.
 */
package com.renlenix.desktop.comms.protocol;

import java.security.InvalidParameterException;

import org.json.JSONException;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.EventFactory;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.utils.Logger2;

public class EventCodec {
	public static final String JSON_BUFFER = "JSON";

	private Logger2 logger = Logger2.forClass(EventCodec.class);
	private MessageCodec cipher;
	private DataBuffer buffer;

	private BaseEvent decoded = null;

	private byte[] encoded = null;

	public EventCodec(String cipher, String buffer) throws InvalidParameterException {
		this.cipher = new AesGcmMessageCipher(cipher);

		// Only "JSON", in any letter case, is accepted; any other name fails at construction.
		if (buffer.equalsIgnoreCase(JSON_BUFFER)) {
			this.buffer = new JsonBuffer();
		} else {
			throw new InvalidParameterException("Not supported " + buffer + " buffer");
		}
	}

	public BaseEvent decode(String message, byte[] key, EventFactory parser) throws JSONException, Exception {
		String plain = cipher.decode(message, key);
		logger.info(plain);

		buffer.setSource(plain);

		return decoded = parser.parseEvent(buffer);
	}
	
	public byte[] encode(BaseEvent evet, byte[] key) throws Exception {
		buffer.initialize();
		evet.write(buffer);
		String msg = buffer.toString();

		logger.info(msg);

		// The cipher maps the event type to the code it encrypts with, alongside the text and key.
		return encoded = cipher.encode(msg, cipher.mapCode(evet.getEventType()), key);
	}
	
	public byte[] getEncoded() {
		return encoded;
	}

	public BaseEvent getDecoded() {
		return decoded;
	}
}
