package com.renlenix.desktop.comms.v2API;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Incoming failure report. The buffer constructor fills the error fields from keys V1, V2, V4, V5
 * and V6.
 */
public class WebFailedEvent extends BaseEvent {

    /**
     * Type of the event that failed.
     */
    private int failedEventType;

    /**
     * Error value.
     */
    private String errno;

    /**
     * Error description.
     */
    private String description;

    /**
     * Detail data info about failed event one.
     */
    private String detailOne;

    /**
     * Detail data info about failed event two.
     */
    private String detailTwo;

    /**
     * Detail data info about failed event three.
     */
    private String detailThree;


    public WebFailedEvent(){
        // Both constructors pass the same id. The no-argument form always passes true where the
        // buffer form passes usePhp.
        super(301989892, true);
    }

    public WebFailedEvent (DataBuffer buffer, boolean usePhp) throws Exception {
        super(301989892, buffer, usePhp);

        // An absent key leaves its field null. V3 is not read, and failedEventType is never taken
        // from the buffer, so it stays 0 until setFailedEventType is called.
        this.errno = buffer.getStringOrDefault("V1", null);
        this.description = buffer.getStringOrDefault("V2", null);
        this.detailOne = buffer.getStringOrDefault("V4", null);
        this.detailTwo = buffer.getStringOrDefault("V5", null);
        this.detailThree = buffer.getStringOrDefault("V6", null);
    }

    /**
     * Returns error description.
     * @return Error description.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Returns error value.
     * @return Error value.
     */
    public String getErrno() {
        return this.errno;
    }

    /**
     * Gets failed event type.
     * @return Failed event type.
     */
    public int getFailedEventType() {
        return this.failedEventType;
    }

    /**
     * Get DetailOne information about failed event.
     * @return Detail info.
     */
    public String getDetailOne() {
        return this.detailOne;
    }

    /**
     * Get DetailTwo information about failed event.
     * @return Detail info.
     */
    public String getDetailTwo() {
        return this.detailTwo;
    }

    /**
     * Get DetailThree information about failed event.
     * @return Detail info.
     */
    public String getDetailThree() {
        return this.detailThree;
    }

    /**
     * Sets description.
     * @param description Error description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets error value.
     * @param errno Error value.
     */
    public void setErrno(String errno) {
        this.errno = errno;
    }

    /**
     * Sets failed event type.
     * @param failedEventType Failed event type.
     */
    public void setFailedEventType(int failedEventType) {
        // The only place failedEventType gets a value. Without this call, parsed events report 0.
        this.failedEventType = failedEventType;
    }

    /**
     * Sets detail info about failed event.
     * @param param1 Detail info.
     */
    public void setDetailOne(String param1) {
        this.detailOne = param1;
    }

    /**
     * Sets detail info about failed event.
     * @param param2 Detail info.
     */
    public void setDetailTwo(String param2) {
        this.detailTwo = param2;
    }

    /**
     * Sets detail info about failed event.
     * @param param3 Detail info.
     */
    public void setDetailThree(String param3) {
        this.detailThree = param3;
    }

    @Override
    public String getEventName() {
        return "WEB_FAILED_EVENT";
    }
}
