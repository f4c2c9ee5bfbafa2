/*
 * Stand-in (part svc): commons-fileupload has no adapter for Apache HttpCore requests, which the
 * upload servers use. This is the RequestContext that hands an HttpCore request's body to
 * commons-fileupload 1.3.3.
 */
package org.apache.commons.fileupload.httpserv;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.fileupload.UploadContext;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.entity.ContentType;

/** The body, content type and length of an HttpCore request, for commons-fileupload. */
public class HttpServRequestContext implements UploadContext {

    private final HttpRequest request;

    public HttpServRequestContext(HttpRequest request) {
        this.request = request;
    }

    private HttpEntity entity() {
        return request instanceof HttpEntityEnclosingRequest ? ((HttpEntityEnclosingRequest) request).getEntity() : null;
    }

    public String getContentType() {
        HttpEntity entity = entity();
        Header header = entity != null && entity.getContentType() != null ? entity.getContentType() : request.getFirstHeader("Content-Type");
        return header == null ? null : header.getValue();
    }

    public String getCharacterEncoding() {
        String type = getContentType();
        if (type == null) {
            return null;
        }
        try {
            ContentType contentType = ContentType.parse(type);
            return contentType.getCharset() == null ? null : contentType.getCharset().name();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public long contentLength() {
        HttpEntity entity = entity();
        return entity == null ? 0 : entity.getContentLength();
    }

    @Deprecated
    public int getContentLength() {
        return (int) Math.min(Integer.MAX_VALUE, contentLength());
    }

    public InputStream getInputStream() throws IOException {
        HttpEntity entity = entity();
        return entity == null ? new ByteArrayInputStream(new byte[0]) : entity.getContent();
    }
}
