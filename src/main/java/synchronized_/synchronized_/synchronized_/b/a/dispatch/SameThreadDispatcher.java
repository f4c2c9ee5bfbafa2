package synchronized_.synchronized_.synchronized_.b.a.dispatch;

/**
 * Runs each Runnable on the caller's thread, so its exceptions reach the caller.
 */
public final class SameThreadDispatcher implements Dispatcher {
    public static final SameThreadDispatcher INSTANCE = new SameThreadDispatcher();

    @Override
    public void execute(Runnable r) {
        r.run();
    }
}
