package unnamed;

/**
 * Holds one SrtSender, created with each UdpClient and held in a final field.
 */
public class UdpClient {
    public final SrtSender sender = new SrtSender();
}
