/*
 * Sends a KeepAliveRequest through ConnectionManager.send every 30 seconds on a background thread,
 * without tracking replies; only an interrupt ends the loop.
 */
package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.comms.generated.events.KeepAliveRequest;
import com.renlenix.desktop.utils.BackgroundTask;
import com.renlenix.desktop.utils.Logger2;

/**
 * The only responsibility of this class is to send Keepalive every specified amount of time,
 * {@link #KEEPALIVE_INTERVAL_S} seconds.
 */
public class KeepaliveSender extends BackgroundTask<Void> {
    
    public static final int KEEPALIVE_INTERVAL_S = 30;

    private Logger2 logger = Logger2.forClass(KeepaliveSender.class);

    private ConnectionManager connectionManager;

    public KeepaliveSender(ConnectionManager connectionManager) {
        super("KeepaliveManager");
        this.connectionManager = connectionManager;
    }

    @Override
    public void doWork(Void... arg0) {
        logger.info("");

        boolean working = true;
        while (working) {
            try {
                // The first request goes out only after the first 30 * 1000 = 30000 ms sleep. Each
                // request is handed to send whether or not the connection is up.
                Thread.sleep(KEEPALIVE_INTERVAL_S * 1000);

                connectionManager.send(new KeepAliveRequest());
            } catch (InterruptedException e) {
                working = false;
                logger.info("interrupted");
            }
        }
    }

}
