/*
 * Base for PDF pattern dictionaries: it wraps a COSDictionary and exposes the entries common to
 * all patterns. create reads the PatternType entry and hands the same dictionary to the tiling or
 * shading subclass, and each subclass reports its type as a constant through getPatternType. The
 * no-argument constructor starts an empty dictionary tagged as a pattern, leaving PatternType to
 * subclasses or setPatternType.
 */
package pdf.pattern;

import com.tom_roush.harmony.awt.geom.AffineTransform;
import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSFloat;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;
import com.tom_roush.pdfbox.util.Matrix;

import java.io.IOException;

public abstract class Pattern2 implements COSObjectable
{
    public static final int TYPE_TILING = 1;
    public static final int TYPE_SHADING = 2;
    private final COSDictionary dictionary;

    public Pattern2()
    {
        dictionary = new COSDictionary();
        dictionary.setName(COSName.TYPE, COSName.PATTERN.getName());
    }
    public static Pattern2 create(COSDictionary resourceDictionary) throws IOException {
        // A missing PatternType reads as 0 and, like any value other than 1 or 2, ends in an
        // IOException.
        int patternType = resourceDictionary.getInt(COSName.PATTERN_TYPE, 0);
        Pattern2 pattern2;
        switch(patternType)
        {
            case TYPE_TILING:
                pattern2 = new TilingPattern(resourceDictionary);
                break;
            case TYPE_SHADING:
                pattern2 = new ShadingPattern(resourceDictionary);
                break;
            default:
                throw new IOException("Error: Unknown pattern type " + patternType);
        }
        return pattern2;
    }

    public Matrix getMatrix()
    {
        COSArray matrix = (COSArray) getCOSObject().getDictionaryObject(
                COSName.MATRIX);
        // Without a Matrix entry the identity matrix is returned.
        if (matrix != null)
        {
            return new Matrix(matrix);
        }
        else
        {
            return new Matrix();
        }
    }

    public void setMatrix(AffineTransform transform)
    {
        COSArray array = new COSArray();
        double[] values = new double[6];
        // Fills the six affine coefficients in AffineTransform order, scale and shear terms first
        // and translation last. Each is narrowed to float before storing.
        transform.getMatrix(values);
        for (double v : values)
        {
            array.add(new COSFloat((float) v));
        }
        getCOSObject().setItem(COSName.MATRIX, array);
    }
    public Pattern2(COSDictionary patternDictionary)
    {
        dictionary = patternDictionary;
    }

    @Override
    public COSDictionary getCOSObject()
    {
        return dictionary;
    }

    public abstract int getPatternType();

    public String getType()
    {
        // Always the Pattern name, regardless of the dictionary's own Type entry.
        return COSName.PATTERN.getName();
    }

    public void setPaintType(int paintType)
    {
        dictionary.setInt(COSName.PAINT_TYPE, paintType);
    }


    public void setPatternType(int patternType)
    {
        dictionary.setInt(COSName.PATTERN_TYPE, patternType);
    }

}
