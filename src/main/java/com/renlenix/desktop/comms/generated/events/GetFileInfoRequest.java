/*
 * Asks about one file, named by the attachmentMD5 string, through the getFileInfo command path.
 * After the superclass part, the string is written and read under the key attachmentMD5. If that
 * key is absent, the field reads back as null.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetFileInfoRequest extends ConfigurableEvent {
    
    private String attachmentMD5;
    
    
    public GetFileInfoRequest() {
        // Unlike most requests here, every constructor of this class passes true as the flag. Keep
        // all three the same.
        super(0x1100002d, true);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putString("attachmentMD5", this.attachmentMD5);
        return buffer.flush();
    }
    
    public GetFileInfoRequest(String attachmentMD5) {
        super(0x1100002d, true);
        this.attachmentMD5 = attachmentMD5;
    }
    
    public GetFileInfoRequest(DataBuffer buffer) throws Exception {
        super(0x1100002d, buffer, true);
        readFields(buffer);
    }
    
    private void readFields(DataBuffer buffer) throws Exception {
        this.attachmentMD5 = buffer.getStringOrDefault("attachmentMD5", null);;
    }
    
    
    public String getAttachmentMD5() {
        return this.attachmentMD5;
    }
    
    public void setAttachmentMD5(String attachmentMD5) {
        this.attachmentMD5 = attachmentMD5;
    }
    
    
    @Override
    public String getEventName() {
        return "GET_FILE_INFO";
    }
    
    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/getFileInfo.php";
    }
    
}
