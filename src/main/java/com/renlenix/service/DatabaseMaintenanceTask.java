/*
 * Runnable that tags its thread name, then asks the ChatDatabase to delete expired cache entries;
 * each step logs and swallows its own errors.
 */
package com.renlenix.service;

import com.renlenix.database.ChatDatabase;
import com.renlenix.utils.Logger2;

public class DatabaseMaintenanceTask implements Runnable {

    private ChatDatabase database;
    DatabaseMaintenanceTask(ChatDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        try {
            String name = Thread.currentThread().getName();
            // Appending the class name lets log lines from this run show which task holds the
            // thread.
            Thread.currentThread().setName(name + "-" + DatabaseMaintenanceTask.class.getSimpleName());
        }catch(Exception e){ e.printStackTrace(); }
        try {
            Logger2.debug( "Starting DB Maintenance Task");
            database.deleteExpiredCache(1.0 + 6.0);

        }catch(Exception e){e.printStackTrace();}
    }
}
