package app.jalrimex;

import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSObject;
import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This is the optional content properties dictionary.
 */

public class OptionalContentProperties implements COSObjectable 
{

    /**
     * Stored by reference when passed in, so every change here writes into the caller's
     * dictionary.
     */
    private final COSDictionary dictionary;

    /**
     * The possible visibility states an OCG can have.
     *
     */
    public enum Visibility 
    {
        ON(COSName.Jd),
        OFF(COSName.Hd),
        UNCHANGED(COSName.vg);

        private final COSName cosName;

        private Visibility(COSName cosName) 
        {
            this.cosName = cosName;
        }

        /**
         * An absent entry counts as ON. Otherwise the upper-cased name must equal a constant name,
         * or valueOf throws IllegalArgumentException.
         */
        public static Visibility fromCosName(COSName cosName) 
        {
            if (cosName == null) 
            {
                return ON;
            }
            return valueOf(cosName.getName().toUpperCase());
        }

        public COSName getCosName() 
        {
            return this.cosName;
        }
    }

    /**
     * Constructor.
     */
    public OptionalContentProperties() 
    {
        // Starts with an empty Dd array and I9 dictionary so the lookups below find them.
        dictionary = new COSDictionary();

        dictionary.B3(COSName.Dd, new COSArray());
        dictionary.B3(COSName.I9, new COSDictionary());
    }

    /**
     * Constructor.
     * 
     * @param ocPropertiesDict the dictionary associated.
     */
    public OptionalContentProperties(COSDictionary ocPropertiesDict) 
    {
        super();
        this.dictionary = ocPropertiesDict;
    }

    /**
     * Get the dictionary associated.
     */
    @Override
    public COSBase getCOSObject() 
    {
        return dictionary;
    }

    /**
     * Creates and stores an empty I9 dictionary when absent, so even reads such as getBaseState or
     * isGroupVisible can add it.
     */
    private COSDictionary getOrCreateOcgDict() 
    {
        COSDictionary d = (COSDictionary) dictionary.X1(COSName.I9);
        if (d == null) 
        {
            d = new COSDictionary();
            dictionary.B3(COSName.I9, d);
        }
        return d;
    }

    /**
     * Same lazy creation for the Dd array; getGroup, getGroups and addGroup rely on it.
     */
    private COSArray getOrCreateGroupArray() 
    {
        COSArray groupArray = (COSArray) dictionary.R2(COSName.Dd);
        if (groupArray == null) 
        {
            groupArray = new COSArray();
            dictionary.B3(COSName.Dd, groupArray);
        }
        return groupArray;
    }

    /**
     * Convenience method to get the COSDictionary of a COSBase which is supposed to be a COSDictionary itself or a
     * COSObject wrapping a COSDictionary.
     */
    private COSDictionary toDictionary(COSBase base) 
    {
        // Entries may be indirect; a COSObject is unwrapped through U0. Anything that is not then
        // a dictionary throws ClassCastException.
        if (base instanceof COSObject) 
        {
            return (COSDictionary) ((COSObject) base).U0();
        }
        return (COSDictionary) base;
    }

    /**
     * Adds a new group to this properties. Both the 'OCGs' and 'Order' entries are updated.
     * 
     * @param group : the group to be added.
     * 
     */
    public void addGroup(OptionalContentGroup group) 
    {
        // Nothing checks for an existing group of the same name; getGroup returns only the first
        // match.
        getOrCreateGroupArray().R0(group.getCOSObject());
        COSArray orderArray = (COSArray) getOrCreateOcgDict().X1(COSName.Qd);
        if (orderArray == null) 
        {
            orderArray = new COSArray();
            getOrCreateOcgDict().B3(COSName.Qd, orderArray);
        }
        // Unlike the Dd entry, the group object itself is passed here, through S0.
        orderArray.S0(group);
    }

    /**
     * Get the viewer's base state. the possible values are ON, OFF and UNCHANGED
     * 
     * @return the viewer's base state.
     */
    public Visibility getBaseState() 
    {
        return Visibility.fromCosName((COSName) getOrCreateOcgDict().R2(COSName.q8));
    }

    /**
     * Get the group which match the given name.
     * 
     * @param name : the group's name
     * @return the found group. Null if not found.
     */
    public OptionalContentGroup getGroup(String name) 
    {

        // The first group with a matching name wins; later ones of the same name are never
        // returned.
        for (COSBase g : getOrCreateGroupArray()) 
        {
            COSDictionary groupDict = toDictionary(g);
            if (groupDict.e3(COSName.od).equals(name)) 
            {
                return new OptionalContentGroup(groupDict);
            }
        }

        return null;
    }

