/*
 * Shared handler whose handle method does nothing, so registering it replaces a signal's default
 * action.
 */
package signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalHandlerImpl implements SignalHandler {
    public static final SignalHandlerImpl INSTANCE = new SignalHandlerImpl();

    @Override
    public void handle(Signal signal) {
        // Signals are ignored.
    }
}
