/*
 * Checks, for each of the three GlProgram types, that createProgram sends a vertex shader
 * declaring aTextureCoord and a fragment shader declaring uSampler plus the type's two parameters,
 * then links; that draw issues one fixed GL call sequence ending with the type's uniforms and
 * texture binding; and that disableAttributes and release undo it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GlRecorder.location;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlRecorder.Gles.class})
public class GlProgramTest {

    @Test
    public void eachTypeLinksItsShadersAndDrawsWithItsParameters() {
        // params holds the two uniform names each type's fragment shader must declare; values
        // holds the matching expected log entries, with %d filled by the uniform's fake location.
        String[][] params = {{"uBlur", "uRadius"}, {"uColor", "uColor2"}, {"uResolution", "uSharpness"}};
        String[][] values = {{"1f %d 10.0", "1f %d 0.03"}, {"3f %d 0.0 1.0 0.0", "3f %d 0.0 0.0 1.0"},
                {"2f %d 640.0 480.0", "1f %d 16.0"}};
        int pos = location("aPosition");
        int tex = location("aTextureCoord");
        for (int type = 0; type < 3; type++) {
            GlRecorder.CALLS.clear();
            GlProgram program = new GlProgram(type);
            program.createProgram(RuntimeEnvironment.getApplication());
            // Calls are recorded in order: vertex source first, then fragment source, then the
            // link.
            assertTrue(GlRecorder.CALLS.get(0).contains(" aTextureCoord;"));
            for (String name : List.of("uSampler", params[type][0], params[type][1])) {
                assertTrue(name, GlRecorder.CALLS.get(1).contains(" " + name + ";"));
            }
            assertEquals("link " + program.programId, GlRecorder.CALLS.get(2));

            GlRecorder.CALLS.clear();
            program.width = 640;
            program.height = 480;
            program.textureId = 7;
            program.draw();
            // Stride 20 with offsets 0 and 3 means five floats per vertex, three for position then
            // two texture coordinates; the offset is the buffer position the shadow logs. Matrices
            // logged as 1.0 are unflipped.
            assertEquals(List.of("use " + program.programId, "attrib " + pos + " 3 5126 20 0", "enable " + pos,
                    "attrib " + tex + " 2 5126 20 3", "enable " + tex,
                    "matrix " + location("uMVPMatrix") + " 1.0", "matrix " + location("uSTMatrix") + " 1.0",
                    values[type][0].formatted(location(params[type][0])),
                    values[type][1].formatted(location(params[type][1])),
                    "1i " + location("uSampler") + " 0", "active 33984", "bind 3553 7"), GlRecorder.CALLS);

            GlRecorder.CALLS.clear();
            program.disableAttributes();
            program.release();
            // Texture coordinates are disabled before position, then the program is deleted.
            assertEquals(List.of("disable " + tex, "disable " + pos, "delete " + program.programId), GlRecorder.CALLS);
        }
    }
}
