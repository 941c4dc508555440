/*
 * Reports one fixed RTSP connection outcome, chosen by kind, to the client's connectChecker and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RtspLogAction implements Function0 {
    public final int kind;
    public final RtspClient client;

    public RtspLogAction(RtspClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final Object invoke() {
        RtspClient rtspClient = this.client;

        // Kind 0 reports success and kind 2 a disconnect; kinds 1, 3 and 4 send the same
        // malformed-endpoint message, and kind 5 reports missing sps or pps.
        switch(this.kind) {
            case 0:
                rtspClient.connectChecker.onConnectionSuccess();
                break;
            case 1:
                rtspClient.connectChecker.onConnectionFailed("Endpoint malformed, should be: " + "http://ip:port/path");
                break;
            case 2:
                rtspClient.connectChecker.onDisconnect();
                break;
            case 3:
                rtspClient.connectChecker.onConnectionFailed("Endpoint malformed, should be: " + "http://ip:port/path");
                break;
            case 4:
                rtspClient.connectChecker.onConnectionFailed("Endpoint malformed, should be: " + "http://ip:port/path");
                break;
            case 5:
                rtspClient.connectChecker.onConnectionFailed("sps or pps is null");
                break;
            // Any kind outside 0 to 5, negative values included, ends in onAuthError.
            default:
                rtspClient.connectChecker.onAuthError();
                break;
        }

        return Unit.INSTANCE;
    }
}