    /**
     * Gets the optional content group names.
     * 
     * @return all group's names.
     */
    public String[] getGroupNames() 
    {
        // Unlike the methods above, this reads Dd without creating it.
        COSArray groupArray = (COSArray) dictionary.X1(COSName.Dd);
        String[] names = new String[groupArray.size()];
        for (int i = 0; i < names.length; ++i) 
        {
            COSDictionary groupDict = toDictionary(groupArray.q1(i));
            names[i] = groupDict.e3(COSName.od);
        }
        return names;
    }

    /**
     * Get all groups within a collection.
     * 
     * @return Collection of all groups.
     */
    public Collection<OptionalContentGroup> getGroups() 
    {
        Collection<OptionalContentGroup> ocgs = new ArrayList<OptionalContentGroup>();
        for (COSBase g : getOrCreateGroupArray()) 
        {
            COSDictionary groupDict = toDictionary(g);
            OptionalContentGroup ocg = new OptionalContentGroup(groupDict);
            ocgs.add(ocg);
        }
        return ocgs;
    }

    /**
     * Test for a specific group by name.
     * 
     * @param name - the group's name
     * @return - true if the group is included.
     */
    public boolean hasGroup(String name) 
    {
        // Matching uses equals, so names are case-sensitive.
        String[] names = getGroupNames();
        for (String s : names) 
        {
            if (s.equals(name)) 
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the given group is visible.
     * 
     * @param name : the group's name to be tested.
     * @return true if the group is visible.
     */
    public boolean isGroupVisible(String name) 
    {
        // A group in both lists counts as visible. A group in neither follows the base state: only
        // OFF hides it, while ON, UNCHANGED or an absent entry show it.
        COSDictionary oCGs = getOrCreateOcgDict();

        // check ON group first
        COSArray onGroups = (COSArray) oCGs.X1(COSName.Jd);
        if (onGroups != null) 
        {
            for (COSBase on : onGroups) 
            {
                COSDictionary onGroup = toDictionary(on);
                if (onGroup.e3(COSName.od).equals(name)) 
                {
                    return true;
                }
            }
        }

        // Now OFF. If not OFF, then it depends on the base state.
        COSArray offGroups = (COSArray) oCGs.X1(COSName.Hd);
        if (offGroups != null) 
        {
            for (COSBase off : offGroups) 
            {
                COSDictionary offGroup = toDictionary(off);
                if (offGroup.e3(COSName.od).equals(name)) 
                {
                    return false;
                }
            }
        }

        return !getBaseState().equals(Visibility.OFF);
    }

    /**
     * Set the viewer's base state.
     * 
     * @param baseState the base state to set.
     * 
     */
    public void setBaseState(Visibility baseState) 
    {
        // A null baseState throws NullPointerException on getCosName.
        getOrCreateOcgDict().B3(COSName.q8, baseState.getCosName());
    }

    /**
     * Set the visibility of the named group according to the given visibility flag.
     * 
     * @param name : Name of the group.
     * @param visibility : The new visibility for the group
     * 
     * @return true if the group was moved between the ON and OFF lists, false if it was newly added.
     */
    public boolean setGroupVisibility(String name, boolean visibility) 
    {
        // Both ON and OFF arrays are created and stored even when nothing moves.
        COSDictionary d = getOrCreateOcgDict();

        COSArray on = (COSArray) d.X1(COSName.Jd);
        if (on == null) 
        {
            on = new COSArray();
            d.B3(COSName.Jd, on);
        }
        COSArray off = (COSArray) d.X1(COSName.Hd);
        if (off == null) 
        {
            off = new COSArray();
            d.B3(COSName.Hd, off);
        }

        boolean found = false;

        // Only the opposite list is searched, so a group already in the target list is not found
        // and reaches the add branch below.
        if (visibility) 
        {
            for (COSBase o : off) 
            {
                COSDictionary og = toDictionary(o);
                if (og.e3(COSName.od).equals(name)) 
                {
                    found = true;
                    // Only the first match is moved; the loop stops right after.
                    off.j2(o);
                    on.R0(o);
                    break;
                }
            }
        }
        else 
        {
            for (COSBase o : on) 
            {
                COSDictionary og = toDictionary(o);
                if (og.e3(COSName.od).equals(name)) 
                {
                    found = true;
                    on.j2(o);
                    off.R0(o);
                    break;
                }
            }
        }

        if (!found) 
        {
            // getGroup returns null for an unknown name, and the next call then throws
            // NullPointerException.
            OptionalContentGroup ocg = getGroup(name);
            if (visibility) 
            {
                on.R0(ocg.getCOSObject());
            }
            else 
            {
                off.R0(ocg.getCOSObject());
            }

        }

        // false means the group was added from the group list rather than moved between ON and
        // OFF.
        return found;

    }

}
