/*
 * Carries an AlarmType as a comms event; the alarm can be given at construction or set later, and
 * the event name embeds it.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.service.AlarmScheduler.AlarmType;

public class AlarmEventMessage extends BaseEvent {


    private AlarmType alarmEvent;

    public AlarmEventMessage() {
        super(352321544, false);
    }

    public  AlarmEventMessage(AlarmType alarmEvent) {
        super(352321544, false);

        this.alarmEvent = alarmEvent;
    }

    public AlarmType getAlarmEvent() {
        return alarmEvent;
    }


    public void setAlarmEvent(AlarmType alarmEvent) {
        this.alarmEvent = alarmEvent;
    }


    @Override
    public String getEventName() {
        // String concatenation prints null when no alarm was set, giving ALARM_EVENT (null) after
        // the no-argument constructor.
        return "ALARM_EVENT (" + this.alarmEvent + ")";
    }
}
