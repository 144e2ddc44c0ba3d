/*
 * Holds one link entry (link, name, integer size, icon URL, nested ImageSizes thumbnails) plus a
 * userInfo map, converting it to and from DataBuffer. parseList reads a list, plain or from
 * serialized text, and builds each entry with the single-buffer constructor, dropping entries that
 * throw. The keyed constructor reads a record nested under one key of a copied buffer. serialize
 * writes fields into a given buffer, while toMap builds a detached map for embedding in a parent's
 * map.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class LinkInfo
{

    /**
     * Empty by default; it is replaced by whatever getMap returns, or kept if that read throws.
     */
    private HashMap<String, Object> userInfo = new HashMap();
    private String link;
    private String name;
    /**
     * A primitive, so it is never null: a missing "size" reads as 0 and cannot be told apart from
     * a real zero.
     */
    private int size;
    private String iconURL;
    private ImageSizes thumbnails;

    public LinkInfo()
    {
    }

    /**
     * Returns null when the list cannot be read at all; with serialized true the list is taken
     * from the "array" key of the parsed text at listName.
     */
    public static ArrayList<LinkInfo> parseList(final DataBuffer buffer, final String listName, boolean serialized)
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
            final ArrayList<LinkInfo> retval = new ArrayList<>(n);

            //note: we will skip bad entries in array.

            for (int i = 0; i < n; i++)
            {
                //copy our buffer
                final DataBuffer buf1 = buffer.copy();
                //set the array entry as the buffer's value
                buf1.setValue(arrayList.get(i));
                LinkInfo item = null;
                try
                {
                    // A throwing entry is skipped rather than failing the whole list.
                    item = new LinkInfo(buf1);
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

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o instanceof LinkInfo)
        {
            final LinkInfo obj = (LinkInfo) o;
            if (link == null ? obj.link != null : !link.equals(obj.link))
            {
                return false;
            }
            if (name == null ? obj.name != null : !name.equals(obj.name))
            {
                return false;
            }
            // Compared with != since size is an int; every other field uses a null-safe equals.
            if (size != obj.size)
            {
                return false;
            }
            if (iconURL == null ? obj.iconURL != null : !iconURL.equals(obj.iconURL))
            {
                return false;
            }
            if (thumbnails == null ? obj.thumbnails != null : !thumbnails.equals(obj.thumbnails))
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
     * Mutates the caller's buffer; thumbnails is written as a map only when non-null, while size
     * is always written.
     */
    @SuppressWarnings("unchecked")
    public String serialize(final DataBuffer buffer) throws Exception
    {
        buffer.putString("link", link);
        buffer.putString("name", name);
        buffer.putInt("size", size);
        buffer.putString("iconURL", iconURL);
        if (thumbnails != null)
        {
            buffer.putMap("thumbnails", thumbnails.toMap());
        }
        buffer.putMap("userInfo", userInfo);
        return buffer.toString(); //serialized.
    }

    /**
     * Omits null fields, but always puts size, boxed as an Integer, because an int has no null
     * state.
     */
    public HashMap<String, Object> toMap() throws Exception
    {
        final HashMap<String, Object> retval = new HashMap<>();

        if (link != null)
        {
            retval.put("link", link);
        }
        if (name != null)
        {
            retval.put("name", name);
        }
        retval.put("size", size);
        if (iconURL != null)
        {
            retval.put("iconURL", iconURL);
        }
        if (thumbnails != null)
        {
            retval.put("thumbnails", thumbnails.toMap());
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
        retval += "Link : " + link;
        retval += ", Name : " + name;
        retval += ", Size : " + size;
        retval += ", IconURL : " + iconURL;
        retval += ", Thumbnails : " + thumbnails;
        retval += ", userInfo : " + userInfo;
        retval += "\n";
        return retval;
    }

    /**
     * The thumbnails read uses serialized false, taking the raw value under "thumbnails"; both
     * nested reads are caught, so a bad thumbnails or userInfo value leaves that field at its
     * default instead of failing the entry.
     */
    @SuppressWarnings("unchecked")
    public LinkInfo(DataBuffer buffer) throws Exception
    {
        link = buffer.getStringOrDefault("link", null);
        name = buffer.getStringOrDefault("name", null);
        size = buffer.getIntOrDefault("size", 0);
        iconURL = buffer.getStringOrDefault("iconURL", null);
        try
        {
            thumbnails = new ImageSizes(buffer, "thumbnails", false);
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
     * Reads the record under currentKey through a buffer copy: parsed as text when serialized is
     * true, taken as a raw value when false, and the caller's buffer is left unmoved.
     */
    @SuppressWarnings("unchecked")
    public LinkInfo(final DataBuffer buffer, final String currentKey, boolean serialized) throws Exception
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
        link = buf2.getStringOrDefault("link", null);
        name = buf2.getStringOrDefault("name", null);
        size = buf2.getIntOrDefault("size", 0);
        iconURL = buf2.getStringOrDefault("iconURL", null);
        try
        {
            thumbnails = new ImageSizes(buf2, "thumbnails", false);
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
     * userInfo is not set here and keeps its empty default map.
     */
    public LinkInfo(
            String p_link,
            String p_name,
            int p_size,
            String p_iconURL,
            ImageSizes p_thumbnails
    )
    {
        link = p_link;
        name = p_name;
        size = p_size;
        iconURL = p_iconURL;
        thumbnails = p_thumbnails;
    }

    public String getIconURL()
    {
        return iconURL;
    }

    public String getLink()
    {
        return link;
    }

    public String getName()
    {
        return name;
    }

    public int getSize()
    {
        return size;
    }

    public ImageSizes getThumbnails()
    {
        return thumbnails;
    }

    /**
     * The live map is returned; edits through it change equals and hashCode.
     */
    public HashMap<String, Object> getUserInfo()
    {
        return userInfo;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields equals compares, size included as a boxed Integer.
        return Objects.hash(link, name, size, iconURL, thumbnails, userInfo);
    }

    public void setIconURL(String p_iconURL)
    {
        iconURL = p_iconURL;
    }

    public void setLink(String p_link)
    {
        link = p_link;
    }

    public void setName(String p_name)
    {
        name = p_name;
    }

    public void setSize(int p_size)
    {
        size = p_size;
    }

    public void setThumbnails(ImageSizes p_thumbnails)
    {
        thumbnails = p_thumbnails;
    }

}
