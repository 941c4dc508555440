/*
 * Scans SDP text line by line, keeping only the ICE ufrag and pwd, the DTLS fingerprint and UDP
 * candidates; other lines are skipped. A repeated ufrag, pwd or fingerprint line overwrites the
 * earlier value, while candidates append in order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The ICE and DTLS parts of an SDP description: credentials, certificate fingerprint, UDP candidates. */
public final class SessionDescription {
    public String ufrag;
    public String pwd;
    public String fingerprint;
    public final List<IceCandidate> candidates = new ArrayList<>();

    public static SessionDescription parse(String sdp) {
        SessionDescription description = new SessionDescription();
        // Splitting on an optional CR handles both CRLF and LF line endings.
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=ice-ufrag:")) {
                description.ufrag = line.substring(12);
            } else if (line.startsWith("a=ice-pwd:")) {
                description.pwd = line.substring(10);
            } else if (line.startsWith("a=fingerprint:")) {
                description.fingerprint = line.substring(14);
            } else if (line.startsWith("a=candidate:")) {
                // foundation component transport priority address port "typ" type
                String[] fields = line.substring(12).split(" ");
                if (fields.length >= 6 && fields[2].equalsIgnoreCase("udp")) {
                    description.candidates.add(new IceCandidate(fields[4], Integer.parseInt(fields[5])));
                }
            }
        }
        return description;
    }
}
