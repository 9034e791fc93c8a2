/*
 * ARouter interceptor with priority 100 that reads an action query parameter from the route's URI.
 * When the action equals PARAM_VALUE and AppStateUtils.isEnabled is true, it logs and does not
 * pass the route on. Every other route reaches onContinue.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "\u542f\u52a8\u4e3b\u754c\u9762\u62e6\u622a\u5668", priority = 100)
public class MainPageInterceptor implements IInterceptor {

    public static final String PARAM_VALUE = TextDecoder.decode("");

    /**
     * Set by init but not read by process, which takes its Context from AppContext.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        Uri uri = postcard.getUri();
        String path = postcard.getPath();
        String action;

        if (uri == null) {
            postcard.getExtras().getBoolean(TextDecoder.decode(""));

            if (path != null) {
                path.contains(TextDecoder.decode(""));
            }
            action = "";
        } else {
            uri.toString().contains(TextDecoder.decode(""));
            uri.toString().contains(TextDecoder.decode(""));

            // getQueryParameter returns null when the parameter is absent.
            action = uri.getQueryParameter(TextDecoder.decode(""));
        }

        // Calling equals on the constant means a null action gives false instead of a
        // NullPointerException, so the route continues.
        if (PARAM_VALUE.equals(action)) {
            if (AppStateUtils.isEnabled(AppContext.getContext())) {
                // route is intercepted here and not continued
                LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
                return;
            }
            // Matching action with the state disabled: only logged, then the route falls through
            // to onContinue.
            LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
        }

        interceptorCallback.onContinue(postcard);
    }
}
