package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageIndicatorHelper {

    public interface ScrollStateListener {

        /**
         * Notifies page selected
         *
         * @param position   item position
         * @param totalCount total count
         */
        void onPageSelected(int position, int totalCount);

        /**
         * Notifies page offset changed
         *
         * @param position        item position
         * @param totalCount      total count
         * @param positionOffset  item offset
         * @param isSwipingLeft   swiping left
         */
        void onPageOffsetChanged(int position, int totalCount, float positionOffset, boolean isSwipingLeft);

        /**
         * Notifies page deselected
         *
         * @param position   item position
         * @param totalCount total count
         */
        void onPageDeselected(int position, int totalCount);

        /**
         * Notifies page is offset to
         *
         * @param position        item position
         * @param totalCount      total count
         * @param positionOffset  item offset
         * @param isSwipingLeft   swiping left
         */
        void onPageOffsetReset(int position, int totalCount, float positionOffset, boolean isSwipingLeft);

    }

    /**
     * settled page index with record whether marked selected/deselected
     */
    private SparseBooleanArray settledPages = new SparseBooleanArray();
    /**
     * Record each page offset position
     */
    private SparseArray<Float> pageOffsets = new SparseArray<>();
    /**
     * Is force update page offset positions
     */
    private boolean forceUpdate;
    /**
     * delegate page scroll state to subscriber
     */
    private ScrollStateListener listener;

    /**
     * Count of indicator items
     */
    private int pageCount;

    /**
     * Defines currently scroll state
     */
    private int scrollState;


    /**
     * Currently check position in ViewPager
     */
    private int currentPosition;

    /**
     * Previous check position in ViewPager
     */
    private int previousPosition;


    /**
     * Last position offset value
     */
    private float lastPositionOffset;


    /**
     * Mark one page indicator data been selected
     *
     * @param index indicator index
     */
    private void markSettledSelected(int index) {
        if (null != listener) {
            listener.onPageSelected(index, pageCount);
        }
        settledPages.put(index, true);
    }

    /**
     * Mark one page indicator data been deselected
     *
     * @param index indicator index
     */
    private void markPageUnselected(int index) {
        if (null != listener) {
            listener.onPageDeselected(index, pageCount);
        }
        settledPages.put(index, false);
    }

    /**
     * Calculate each page indicator settings with offset position
     *
     * @param index          position index
     * @param offset         position offset(float value 0-1f)
     * @param isSwipingLeft  is swiping to left(first position)
     * @param isHiddenOffset is Offset is hidden
     */
    private void notifyPageOffset(int index, float offset, boolean isSwipingLeft, boolean isHiddenOffset) {
        if (forceUpdate || index == this.currentPosition || this.scrollState == 1 || isHiddenOffset) {
            if (null != listener) {
                listener.onPageOffsetChanged(index, pageCount, offset, isSwipingLeft);
            }
            pageOffsets.put(index, 1 - offset);
        }
    }

    /**
     * Calculate each page indicator settings with offset position
     *
     * @param index          position index
     * @param offset         position offset(float value 0-1f)
     * @param isSwipingLeft  is swiping to left(first position)
     * @param isHiddenOffset is Offset is hidden
     */
    private void updatePageOffset(int index, float offset, boolean isSwipingLeft, boolean isHiddenOffset) {
        if (forceUpdate ||
                index == this.previousPosition || this.scrollState == 1 ||
                ((index == this.currentPosition - 1 || index == this.currentPosition + 1) &&
                        pageOffsets.get(index, 0f) != 1) || isHiddenOffset) {
            if (null != listener) {
                listener.onPageOffsetReset(index, pageCount, offset, isSwipingLeft);
            }
            pageOffsets.put(index, offset);
        }
    }

    /**
     * Calculate currently offset position
     *
     * @param position currently position
     * @param offset   position offset
     * @param offsetPixels   position offset pixels
     */
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        float currentPositionOffset = position + offset;

        boolean leftInAnimation = false;
        // Recognize changed direction
        if (lastPositionOffset <= currentPositionOffset) {
            leftInAnimation = true;
        }
        if (scrollState == 0) {
            // Settle all pages other than the current one
            for (int i = 0; i < pageCount; i++) {
                if (i != currentPosition) {
                    if (!settledPages.get(i)) {
                        markSettledSelected(i);
                    }
                    if (pageOffsets.get(i, 0f) != 1) {
                        // Hidden offset
                        updatePageOffset(i, 1f, false, true);
                    }
                }
            }

            // Show current indexes offset info
            notifyPageOffset(currentPosition, 1f, false, true);
            markPageUnselected(currentPosition);
        } else {
            // Scrolling page(Tap mode or drag mode)
            if (currentPositionOffset == lastPositionOffset) {
                return;
            }
            // Swiping or animating

            // Select left or right page
            int nextPagePosition = position + 1;
            boolean isAnimatingLeft = false;
            if (offset == 0 && leftInAnimation) {
                // Swiping with turnaround
                isAnimatingLeft = true;
                nextPagePosition = position - 1;
            }
            for (int i = 0; i < pageCount; i++) {
                if (i != position && i != nextPagePosition) {
                    if (pageOffsets.get(i, 0f) != 1) {
                        updatePageOffset(i, 1, leftInAnimation, true);
                    }
                }
            }


            if (isAnimatingLeft) {
                float currentPageOffset = 1 - offset;
                updatePageOffset(nextPagePosition, currentPageOffset, true, false);
                notifyPageOffset(position, currentPageOffset, true, false);
            } else {
                if (leftInAnimation) {
                    // Swipe to right
                    updatePageOffset(position, offset, true, false);
                    notifyPageOffset(nextPagePosition, offset, true, false);
                } else {
                    // Swipe to left
                    float currentPageOffset = 1 - offset;
                    updatePageOffset(nextPagePosition, currentPageOffset, false, false);
                    notifyPageOffset(position, currentPageOffset, false, false);
                }
            }
        }
        lastPositionOffset = currentPositionOffset;
    }

    public int getScrollState() {
        return scrollState;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void setCurrentPosition(int currentPosition) {
        this.previousPosition = this.currentPosition;
        this.currentPosition = currentPosition;
        markPageUnselected(currentPosition);
        for (int i = 0; i < pageCount; i++) {
            // Settle all pages except current position
            if (i != this.currentPosition) {
                if (!settledPages.get(i)) {
                    markSettledSelected(i);
                }
            }
        }
    }

    public void setListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        settledPages.clear();
        pageOffsets.clear();
    }
}
