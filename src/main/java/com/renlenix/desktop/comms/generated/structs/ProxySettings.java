/*
 * Holds proxy settings, a proxy mode string and a nested ServerAddress, plus a userInfo map, and
 * converts them to and from DataBuffer. parseList turns a list, plain or from serialized text,
 * into objects through the single-buffer constructor, skipping entries that throw. The keyed
 * constructor reads one nested record from a copied buffer. serialize writes into a caller's
 * buffer; toMap builds a fresh map with the nested address flattened through its own toMap.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ProxySettings
{

    /**
     * Empty until a read replaces it; if getMap throws, the empty map stays.
     */
    private HashMap<String, Object> userInfo = new HashMap();
    private String proxyMode;
    private ServerAddress proxySSL;

    public ProxySettings()
    {
    }

    /**
     * Returns null if the list cannot be read; in serialized mode entries come from the "array"
     * key of the parsed text at listName. Each entry is parsed from its own buffer copy.
     */
    public static ArrayList<ProxySettings> parseList(final DataBuffer buffer, final String listName, boolean serialized)
    {
        try
        {
            ArrayList<Object> arrayList;
            if (serialized)
            {
                //serialized data
                final DataBuffer buffer2 = buffer.copy();
                //parse serialized string into buffer2
                buffer2.setSource(buffer.getText(listName));
                //read "array" from buffer2
                arrayList = buffer2.getList("array");
            }
            else
            {
                //read listName from buffer
                arrayList = buffer.getList(listName);
            }
            final int n = arrayList.size();
            final ArrayList<ProxySettings> retval = new ArrayList<>(n);

            //note: we will skip bad entries in array.

            for (int i = 0; i < n; i++)
            {
                //copy our buffer
                final DataBuffer buf1 = buffer.copy();
                //set the array entry as the buffer's value
                buf1.setValue(arrayList.get(i));
                ProxySettings item = null;
                try
                {
                    item = new ProxySettings(buf1);
                }
                catch (Exception e)
                {
                }
                if (item != null)
                {
                    retval.add(item);
                }
            }
            return retval;
        }
        catch (Exception e)
        {
        }
        return null;
    }

    /**
     * Writes proxyMode even when null; proxySSL is written as a map only if set. The buffer passed
     * in is mutated.
     */
    @SuppressWarnings("unchecked")
    public String serialize(final DataBuffer buffer) throws Exception
    {
        buffer.putString("proxyMode", proxyMode);
        if (proxySSL != null)
        {
            buffer.putMap("proxySSL", proxySSL.toMap());
        }
        buffer.putMap("userInfo", userInfo);
        return buffer.toString(); //serialized.
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o instanceof ProxySettings)
        {
            final ProxySettings obj = (ProxySettings) o;
            if (proxyMode == null ? obj.proxyMode != null : !proxyMode.equals(obj.proxyMode))
            {
                return false;
            }
            if (proxySSL == null ? obj.proxySSL != null : !proxySSL.equals(obj.proxySSL))
            {
                return false;
            }
            if (userInfo == null ? obj.userInfo != null : !userInfo.equals(obj.userInfo))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Null fields are left out, so an object with only proxyMode set yields a one-entry map plus
     * userInfo if non-null.
     */
    public HashMap<String, Object> toMap() throws Exception
    {
        final HashMap<String, Object> retval = new HashMap<>();

        if (proxyMode != null)
        {
            retval.put("proxyMode", proxyMode);
        }
        if (proxySSL != null)
        {
            retval.put("proxySSL", proxySSL.toMap());
        }
        if (userInfo != null)
        {
            retval.put("userInfo", userInfo);
        }
        return retval;
    }

    public String toString()
    {
        String retval = "";
        retval += "ProxyMode : " + proxyMode;
        retval += ", ProxySSL : " + proxySSL;
        retval += ", userInfo : " + userInfo;
        retval += "\n";
        return retval;
    }

    /**
     * The ServerAddress read uses serialized false, so it takes the raw value under "proxySSL";
     * its failure is swallowed and leaves proxySSL null, so a missing address does not stop
     * parseList from keeping the entry.
     */
    @SuppressWarnings("unchecked")
    public ProxySettings(DataBuffer buffer) throws Exception
    {
        proxyMode = buffer.getStringOrDefault("proxyMode", null);
        try
        {
            proxySSL = new ServerAddress(buffer, "proxySSL", false);
        }
        catch (Exception e)
        {
        }
        try
        {
            userInfo = (HashMap<String, Object>) buffer.getMap("userInfo");
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The copy is pointed at the text under currentKey when serialized is true, or at its raw
     * value otherwise, leaving the caller's buffer as it was.
     */
    @SuppressWarnings("unchecked")
    public ProxySettings(final DataBuffer buffer, final String currentKey, boolean serialized) throws Exception
    {
        final DataBuffer buf2 = buffer.copy();
        if (serialized)
        {
            buf2.setSource(buffer.getText(currentKey));
        }
        else
        {
            buf2.setValue(buffer.getRaw(currentKey));
        }
        proxyMode = buf2.getStringOrDefault("proxyMode", null);
        try
        {
            proxySSL = new ServerAddress(buf2, "proxySSL", false);
        }
        catch (Exception e)
        {
        }
        try
        {
            userInfo = (HashMap<String, Object>) buf2.getMap("userInfo");
        }
        catch (Exception e)
        {
        }
    }

    /**
     * userInfo is not set here and keeps its empty default.
     */
    public ProxySettings(
            String p_proxyMode,
            ServerAddress p_proxySSL
    )
    {
        proxyMode = p_proxyMode;
        proxySSL = p_proxySSL;
    }

    public String getProxyMode()
    {
        return proxyMode;
    }

    public ServerAddress getProxySSL()
    {
        return proxySSL;
    }

    public HashMap<String, Object> getUserInfo()
    {
        return userInfo;
    }

    public void setProxyMode(String p_proxyMode)
    {
        proxyMode = p_proxyMode;
    }

    public void setProxySSL(ServerAddress p_proxySSL)
    {
        proxySSL = p_proxySSL;
    }

    @Override
    public int hashCode()
    {
        // Hashes the three fields equals compares, so equal settings hash alike.
        return Objects.hash(proxyMode, proxySSL, userInfo);
    }

}
