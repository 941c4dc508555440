package unnamed;

/** A WHIP server's answer to an offer: the HTTP status and body. */
public final class WhipResponse {
    public final int code;
    public final String body;

    public WhipResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public String toString() {
        return "WhipResponse(code=" + code + ", body=" + body + ")";
    }
}
