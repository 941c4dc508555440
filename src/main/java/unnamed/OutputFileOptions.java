package unnamed;

import java.io.File;

/**
 * The file a recording is written to.
 */
public class OutputFileOptions {
    public final File file;

    public OutputFileOptions(File file) {
        this.file = file;
    }
}
