package app.callback2;

/**
 * Receives the download status text and percentage of the ad's app.
 */
public interface ProgressCallback {
    void onStatus(String text, int progress);
}
