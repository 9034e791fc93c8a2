/*
 * Main-thread task posted by MainThreadResponseListener. It serialises the response JSONObject
 * back to text and parses it with fastjson into the type the callback class declares, then passes
 * the result to onSuccess.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

public class ParseResponseTask implements Runnable {

  public ParseResponseTask(MainThreadResponseListener outer, JSONObject object) {
            this.outer = outer;
            this.object = object;
        }

 public final JSONObject object;
 public final MainThreadResponseListener outer;

@Override
public void run() {
            JsonResponseCallback callback = outer.callback;
            if (callback != null) {
                try {
                    // parse into the callback's declared generic type
                    ParameterizedType parameterizedType = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
                    outer.callback.onSuccess((ResultHolder) JSON.parseObject(object.toString(),
                            parameterizedType.getActualTypeArguments()[0]));
                } catch (Exception e) {
                    // The catch also covers onSuccess, so a callback that throws is called again
                    // with a plain ResultHolder.
                    outer.callback.onSuccess(JSON.parseObject(object.toString(),
                            ResultHolder.class));
                }
            }
        }
    }
