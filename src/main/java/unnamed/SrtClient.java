package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public class SrtClient {
    public final SrtSender sender = new SrtSender();

    // The UDP socket that SRT runs over, connected to the peer.
    public DatagramSocket socket;

    // Waits on the IO dispatcher for the peer's next packet and returns its bytes. A
    // SuspendContinuation with the sign bit of label set is a resumption: it goes on from its saved state.
    public Object execute(Continuation continuation) {
        SuspendContinuation state;
        if (continuation instanceof SuspendContinuation resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
            resumed.label -= Integer.MIN_VALUE;
            state = resumed;
        } else {
            state = new SuspendContinuation(this, continuation);
        }
        Object packet;
        switch (state.label) {
            case 0: {
                GlUtils.throwOnFailure(state.result);
                state.savedReceiver = this;
                state.label = 1;
                DatagramSocket peer = socket;
                packet = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> {
                    DatagramPacket received = new DatagramPacket(new byte[1500], 1500);
                    try {
                        peer.receive(received);
                    } catch (IOException e) {
                        // Function2 declares no checked exceptions.
                        throw new UncheckedIOException(e);
                    }
                    return Arrays.copyOf(received.getData(), received.getLength());
                }, state);
                if (packet == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return packet;
                }
                break;
            }
            case 1:
                GlUtils.throwOnFailure(state.result);
                packet = state.result;
                break;
            default:
                ExceptionHandler.fail("call to 'resume' before 'invoke' with coroutine");
                return null;
        }
        return packet;
    }
}
