/*
 * Static helpers with no shared state. They build a suspending Kotlin channel and a state flow,
 * forward a PendingResult's outcome to a ResultCompleter on an executor, and pull the first font
 * entry out of a font-family XML resource.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.concurrent.Executor;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Helpers for SharedWorkHelper's roles.
 */
public final class Utilities {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private Utilities() {
    }

    public static Channel newChannel(int capacity) {
        // When the channel is full, senders suspend instead of dropping elements, and no
        // undelivered-element handler is given.
        return ChannelKt.Channel(capacity, BufferOverflow.SUSPEND, null);
    }

    public static MutableStateFlow newStateFlow(Object initial) {
        return StateFlowKt.MutableStateFlow(initial);
    }

    // Completes the completer with the pending result's outcome, on the executor, once it is done.
    public static void propagateResult(boolean propagateCancellation, PendingResult pending, ResultCompleter completer, Executor executor) {
        pending.whenDone(() -> executor.execute(() -> {
            // An error takes precedence over any value; otherwise the value is passed on as it is.
            if (pending.error != null) {
                completer.setException(pending.error);
            } else {
                completer.set(pending.value);
            }
        }));
    }

    // The first font of a <font-family> resource, or null when the resource has no such tag.
    public static FontFamilyEntry parseFontFamily(XmlResourceParser parser, Resources resources) throws XmlPullParserException, IOException {
        int event;
        // Skips to the first start tag; a document with none reaches END_DOCUMENT and yields null
        // below.
        while ((event = parser.next()) != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
        }
        if (event != XmlPullParser.START_TAG || !"font-family".equals(parser.getName())) {
            return null;
        }
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            // The first font tag after the opening tag, at any depth, is taken. Missing attributes
            // default to resource 0, weight 400 and non-italic.
            if (event == XmlPullParser.START_TAG && "font".equals(parser.getName())) {
                return new FontFamilyEntry(parser.getAttributeResourceValue(ANDROID_NS, "font", 0),
                        parser.getAttributeIntValue(ANDROID_NS, "fontWeight", 400),
                        parser.getAttributeIntValue(ANDROID_NS, "fontStyle", 0) == 1);
            }
        }
        throw new XmlPullParserException("font-family holds no font");
    }
}
