package unnamed;

/**
 * 状态监听
 */
public interface StateListener {


    /**
     * 状态改变
     */
    void onStateChanged(boolean show, boolean showChanged);
}
