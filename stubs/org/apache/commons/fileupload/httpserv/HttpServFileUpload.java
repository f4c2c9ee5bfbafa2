/*
 * Stand-in (part svc): commons-fileupload has no adapter for Apache HttpCore requests, which the
 * upload servers use. This small adapter hands an HttpCore request to commons-fileupload 1.3.3,
 * which does the multipart parsing.
 */
package org.apache.commons.fileupload.httpserv;

import java.util.Locale;

import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;

/** Parses the multipart body of an HttpCore request into FileItems. */
public class HttpServFileUpload extends FileUpload {

    public HttpServFileUpload(FileItemFactory fileItemFactory) {
        super(fileItemFactory);
    }

    /** A POST whose body has a multipart content type. */
    public static boolean isMultipartContent(HttpRequest request) {
        return "POST".equalsIgnoreCase(request.getRequestLine().getMethod())
                && request instanceof HttpEntityEnclosingRequest
                && ((HttpEntityEnclosingRequest) request).getEntity() != null
                && isMultipart(new HttpServRequestContext(request).getContentType());
    }

    private static boolean isMultipart(String contentType) {
        return contentType != null && contentType.toLowerCase(Locale.ENGLISH).startsWith(FileUploadBase.MULTIPART);
    }
}
