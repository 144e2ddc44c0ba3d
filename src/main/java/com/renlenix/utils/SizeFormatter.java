/*
 * Formats byte sizes and counts as short strings with decimal, 1000-based units, and sends
 * messages carrying attachment records on a background task. formatBytes chooses a unit by range
 * and prints two decimals through formatDecimal, while formatSiCount uses SI_PREFIXES and keeps at
 * most one digit after the point. The three public send methods differ only in the MessageSender
 * they hand to sendInternal, which runs a SendTask over the target ids. SendTask computes a
 * timestamp and a new id for each target, calls the sender, and reports the number of targets to
 * the ResultCallback.
 */
package com.renlenix.utils;

import android.os.AsyncTask;

import app.attachments.AttachmentList;
import com.renlenix.base.AppContainer;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class SizeFormatter {

    // #constants
    public static final int SCALE_100 = 100;
    public static final int SCALE_100_B = 100;
    public static final int SCALE_100_C = 100;
    public static final int SCALE_100_D = 100;
    public static final int SCALE_100_E = 100;
    public static final int MAX_DIGITS = 10;

    /**
     * Keys are powers of 1000 from 10^3 to 10^18, each mapped to its SI letter; being a TreeMap,
     * floorEntry returns the largest key not above a value.
     */
    private static final NavigableMap<Long, String> SI_PREFIXES = new TreeMap<>();

    static {
        SI_PREFIXES.put(1000L, "K");
        SI_PREFIXES.put(1000L * 1000, "M");
        SI_PREFIXES.put(1000L * 1000 * 1000, "G");
        SI_PREFIXES.put(1000L * 1000 * 1000 * 1000, "T");
        SI_PREFIXES.put(1000L * 1000 * 1000 * 1000 * 1000, "P");
        SI_PREFIXES.put(1000L * 1000 * 1000 * 1000 * 1000 * 1000, "E");
    }


    // #methods
    public static String formatBytes(long size) {
        // Thresholds are powers of 1000 in long arithmetic; EB is 10^18, still below
        // Long.MAX_VALUE.
        long KB = 1 * 1000;
        long MB = KB * 1000;
        long GB = MB * 1000;
        long TB = GB * 1000;
        long PB = TB * 1000;
        long EB = PB * 1000;
        // Example: 1536 gives 1.536 and then "1.54 KB", and 999 gives "999.00 byte"; negative
        // sizes also take this first branch.
        if (size < KB) return formatDecimal(size) + " byte";
        if (size >= KB && size < MB) return formatDecimal((double) size / KB) + " KB";
        if (size >= MB && size < GB) return formatDecimal((double) size / MB) + " MB";
        if (size < TB) return formatDecimal((double) size / GB) + " GB";
        if (size >= TB && size < PB) return formatDecimal((double) size / TB) + " TB";
        if (size >= PB && size < EB) return formatDecimal((double) size / PB) + " PB";
        if (size >= EB) return formatDecimal((double) size / EB) + " EB";
        return "???";
    }

    public static String formatSiCount(long value) {
        // Long.MIN_VALUE has no positive counterpart, so it is moved up by one before the sign is
        // split off.
        if (value == Long.MIN_VALUE) {
            return formatSiCount(Long.MIN_VALUE + 1);
        }
        if (value < 0) {
            return "-" + formatSiCount(-value);
        }
        if (value < 1000) {
            //deal with easy case
            return Long.toString(value);
        }
        // Never null here, since value is at least 1000, the smallest key.
        Map.Entry<Long, String> e = SI_PREFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();
        // Example: 1234567 floors to 10^6 "M", truncated = 1234567 / 100000 = 12, and 1.2 differs
        // from 1, giving "1.2M"; 1000000 gives truncated 10 and "1M"; 123456 gives truncated 1234,
        // not below 100, so "123K".
        long truncated = value / (divideBy / 10);
        //the number part, 1digit before. and decimal digit after decimal point
        boolean haveDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return haveDecimal ? ((truncated / 10d) + suffix) : ((truncated / 10) + suffix);
    }

    public static String formatDecimal(double value) {
        // Pattern #0.00 prints at least one integer digit and exactly two decimals, with no
        // grouping; the default locale picks the decimal separator, so a comma is replaced to give
        // a point.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String result = decimalFormat.format(value);
        result = result.replace(",", ".");
        return result;
    }

    /**
     * The callback is set before execute, so onPostExecute has it; by AsyncTask's contract execute
     * belongs on the UI thread and a task instance runs only once.
     */
    private static void sendInternal(String userId, ArrayList<AttachmentRecord> attachments, List<String> ids, ResultCallback callback, boolean attachmentsSent, MessageSender messageSender, String... targetUserIds) {
        SendTask task = new SendTask(userId, attachments, ids, messageSender);
        task.setCallback(callback, attachmentsSent);
        task.execute(targetUserIds);
    }

    /**
     * Example: 100000 gives 11.6, then 1.16, floored to 1.0; Math.floor rounds negative results
     * toward minus infinity.
     */
    public static double scaleValue(int value) {
        double level = 0.000116d * value;
        return Math.floor(level / 10);
    }

    public static void sendPlainMessage(String userId, ArrayList<AttachmentRecord> attachments, List<String> ids, ResultCallback callback, boolean attachmentsSent, String... targetUserIds) {
        // Uses PlainMessageSender, which goes through sendGroupMessage.
        sendInternal(userId, attachments, ids, callback, attachmentsSent, new PlainMessageSender(), targetUserIds);
    }

    public static void sendAttachmentMessage(String userId, ArrayList<AttachmentRecord> attachments, List<String> ids, ResultCallback callback, boolean attachmentsSent, String... targetUserIds) {
        // Uses AttachmentMessageSender, which goes through sendRichMessage and forwards
        // attachmentsSent.
        sendInternal(userId, attachments, ids, callback, attachmentsSent, new AttachmentMessageSender(), targetUserIds);
    }

    public static void sendPreviewMessage(String userId, ArrayList<AttachmentRecord> attachments, List<String> ids, ResultCallback callback, boolean attachmentsSent, String... targetUserIds) {
        // Uses PreviewMessageSender, which builds the same sendRichMessage call as
        // AttachmentMessageSender.
        sendInternal(userId, attachments, ids, callback, attachmentsSent, new PreviewMessageSender(), targetUserIds);
    }

    // #static classes

    private static class SendTask extends AsyncTask<String, Void, Integer> {

        // #fields
        private String conversationId;
        private ArrayList<AttachmentRecord> records;
        private String title;
        private MessageSender messageSender;
        /**
         * The ids list handed unchanged to every send call.
         */
        private List<String> excludedIds;
        private ResultCallback resultCallback;
        private boolean attachmentsSent;

        // #methods
        public SendTask(String conversationId, ArrayList<AttachmentRecord> records, List<String> ids, MessageSender messageSender) {
            this.conversationId = conversationId;
            this.records = records;
            this.messageSender = messageSender;
            // Computed once from the records and reused for every target id.
            this.title = AttachmentCounts.serialize(records);
            this.excludedIds = ids;
        }

        /**
         * Starts from the last received message date, or now when it is -1, raises it to the
         * conversation's last received date if later and to the current time if still earlier,
         * then adds 1. Example: message 1000, conversation 5000, now 3000 gives 5001; with now at
         * 9000 it gives 9001.
         */
        private long validTimeFor(String userId) {
            long lastReceivedMsgDate = AppContainer.getInstance().getDatabase().getLastRecvMsgDate(userId);
            if (lastReceivedMsgDate == -1) {
                lastReceivedMsgDate = System.currentTimeMillis();
            }
            long lastConversationDate = AppContainer.getInstance().getDatabase().getConversationLastRecvDate(userId);
            if (lastReceivedMsgDate < lastConversationDate) {
                lastReceivedMsgDate = lastConversationDate;
            }
            if (lastReceivedMsgDate < System.currentTimeMillis()) {
                lastReceivedMsgDate = System.currentTimeMillis();
            }
            return lastReceivedMsgDate + 1;
        }

        @Override
        protected Integer doInBackground(String... userIds) {
            // Runs on the AsyncTask worker thread, one send per target id. The arguments go to
            // send by position: the target id fills its first parameter, the conversation id its
            // second, the title its third and the new StringUtils2.newId() value its fourth.
            if (messageSender != null) {
                for (String userId : userIds) {
                    long validTime = validTimeFor(userId);
                    messageSender.send(
                            userId,
                            conversationId,
                            title,
                            StringUtils2.newId(),
                            records,
                            validTime,
                            excludedIds,
                            attachmentsSent
                    );
                }
                // The count of target ids handed to the sender, not of confirmed deliveries; 0
                // when no sender is set.
                return userIds.length;
            } else {
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Runs on the UI thread after doInBackground; a task without a callback just ends
            // here.
            if (resultCallback != null) {
                resultCallback.onResult(integer, attachmentsSent);
            }
        }

        /**
         * sendInternal calls this before execute, so both values are in place when the task
         * finishes.
         */
        public void setCallback(ResultCallback callback, boolean attachmentsSent) {
            resultCallback = callback;
            this.attachmentsSent = attachmentsSent;
        }
    }

    private static class AttachmentMessageSender implements MessageSender {

        @Override
        public void send(String itemId, String id, String title, String userId, ArrayList<AttachmentRecord> records, long timestamp, List<String> ids, boolean attachmentsSent) {
            // When the second argument is blank after trimming, the preview text falls back to
            // AttachmentList.defaultText for the records; a null second argument throws at trim.
            String tempText = id.trim().length() == 0 ? AttachmentList.defaultText(records) : id;
            LegacyApiBridge.getInstance().sendRichMessage(
                    itemId,
                    id,
                    userId,
                    records,
                    timestamp,
                    ids,
                    null,
                    new HashMap<String, Object>() {
                        {
                            put("attachmentsSent", attachmentsSent);
                            put("previewText", tempText);
                        }
                    }
            );
        }
    }

    private static class PlainMessageSender implements MessageSender {

        @Override
        public void send(String itemId, String id, String title, String userId, ArrayList<AttachmentRecord> records, long timestamp, List<String> ids, boolean attachmentsSent) {
            String tempText = id.trim().length() == 0 ? AttachmentList.defaultText(records) : id;
            // sendGroupMessage with the same arguments as the rich path, but the extras always
            // carry attachmentsSent as false, whatever was passed in.
            LegacyApiBridge.getInstance().sendGroupMessage(
                    itemId,
                    id,
                    userId,
                    records,
                    timestamp,
                    ids,
                    null,
                    new HashMap<String, Object>() {
                        {
                            put("attachmentsSent", false);
                            put("previewText", tempText);
                        }
                    }
            );
        }
    }

    private static class PreviewMessageSender implements MessageSender {

        @Override
        public void send(String itemId, String id, String title, String userId, ArrayList<AttachmentRecord> records, long timestamp, List<String> ids, boolean attachmentsSent) {
            String tempText = id.trim().length() == 0 ? AttachmentList.defaultText(records) : id;
            // Same payload as the attachment sender; a spot is a group spot, so it goes the same way.
            LegacyApiBridge.getInstance().sendRichMessage(
                    itemId,
                    id,
                    userId,
                    records,
                    timestamp,
                    ids,
                    null,
                    new HashMap<String, Object>() {
                        {
                            put("attachmentsSent", attachmentsSent);
                            put("previewText", tempText);
                        }
                    }
            );
        }
    }

    /**
     * Implemented by the three senders in this file; SendTask calls it once per target id.
     */
    private interface MessageSender {
        void send(String itemId, String id, String title, String userId, ArrayList<AttachmentRecord> records, long timestamp, List<String> ids, boolean attachmentsSent);
    }

    /**
     * Called on the UI thread with the target count from doInBackground and the attachmentsSent
     * flag given to setCallback.
     */
    public interface ResultCallback {
        void onResult(int result, boolean attachmentsSent);
    }
}
