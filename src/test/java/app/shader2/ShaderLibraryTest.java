package app.shader2;

import static org.junit.Assert.assertTrue;

import app.scene2.Quality;
import org.junit.Test;

/** The default programs of each quality, as the shader resolver builds them. */
public class ShaderLibraryTest {
    /** An opaque material with an alpha test and an alpha mask is cut out where the mask is clear: the test reads the mask's alpha before the colour is made opaque. */
    @Test
    public void opaqueProgramsTestTheAlphaBeforeMakingItOpaque() {
        ShaderLibrary library = new ShaderLibrary(0);
        for (Quality quality : new Quality[] {Quality.LOW, Quality.MEDIUM, Quality.HIGH}) {
            String source = library.programs.get(quality).fragmentSource;
            assertTrue(quality.name(), source.indexOf("discard") < source.lastIndexOf("finalColor.w = 1.0"));
        }
    }
}
