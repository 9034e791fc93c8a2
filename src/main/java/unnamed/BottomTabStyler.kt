/*
 * Restyles bottom navigation tabs so that one index shows as selected. Each TabLayout tab carrying
 * a custom view and a NewTabDataBean tag gets a bold title and the bean's selected Lottie icon at
 * the chosen index, and a normal title and the unselected icon elsewhere. A second private pass
 * applies the same icon choice to LottieAnimationView children of a LinearLayout. Icons are loaded
 * through LottieHelper with the layout's context.
 */
package unnamed

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.lorvaria.cleaner.home.data.NewTabDataBean
import com.lorvaria.home.R
import com.google.android.material.tabs.TabLayout

/**
 * 底部TabLayout样式
 */
object BottomTabStyler {
    
    /**
     * 更新TabLayout的TabItem
     * @param tabLayout 底部滑动TabLayout
     * @param linearLayout 未使用
     * @param selectPos 当前选中下标
     */
    fun updateTabSelection(tabLayout: TabLayout, linearLayout: LinearLayout, selectPos: Int) {
        // selectPos is matched against each tab's position in tabLayout.
        updateTabItems(tabLayout, selectPos)
    }

    /**
     * 更新TabLayout的TabItem
     * @param selectPos 当前选中下标
     */
    private fun updateTabItems(tabLayout: TabLayout, selectPos: Int) {
        val tabCount = tabLayout.tabCount
        // With zero tabs nothing is touched.
        if (tabCount > 0) {
            for (index in 0 until tabCount) {
                val tab = tabLayout.getTabAt(index)
                if (tab != null) {
                    val view = tab.customView
                    if (view != null) {
                        // The tag is cast with a nullable cast, so a missing tag yields null but a
                        // tag of another type throws ClassCastException.
                        val dataBean = tab.tag as NewTabDataBean?
                        val iconView: LottieAnimationView = view.findViewById(R.id.tab_item_icon)!!
                        val titleView: TextView = view.findViewById(R.id.tab_item_text)!!
                        if (dataBean != null) {
                            // With three tabs and selectPos 1, tab 1 turns bold with iconSelected
                            // and tabs 0 and 2 go normal with iconUnSelect; a selectPos of -1
                            // leaves every tab unselected.
                            if (selectPos == index) {
                                /*选中*/
                                titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                LottieHelper.loadIcon(tabLayout.context, iconView, dataBean.iconSelected)
                            } else {
                                /*未选中*/
                                titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                                LottieHelper.loadIcon(tabLayout.context, iconView, dataBean.iconUnSelect)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新LinearLayout中的Tab图标
     * @param selectPos 当前选中下标
     */
    private fun updateLinearTabIcons(linearLayout: LinearLayout, selectPos: Int) {
        val count = linearLayout.childCount
        if (count > 0) {
            var index = 0
            while (index < count) {
                val view = linearLayout.getChildAt(index)
                // Every child is cast to LottieAnimationView, so a child of any other view type
                // throws ClassCastException.
                val logView = view as LottieAnimationView?
                if (logView != null) {
                    val dataBean = logView.tag as NewTabDataBean?
                    if (dataBean != null && dataBean.type == 1) {
                        // Positions here are child indexes of the LinearLayout, not tab indexes.
                        if (selectPos == index) {
                            /*选中*/
                            LottieHelper.loadIcon(linearLayout.context, logView, dataBean.iconSelected)
                        } else {
                            /*未选中*/
                            LottieHelper.loadIcon(linearLayout.context, logView, dataBean.iconUnSelect)
                        }
                    }
                }
                index++
            }
        }
    }
}
