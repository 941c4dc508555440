package unnamed;

/**
 * A recording output that writes to a file.
 */
public class FileOutputTarget {
    public final OutputFileOptions options;

    public FileOutputTarget(OutputFileOptions options) {
        this.options = options;
    }
}
