/*
 * Handles requests whose response object is a MonitorFakeResponse. It skips the parameter
 * handlers, leaves the URL unchanged and writes no body. It then copies the raw status code and
 * both response streams as text into that response object, instead of parsing them.
 */
package synchronized_.synchronized_.synchronized_.net.request;

import android.support.annotation.NonNull;

import java.net.HttpURLConnection;

import ads.response.HttpBaseResponse;
import ads.response.MonitorFakeResponse;
import app.ad.exception.AdException;

public class ResponseReader extends HttpRequestTask {
    public ResponseReader(@android.support.annotation.NonNull Request request) {
        super(request);
    }

    @Override
    public void applyParamHandlers() throws Throwable {}

    @android.support.annotation.NonNull
    @Override
    public String buildUrl(@android.support.annotation.NonNull String url) throws Throwable {
        return url;
    }

    @Override
    public void writeParams(@NonNull StringBuilder builder) throws Throwable {}

    @Override
    public HttpBaseResponse parseResponse(HttpURLConnection conn, int responseCode) throws Throwable {
        return readResponse(conn, responseCode);
    }

    public MonitorFakeResponse readResponse(HttpURLConnection conn, int responseCode) throws Throwable {
        MonitorFakeResponse fakeResp = (MonitorFakeResponse) request.getResponse();
        // Codes of 0 or less and of 400 or more throw, with the error stream text and the
        // request's toString in the message; for example, 404 throws while 200 or 302 is stored.
        if (responseCode <= 0 || responseCode >= 400) {
            throw new AdException("ResponseCode: " + responseCode + ", " +
                    "errorStream: " + readStream(conn.getErrorStream()).toString()
                    + ", request: " + request, null);
        }

        fakeResp.setCode(responseCode);

        // Both streams are read for accepted codes, so the success text and the error text are
        // each stored, even when one of them is empty.
        StringBuilder success = readStream(conn.getInputStream());
        StringBuilder error = readStream(conn.getErrorStream());
        fakeResp.setSucceedStr(success.toString());
        fakeResp.setErrorStr(error.toString());

        return fakeResp;
    }
}
