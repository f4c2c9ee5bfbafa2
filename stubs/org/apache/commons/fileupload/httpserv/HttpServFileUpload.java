/*
 * Stand-in for a commons-fileupload adapter to Apache HttpCore servers (no registry serves one):
 * parses multipart uploads that an HttpCore request handler receives, through commons-fileupload.
 */
package org.apache.commons.fileupload.httpserv;

import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUpload;
import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;

import java.util.Locale;

public class HttpServFileUpload extends FileUpload {

    public HttpServFileUpload(FileItemFactory fileItemFactory) {
        super(fileItemFactory);
    }

    /**
     * True for a POST with a body whose content type is multipart.
     */
    public static boolean isMultipartContent(HttpRequest request) {
        if (!"POST".equalsIgnoreCase(request.getRequestLine().getMethod())
                || !(request instanceof HttpEntityEnclosingRequest)) {
            return false;
        }
        Header contentType = request.getFirstHeader("Content-Type");
        return contentType != null && contentType.getValue().toLowerCase(Locale.ROOT).startsWith(MULTIPART);
    }
}
