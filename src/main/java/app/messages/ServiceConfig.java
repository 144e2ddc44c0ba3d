/*
 * Groups a list of EmailStatus entries under "licenses" and a list of BackendServer entries under
 * "backends", and converts both to and from a DataBuffer, a map or text. On output, each list goes
 * through the inherited toMapList. On input, each list comes back through readList, called on a
 * blank instance of its element type. equals and hashCode cover both lists.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ServiceConfig extends SerializableModel {

    public static final String FIELD_BACKENDS = "backends";
    public static final String FIELD_LICENSES = "licenses";

    /**
     * Both lists are held by reference and compared with List.equals. Element order and each
     * element's own equals therefore decide equality.
     */
    private List<EmailStatus> licenses;
    private List<BackendServer> backends;

    public ServiceConfig() {
        super();
    }

    public ServiceConfig(DataBuffer b) throws Exception {
        readFrom(b);
    }

    // Reads the model from the entry under key, given either as serialized text or as a nested object
    public ServiceConfig(DataBuffer b, String key, boolean serialized) throws Exception {
        DataBuffer nested = b.copy();
        if (serialized) {
            nested.setSource(b.getText(key));
        } else {
            nested.setValue(b.getRaw(key));
        }
        readFrom(nested);
    }

    public ServiceConfig(List<EmailStatus> licenses, List<BackendServer> backends) {
        this.licenses = licenses;
        this.backends = backends;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj instanceof ServiceConfig) {
            ServiceConfig m = (ServiceConfig) obj;
            return (licenses == null ? m.licenses == null : licenses.equals(m.licenses)) &&
                    (backends == null ? m.backends == null : backends.equals(m.backends));
        } else
            return false;
    }

    public List<BackendServer> getBackends() {
        return backends;
    }

    public List<EmailStatus> getLicenses() {
        return licenses;
    }

    @Override
    public int hashCode() {
        return Objects.hash(licenses, backends);
    }

    @Override
    public ServiceConfig parse(DataBuffer b) throws Exception {
        return new ServiceConfig(b);
    }

    public void setBackends(List<BackendServer> backends) {
        this.backends = backends;
    }

    public void setLicenses(List<EmailStatus> licenses) {
        this.licenses = licenses;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // Only a null list is left out. An empty list is not null, so it still produces an entry.
        if (licenses != null)
            map.put(FIELD_LICENSES, toMapList(licenses));
        if (backends != null)
            map.put(FIELD_BACKENDS, toMapList(backends));
        return map;
    }

    @Override
    public String serialize(DataBuffer out) throws Exception {
        writeTo(out);
        return out.toString();
    }

    @Override
    public String toString() {
        String out = "Licenses : " + licenses;
        out += ", Backends : " + backends;
        out += "\n";
        return out;
    }

    public void writeTo(DataBuffer out) throws Exception {
        // Both keys are written even when a list is null, unlike toMap.
        out.putCollection(FIELD_LICENSES, toMapList(licenses));
        out.putCollection(FIELD_BACKENDS, toMapList(backends));
    }

    public void readFrom(DataBuffer d) {
        // readList is called on throwaway instances so that the element type decides how each
        // entry is read. Each field is replaced by whatever readList returns, and neither is
        // wrapped in a try block, unlike the list reads in BackendServer.
        licenses = new EmailStatus().readList(d, FIELD_LICENSES, false);
        backends = new BackendServer().readList(d, FIELD_BACKENDS, false);
    }
}
