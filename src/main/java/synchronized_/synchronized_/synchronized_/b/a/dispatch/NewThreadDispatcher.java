package synchronized_.synchronized_.synchronized_.b.a.dispatch;

/**
 * Starts a new unnamed Thread for every Runnable, with no pooling or reuse between calls.
 */
public final class NewThreadDispatcher implements Dispatcher {

    public static final NewThreadDispatcher INSTANCE = new NewThreadDispatcher();

    @Override
    public void execute(Runnable r) {
        Thread t = new Thread(r);
        t.start();
    }
}
