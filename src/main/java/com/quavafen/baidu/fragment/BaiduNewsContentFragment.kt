package com.quavafen.baidu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obraren.content.info.InfoData

// 一个频道的资讯列表：内容来自内容模块，这里没有内容服务，所以列表为空
class BaiduNewsContentFragment : Fragment() {

    private val infoList = mutableListOf<InfoData>()

    companion object {
        private const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"

        @JvmStatic
        fun newInstance(channelId: String) = BaiduNewsContentFragment().apply {
            arguments = Bundle().apply { putString(KEY_CHANNEL_ID, channelId) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val info = infoList[position]
                    (holder.itemView as TextView).text = info.title
                    holder.itemView.setOnClickListener { info.onClick(it) }
                    info.onImpression(holder.itemView)
                }
                override fun getItemCount() = infoList.size
            }
        }
}
