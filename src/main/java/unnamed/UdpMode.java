package unnamed;

/** How a UdpEndpoint's socket is made: unicast, multicast or broadcast. */
public enum UdpMode {
    Client,
    Multicast,
    Broadcast
}
