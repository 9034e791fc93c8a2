/*
 * Supplies a content handler for every MIME type, and its getContent returns a new plain Object
 * without reading the connection.
 */
package unnamed;

import java.net.ContentHandler;
import java.net.ContentHandlerFactory;
import java.net.URLConnection;

public class UrlContentHandlerFactory implements ContentHandlerFactory {
    @Override
    public ContentHandler createContentHandler(String str) {
        return new EmptyContentHandler();
    }

    public class EmptyContentHandler extends ContentHandler {
        @Override
        public Object getContent(URLConnection rulConnection) {
            return new Object();
        }
    }
}
