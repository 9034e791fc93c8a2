package unnamed;

import org.json.JSONObject;

/**
 * 说明：获取request header的接口
 */
public interface RequestHeaderProvider {

    /**
     * 获取request header，目前只支持json格式
     */
    JSONObject getRequestHeader();
}
