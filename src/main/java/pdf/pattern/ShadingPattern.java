/*
 * Shading pattern (PatternType 2) that gives typed access to its Shading and ExtGState entries.
 * Both getters parse their entry on first use and cache the result. The setters update the cache
 * and the dictionary together so the two stay in step.
 */
package pdf.pattern;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.graphics.shading.PDShading;
import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;

import java.io.IOException;

public class ShadingPattern extends Pattern2 {
    private PDShading shading;

    private PDExtendedGraphicsState graphicsState;

    public ShadingPattern() {
        // The implicit super() has already created the dictionary with Type Pattern, and this adds
        // the pattern type.
        getCOSObject().setInt(COSName.PATTERN_TYPE, TYPE_SHADING);
    }

    public PDExtendedGraphicsState getGraphicsState() {
        // A missing entry returns null without caching, so a later call checks the dictionary
        // again. Once an object is cached, a change made directly in the dictionary is not seen.
        if (graphicsState == null) {
            COSDictionary dict = (COSDictionary) getCOSObject().getDictionaryObject(COSName.EXT_G_STATE);
            if (dict != null) {
                graphicsState = new PDExtendedGraphicsState(dict);
            }
        }

        return graphicsState;
    }


    public PDShading getShading() throws IOException {
        if (shading == null) {
            COSDictionary dict = (COSDictionary) getCOSObject().getDictionaryObject(COSName.SHADING);
            if (dict != null) {
                shading = PDShading.create(dict);
            }
        }

        return shading;
    }


    public void setGraphicsState(PDExtendedGraphicsState extendedGraphicsState) {
        // Replaces the cached object along with the dictionary entry, so the getter returns this
        // object rather than parsing again.
        graphicsState = extendedGraphicsState;
        getCOSObject().setItem(COSName.EXT_G_STATE, extendedGraphicsState);
    }


    public void setShading(PDShading theShading) {
        shading = theShading;
        getCOSObject().setItem(COSName.SHADING, theShading);
    }


    /**
     * Creates a shading pattern from an existing dictionary.
     */
    public ShadingPattern(COSDictionary dictionary) {
        super(dictionary);
    }


    @Override
    public int getPatternType() {
        return TYPE_SHADING;
    }

}
