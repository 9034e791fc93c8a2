package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.net.CommonServerError;

public class ErrorToastUtils {

    public static boolean toastException(final Context context, Exception exception) {
        return toastExceptionWithMessage(context, exception, null);
    }

    public static boolean toastExceptionWithMessage(final Context context, Exception exception, String message) {
        if (context == null) {
            return false;
        }
        boolean needToast = true;
        if (exception != null && exception instanceof VolleyError) {
            // VolleyError情况；通过系统提供VolleyError子类细分错误信息；
            VolleyError volleyError = (VolleyError) exception;
            if (volleyError instanceof CommonServerError) {
                // 服务器返回错误信息；
                CommonServerError serverError = (CommonServerError) volleyError;
                if (serverError.getErrorCode() == -100) {
                    // 该错误码不进行Toast提示；
                    return true;
                }
                message = serverError.getMessage();
            } else if (volleyError instanceof TimeoutError) {
                message = context.getString(R.string.network_error_timeout_tips);
            } else if (volleyError instanceof ServerError) {
                message = context.getString(R.string.network_error_server_error_tips);
            } else if (volleyError instanceof ParseError) {
                message = context.getString(R.string.network_error_parse_error_tips);
            } else if (volleyError instanceof NetworkError) {
                message = context.getString(R.string.network_error_common_error_tips);
            } else if (volleyError instanceof AuthFailureError) {
                message = context.getString(R.string.network_error_common_error_tips);
            } else {
                message = context.getString(R.string.network_error_common_error_tips);
            }
        } else {
            needToast = false;
        }

        if (message == null || TextUtils.isEmpty(message.trim())) {
            message = context.getString(R.string.network_error_common_error_tips);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 主线程Toast；
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // 子线程Toast；
            final String toastText = message;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (context != null) {
                        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        return needToast;
    }

    public static boolean toastObject(Context context, Object object) {
        return toastObjectWithMessage(context, object, null);
    }

    public static boolean toastObjectWithMessage(Context context, Object object, String message) {
        Exception exception = null;
        if (object != null && object instanceof Exception) {
            exception = (Exception) object;
        }
        return toastExceptionWithMessage(context, exception, message);
    }
}
