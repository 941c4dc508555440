package unnamed;

import java.net.DatagramSocket;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class SrtClient {
    // The UDP socket that SRT runs over, null once closed.
    public DatagramSocket socket;

    // Closes the socket on the IO dispatcher and returns Unit once it is closed. A SuspendContinuation
    // with the sign bit of label set is a resumption: it goes on from its saved state.
    public Object execute(Continuation continuation) {
        SuspendContinuation state;
        if (continuation instanceof SuspendContinuation resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
            resumed.label -= Integer.MIN_VALUE;
            state = resumed;
        } else {
            state = new SuspendContinuation(this, continuation);
        }
        switch (state.label) {
            case 0: {
                GlUtils.throwOnFailure(state.result);
                state.savedReceiver = this;
                state.label = 1;
                DatagramSocket closing = socket;
                Object closed = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> {
                    closing.close();
                    return Unit.INSTANCE;
                }, state);
                if (closed == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return closed;
                }
                break;
            }
            case 1:
                GlUtils.throwOnFailure(state.result);
                break;
            default:
                ExceptionHandler.fail("call to 'resume' before 'invoke' with coroutine");
        }
        state.savedReceiver.socket = null;
        return Unit.INSTANCE;
    }
}
