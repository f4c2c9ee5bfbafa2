/*
 * Abstracts where a Runnable runs, so callers can choose the thread.
 */
package synchronized_.synchronized_.synchronized_.b.a.dispatch;

public interface Dispatcher {

    void execute(Runnable r);
}
