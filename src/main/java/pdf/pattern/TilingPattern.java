package pdf.pattern;

import com.tom_roush.pdfbox.contentstream.PDContentStream;
import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSStream;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.common.PDStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A tiling pattern dictionary.
 */
public class TilingPattern extends Pattern2 implements PDContentStream {
    /**
     * @see #setPaintType(int)
     */
    public static final int PAINT_TYPE_COLORED = 1;
    /**
     * @see #setPaintType(int)
     */
    public static final int PAINT_TYPE_UNCOLORED = 2;
    /**
     * @see #setTilingType(int)
     */
    public static final int TILING_TYPE_CONSTANT_SPACING = 1;
    /**
     * @see #setTilingType(int)
     */
    public static final int TILING_TYPE_NO_DISTORTION = 2;
    /**
     * @see #setTilingType(int)
     */
    public static final int TILING_TYPE_FASTER = 3;

    /**
     * Creates a new type 1 pattern.
     */
    public TilingPattern() {
        // Backed by a COSStream because a tiling pattern carries its own content, and getStream
        // depends on that. The Pattern2 constructor taking a dictionary adds no Type, so it is set
        // here.
        super(new COSStream());
        getCOSObject().setName(COSName.TYPE, COSName.PATTERN.getName());
        getCOSObject().setInt(COSName.PATTERN_TYPE, TYPE_TILING);
        // setResources is final because it is called here, before any subclass constructor has
        // run.
        setResources(new PDResources());
    }


    /**
     * Creates a new instance of type 1 pattern.
     */
    public TilingPattern(COSDictionary dictionary) {
        // The dictionary is used as given. If it is not a COSStream, getStream throws
        // ClassCastException while getContentStream returns null.
        super(dictionary);
    }

    /**
     * Sets the X interval.
     *
     * @param xStep X interval.
     */
    public void setXStep(float xStep) {
        getCOSObject().setFloat(COSName.X_STEP, xStep);
    }


    /**
     * Sets the Y interval.
     *
     * @param yStep Y interval.
     */
    public void setYStep(float yStep) {
        getCOSObject().setFloat(COSName.Y_STEP, yStep);
    }


    @Override
    public int getPatternType() {
        return TYPE_TILING;
    }


    /**
     * Sets the paint type. Can be {@link #PAINT_TYPE_COLORED} or {@link #PAINT_TYPE_UNCOLORED}
     *
     * @param paintType paint type
     */
    @Override
    public void setPaintType(int paintType) {
        getCOSObject().setInt(COSName.PAINT_TYPE, paintType);
    }


    /**
     * Returns the stream of this pattern.
     */
    public PDStream getStream() {
        return new PDStream((COSStream) getCOSObject());
    }


    /**
     * Gets the paint type.
     *
     * @return paint type
     */
    public int getPaintType() {
        // Returns 0 when absent, which matches none of the PAINT_TYPE constants.
        return getCOSObject().getInt(COSName.PAINT_TYPE, 0);
    }


    /**
     * Gets the tiling type.
     *
     * @return tiling type
     */
    public int getTilingType() {
        // Returns 0 when absent, which matches none of the TILING_TYPE constants.
        return getCOSObject().getInt(COSName.TILING_TYPE, 0);
    }


    /**
     * Gets the bounding box.
     *
     * @return bounding box.
     */
    @Override
    public PDRectangle getBBox() {
        COSBase base = getCOSObject().getDictionaryObject(COSName.BBOX);
        // Null when the entry is missing or is not an array.
        return base instanceof COSArray ? new PDRectangle((COSArray) base) : null;
    }


    /**
     * Gets the X interval.
     *
     * @return X interval.
     */
    public float getXStep() {
        // Returns 0 when the entry is absent.
        return getCOSObject().getFloat(COSName.X_STEP, 0);
    }


    /**
     * Gets the Y interval.
     *
     * @return Y interval.
     */
    public float getYStep() {
        return getCOSObject().getFloat(COSName.Y_STEP, 0);
    }


    /**
     * Gets the resources.
     *
     * @return the associated resources
     */
    @Override
    public PDResources getResources() {
        COSBase res = getCOSObject().getDictionaryObject(COSName.RESOURCES);
        // Builds a new wrapper on every call. Null when the entry is missing or is not a
        // dictionary.
        return res instanceof COSDictionary ? new PDResources((COSDictionary) res) : null;
    }

    /**
     * Sets the resources.
     *
     * @param resources the resources to set.
     */
    public final void setResources(PDResources resources) {
        getCOSObject().setItem(COSName.RESOURCES, resources);
    }


    /**
     * Sets the tiling type. Can be {@link #TILING_TYPE_CONSTANT_SPACING},
     * {@link #TILING_TYPE_NO_DISTORTION} or {@link #TILING_TYPE_FASTER}.
     *
     * @param tilingType tiling type
     */
    public void setTilingType(int tilingType) {
        getCOSObject().setInt(COSName.TILING_TYPE, tilingType);
    }


    /**
     * Sets the bounding box.
     *
     * @param bBox bounding box
     */
    public void setBBox(PDRectangle bBox) {
        // Null removes the entry instead of storing a null value.
        if (bBox == null) {
            getCOSObject().removeItem(COSName.BBOX);
        } else {
            getCOSObject().setItem(COSName.BBOX, bBox.getCOSArray());
        }
    }

    @Override
    public InputStream getContents() throws IOException {
        if (getCOSObject() instanceof COSStream)
            return ((COSStream) getCOSObject()).createInputStream();
        return null;
    }
}
