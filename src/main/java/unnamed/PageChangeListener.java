package unnamed;

import java.util.List;

public interface PageChangeListener {

    /**
     * 页面选择器
     * @param selected
     */
    void onPageSelected(int selected);

    /**
     * onPageScrolled
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 页面滚动状态改变
     * @param state
     */
    void onPageScrollStateChanged(int state);

    /**
     * 页面改变
     * @param pages
     */
    void updatePages(List<PageInfo> pages);
}
