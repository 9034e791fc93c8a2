// Stand-in for DSBridge's CompletionHandler: how an async bridge method answers the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T value);

    void setProgressData(T value);
}
