/*
 * Wraps a list of Address2 results for transfer through a DataBuffer. readFrom builds the list
 * through Address2's readList under the key "results", and writeTo and toMap turn it back into a
 * list of maps with the inherited toMapList, so all three must agree on that key. Equality and
 * hashing depend only on the list, which is compared element by element in order.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ResultList extends SerializableModel
{
    private List<Address2> results = null;

    public ResultList()
    {

    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
            return true;

        if(object instanceof ResultList)
        {
            ResultList ref = (ResultList) object;
            return (
                    (results == null ? ref.results == null : results.equals(ref.results))
                        );
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> map = new HashMap<String, Object>();

        // A null list is omitted from the map here, whereas writeTo passes the list to toMapList
        // regardless.
        if(results != null)
            map.put("results", toMapList(results));

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String out = "";
        out += "Results : " + this.results;
        out += "\n";
        return out;
    }

    public void readFrom(final DataBuffer buffer)
    {
        // A new Address2 serves only as the receiver for readList, and its own fields are not
        // kept.
        results = new Address2().readList(buffer, "results", false);
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        buffer.putCollection("results", toMapList(results));
    }

    public ResultList(final DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public ResultList(final DataBuffer buffer, final String key, final boolean serialized) throws Exception
    {
        // The copy is repointed, which leaves the caller's buffer as it was. The serialized flag
        // picks the text under key or its raw value.
        DataBuffer temp = buffer.copy();

        if(serialized)
        {
            temp.setSource(buffer.getText(key));
        }
        else
        {
            temp.setValue(buffer.getRaw(key));
        }

        readFrom(temp);
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show in this
     * object.
     */
    public ResultList(List<Address2> results)
    {
        this.results = results;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(results);
    }

    @Override
    public ResultList parse(final DataBuffer buffer) throws Exception
    {
        return new ResultList(buffer);
    }

    public List<Address2> getResults() {
        return results;
    }

    public void setResults(List<Address2> results) {
        this.results = results;
    }
}
