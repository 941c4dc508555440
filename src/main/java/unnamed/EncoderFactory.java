package unnamed;

import java.util.concurrent.Executor;

/**
 * Creates an encoder for a config, given an executor; create may throw any Exception.
 */
public interface EncoderFactory {
    Object create(Executor executor, EncoderConfig config) throws Exception;
}
