/*
 * Stand-in for a commons-fileupload adapter to Apache HttpCore servers (no registry serves one):
 * the body of an HttpCore request as commons-fileupload reads it.
 */
package org.apache.commons.fileupload.httpserv;

import org.apache.commons.fileupload.UploadContext;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.entity.ContentType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class HttpServRequestContext implements UploadContext {
    private final HttpRequest request;

    public HttpServRequestContext(HttpRequest request) {
        this.request = request;
    }

    private HttpEntity entity() {
        return ((HttpEntityEnclosingRequest) request).getEntity();
    }

    @Override
    public String getCharacterEncoding() {
        Header header = request.getFirstHeader("Content-Type");
        Charset charset = header == null ? null : ContentType.parse(header.getValue()).getCharset();
        return charset == null ? null : charset.name();
    }

    @Override
    public String getContentType() {
        Header header = request.getFirstHeader("Content-Type");
        return header == null ? null : header.getValue();
    }

    @Override
    public long contentLength() {
        return entity().getContentLength();
    }

    @Override
    @Deprecated
    public int getContentLength() {
        return (int) contentLength();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return entity().getContent();
    }
}
