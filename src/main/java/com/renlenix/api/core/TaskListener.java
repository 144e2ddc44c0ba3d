/*
 * Callback contract for a running task: it receives single events, batches of strings typed by
 * event with a start index, and progress data.
 */
package com.renlenix.api.core;

import com.renlenix.data.common.EventCodes;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.utils.TaskProgressData;

import java.util.List;

public interface TaskListener {
    void notifyState(BaseEvent event);
    void notifyBatch(EventCodes.EventType type, int startIndex, List<String> batch);
    void notifyProgress(TaskProgressData data);
}
