package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class TabPagerAdapter {

    /**
     * 数据观察者
     */
    private final DataSetObservable observable = new DataSetObservable();

    /**
     * 注册一个观察者
     *
     * @param observer 观察者
     */
    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    /**
     * 注销一个观察者
     *
     * @param observer 观察者
     */
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * 改变数据，会通知观察者们刷新界面
     */
    public final void notifyDataChanged() {
        observable.notifyChanged();
    }

    /**
     * 使原本的数据失效，会通知观察者们刷新界面
     */
    public final void invalidateData() {
        observable.notifyInvalidated();
    }

    /**
     * 页面的个数，也就是adapter有多少条数据
     *
     * @return 页面个数
     */
    public abstract int getCount();

    /**
     * 创建一个指示器，指示器代表当前在哪个页面
     *
     * @param context 上下文
     * @return 指示器
     */
    public abstract PageChangeListener createIndicator(Context context);

    /**
     * 制作某个位置需要展示的View
     *
     * @param context  上下文
     * @param position 位置
     * @return 制作完成的View
     */
    public abstract TabItemView createItemView(Context context, int position);

    /**
     * 每个item需要占据的宽度，也就是每个item的比重
     *
     * @param context  上下文
     * @param position 位置
     * @return 需要的宽度，数值越大需要的空间就越大
     */
    public float getItemWidth(Context context, int position) {
        return 1f;
    }
}
