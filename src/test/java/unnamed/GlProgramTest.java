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
        String[][] params = {{"uBlur", "uRadius"}, {"uColor", "uColor2"}, {"uResolution", "uSharpness"}};
        for (int type = 0; type < 3; type++) {
            GlRecorder.CALLS.clear();
            GlRecorder.SOURCES.clear();
            GlProgram program = new GlProgram(type);
            program.createProgram(RuntimeEnvironment.getApplication());
            // The shared vertex shader, then the type's fragment shader with its two parameters.
            assertEquals(2, GlRecorder.SOURCES.size());
            for (String name : new String[]{"aPosition", "aTextureCoord", "uMVPMatrix", "uSTMatrix"}) {
                assertTrue(name, GlRecorder.SOURCES.get(0).contains(name));
            }
            for (String name : new String[]{"uSampler", params[type][0], params[type][1]}) {
                assertTrue(name, GlRecorder.SOURCES.get(1).contains(" " + name + ";"));
            }
            assertEquals(List.of("link " + program.programId), GlRecorder.CALLS);
            assertEquals(location("aPosition"), program.aPositionLocation);
            assertEquals(location("aTextureCoord"), program.aTextureCoordLocation);
            assertEquals(location("uMVPMatrix"), program.uMvpMatrixLocation);
            assertEquals(location("uSTMatrix"), program.uStMatrixLocation);
            assertEquals(location("uSampler"), program.uSamplerLocation);
            int p1 = location(params[type][0]);
            int p2 = location(params[type][1]);
            assertEquals(p1, program.uParam1Location);
            assertEquals(p2, program.uParam2Location);

            GlRecorder.CALLS.clear();
            program.width = 640;
            program.height = 480;
            program.textureId = 7;
            program.draw();
            String[][] values = {{"1f " + p1 + " 10.0", "1f " + p2 + " 0.03"},
                    {"3f " + p1 + " 0.0 1.0 0.0", "3f " + p2 + " 0.0 0.0 1.0"},
                    {"2f " + p1 + " 640.0 480.0", "1f " + p2 + " 16.0"}};
            int pos = program.aPositionLocation;
            int tex = program.aTextureCoordLocation;
            assertEquals(List.of("use " + program.programId, "attrib " + pos + " 3 5126 20 0", "enable " + pos,
                    "attrib " + tex + " 2 5126 20 3", "enable " + tex,
                    "matrix " + program.uMvpMatrixLocation + " 1.0", "matrix " + program.uStMatrixLocation + " 1.0",
                    values[type][0], values[type][1], "1i " + program.uSamplerLocation + " 0",
                    "active 33984", "bind 3553 7"), GlRecorder.CALLS);

            GlRecorder.CALLS.clear();
            program.disableAttributes();
            program.release();
            assertEquals(List.of("disable " + tex, "disable " + pos, "delete " + program.programId), GlRecorder.CALLS);
        }
    }
}
