package app.jalrimex;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.documentinterchange.markedcontent.PDPropertyList;

/**
 * This is the implementation of the optional content group dictionary.
 */
public class OptionalContentGroup  extends PDPropertyList
{
    /**
     * Constructor.
     * 
     * @param name : the name of the new group
     */
    public OptionalContentGroup(String name) 
    {
        super();
        // Pairs og with Cd, the same names the dictionary constructor compares.
        B7.B3(COSName.og, COSName.Cd);
        setName(name);
    }

    /**
     * Constructor.
     * 
     * @param optionalContentGroup : the dictionary associated
     */
    public OptionalContentGroup(COSDictionary optionalContentGroup) 
    {
        super(optionalContentGroup);
        
        // check that the dictionary in parameter is well a Optional content group
        if (!optionalContentGroup.R2(COSName.og).equals(COSName.Cd))
        {
            throw new IllegalArgumentException("Provided dictionary is not of type '" + COSName.Cd + "'");
        }
    }
    
    /**
     * get the name of this optional content group.
     * 
     * @return this group's name
     */
    public String getName() 
    {
        // od is also the key OptionalContentProperties matches group names against.
        return B7.e3(COSName.od);
    }
    
    /**
     * This is set the name.
     * 
     * @param name : The new name for this group.
     */
    public void setName(String name)
    {
        B7.J3(COSName.od, name);
    }
    
    @Override
    public String toString() 
    {
        return super.toString() + " (" + getName() + ")";
    }

}
