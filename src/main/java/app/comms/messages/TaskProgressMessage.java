/*
 * Carries a TaskProgressData snapshot as a TASK_PROGRESS comms event; the progress object may be
 * supplied at construction or set later, and it has no buffer serialization here.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.utils.TaskProgressData;

public class TaskProgressMessage extends BaseEvent {

    private TaskProgressData progress;

    public TaskProgressMessage() {
        super(352321545, false);
    }

    public TaskProgressMessage(TaskProgressData progress) {

        super(352321545, false);

        this.progress = progress;
    }

    public TaskProgressData getProgress() {
        return progress;
    }

    public void setProgress(TaskProgressData progress) {
        this.progress = progress;
    }

    @Override
    public String getEventName() {
        return "TASK_PROGRESS";
    }
}
