package unnamed;

public enum UdpMode {
    Client,
    Multicast,
    Broadcast
}
