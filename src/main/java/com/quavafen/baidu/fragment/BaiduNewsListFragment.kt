package com.quavafen.baidu.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.lorvaria.base.base.fragment.LayoutBaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quavafen.baidu.R
import com.obraren.content.info.InfoData

class BaiduNewsListFragment : LayoutBaseFragment() {

    private val mChannelNameList = arrayListOf("HOT", "热搜", "生活", "视频", "科技", "健康")
    private val mChannelIdList = arrayListOf("1", "5", "2", "3", "4", "6")

    private var mInfoLoader: List<InfoData>? = null

    private var mAdapter: FragmentStateAdapter? = null

    private lateinit var mediator: TabLayoutMediator

    private lateinit var mChannelPagerAdapter: ChannelPagerAdapter

    private var mPosition = 0

    private val mChannelFragments: MutableList<BaiduNewsContentFragment> = mutableListOf()

    //选中tab的颜色
    private val activeColor = Color.parseColor("#FFFFFF")

    //未选中
    private val normalColor = Color.parseColor("#FFFFFF")

    private val tabViews = ArrayList<TextView>()

    private var isFirstLoad = true

    private var isShowStatusBar = true


    companion object {

        private const val KEY_TYPE = "KEY_TYPE"

        private const val KEY_NOT_SHOW_STATUS_BAR = "KEY_NOT_SHOW_STATUS_BAR"

        private const val normalSize = 14F

        private const val TAG = "BaiduNewsListFragment"

        @JvmStatic
        fun newInstance(chanel: String? = null, isShowStatus: Boolean): BaiduNewsListFragment {
            val args = Bundle()
            args.putString(KEY_TYPE, chanel)
            args.putBoolean(KEY_NOT_SHOW_STATUS_BAR, isShowStatus)
            val fragment = BaiduNewsListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun lazyFetchData() {
        super.lazyFetchData()

        addStatusBarHeight()
        initChannelFragments()
        initRecycleView()
        initTabMediator()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isShowStatusBar = arguments?.getBoolean(KEY_NOT_SHOW_STATUS_BAR) ?: true
    }

    private fun addStatusBarHeight() {
        if (!isShowStatusBar) {
            return
        }
        val activity = this.activity
        if (activity != null) {
            BarUtils.setStatusBarVisibility(activity, true)
            BarUtils.setStatusBarLightMode(activity, false)
        }
        view?.findViewById<TabLayout>(R.id.tab_layout)!!.post {
            val statusBarHeight = BarUtils.getStatusBarHeight()
            val layoutParams = view?.findViewById<TabLayout>(R.id.tab_layout)!!.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight
            view?.findViewById<TabLayout>(R.id.tab_layout)!!.layoutParams = layoutParams
        }
    }


    override fun layoutResID(): Int {
        return R.layout.fragment_baidu_news_list
    }

    private fun initChannelFragments() {
        mChannelIdList.forEach {
            mChannelFragments.add(BaiduNewsContentFragment.newInstance(it))
        }
    }

    private fun initRecycleView() {
        val activity = this.activity ?: return
        mChannelPagerAdapter = ChannelPagerAdapter(mChannelFragments, activity)
        view?.findViewById<ViewPager2>(R.id.viewPager)!!.isUserInputEnabled = false
        view?.findViewById<ViewPager2?>(R.id.viewPager)?.apply {
            try {
                if (getChildAt(0) is RecyclerView) {
                    val recyclerView = getChildAt(0) as RecyclerView
                    recyclerView.clipChildren = false
                    recyclerView.clipToPadding = false
                }
            } catch (e: Exception) {
                // ignore Exception
            }
            offscreenPageLimit = mChannelFragments.size
            adapter = mChannelPagerAdapter
            clipChildren = false
            clipToPadding = false

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mPosition = position
                    for (i in 0..(tabViews.size - 1)) {
                        val textView = tabViews.getOrNull(i)
                        //未选中状态
                        textView?.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    val textView = tabViews.getOrNull(position)
                    textView?.setTextColor(Color.parseColor("#FFFFFF"))
                }
            })
        }
    }


    private fun initTabMediator() {
        if (mChannelNameList.size <= 1) {
            return
        }

        mediator = TabLayoutMediator(view?.findViewById<TabLayout>(R.id.tab_layout)!!, view?.findViewById<ViewPager2>(R.id.viewPager)!!) { tab, position ->
            val tabTextView = TextView(context)
            val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
            val colors = intArrayOf(activeColor, normalColor)
            val colorStateList = ColorStateList(states, colors)

            tabTextView.gravity = Gravity.CENTER_HORIZONTAL
            tabTextView.text = mChannelNameList[position]
            tabTextView.textSize = normalSize
            tabTextView.setTextColor(colorStateList)

            tab.setCustomView(tabTextView)
        }
        view?.findViewById<TabLayout>(R.id.tab_layout)!!.isTabIndicatorFullWidth = false
        mediator.attach()
    }

    private fun updateTabLayout(selectedIndex: Int) {
        tabViews.clear()
        if (mChannelNameList.size <= 1) {
            return
        }
        mChannelNameList.forEachIndexed { index, it ->
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            val textView = TextView(context)
            textView.layoutParams = layoutParams
            if (index == selectedIndex) {
                textView.setTextColor(Color.parseColor("#3A9BF6"))
            } else {
                textView.setTextColor(Color.parseColor("#333333"))
            }
            textView.text = it
            tabViews.add(textView)
        }
    }

}
