package unnamed;

public class SrtClient {
    public final SrtSender sender = new SrtSender();
}
