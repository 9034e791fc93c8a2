/*
 * Sends every file-chooser request from a WebView to one FileChooserCallback. The two
 * DWebView.OooO00o methods go to openFileChooserCallBack with their type string, and
 * onShowFileChooser goes to showFileChooserCallBack.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

public class FileChooserChromeClient extends WebChromeClient implements DWebView.OooO00o{

    private FileChooserCallback fileChooserCallback;

    public FileChooserChromeClient(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    @Override
    public void OooO00o(ValueCallback valueCallback, String type) {
        fileChooserCallback.openFileChooserCallBack(valueCallback, type);
    }

    @Override
    public void OooO0O0(ValueCallback<Uri> valueCallback, String s, String camera) {
        // The third string argument is not forwarded.
        fileChooserCallback.openFileChooserCallBack(valueCallback, s);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        fileChooserCallback.showFileChooserCallBack(filePathCallback);
        // Returning true tells WebView the request is handled, so the callback owner must
        // eventually call filePathCallback.onReceiveValue, passing null if nothing was chosen.
        return true;
    }

    public interface FileChooserCallback {
        void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String type);
        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

}
