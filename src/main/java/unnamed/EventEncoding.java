package unnamed;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Event messages are encoded as a JSON object of their fields, in UTF-8.
 */
public final class EventEncoding {
    public static final MessageEncoder ENCODER = (out, message) ->
            out.write(new JSONObject(message.fields).toString().getBytes(StandardCharsets.UTF_8));
}
