/*
 * Two intent action strings and one integer request code, shared as interface constants.
 */
package unnamed;

public interface IntentActions {

    String ACTION_START_INVISIBLE_SERVICE = "action_start_invisible_service";

    String ACTION_FINISH_ALIVE_ACTIVITY = "action_finish_alive_activity";

    /**
     * 请求码
     */
    int REQUEST_CODE = 123456;

}
