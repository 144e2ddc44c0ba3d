/*
 * Base for one state of a machine: holds its id and maps each event to a state id.
 */
package com.renlenix.desktop.statemachine;

import com.renlenix.desktop.comms.base.BaseEvent;

public abstract class StateHandler {

    protected int stateId;

    public StateHandler(int stateId) {
        this.stateId = stateId;
    }

    public int getStateId() {
        return stateId;
    }

    public abstract int handleEvent(BaseEvent e);


}
