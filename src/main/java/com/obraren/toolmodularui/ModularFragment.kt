package com.obraren.toolmodularui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvaria.cleaner.R

abstract class ModularFragment : Fragment() {
    private var model: ModularViewModel? = null
    private var head: View? = null
    private var foot: View? = null
    private var scrollOffset = 0
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = (model?.modules?.size ?: 0) + 2

        override fun getItemViewType(position: Int) = when (position) {
            0 -> 0
            itemCount - 1 -> 2
            else -> 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = when (viewType) {
                0 -> FrameLayout(parent.context).apply { head?.let { (it.parent as? ViewGroup)?.removeView(it); addView(it) } }
                2 -> FrameLayout(parent.context).apply { foot?.let { (it.parent as? ViewGroup)?.removeView(it); addView(it) } }
                else -> TextView(parent.context).apply { setPadding(32, 24, 32, 24) }
            }
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as? TextView)?.text = model?.modules?.getOrNull(position - 1)?.title
        }
    }

    open fun inflateLayout(): Int = R.layout.fragment_modular

    abstract fun initModel(): ModularViewModel

    open fun headView(): View? = null

    open fun footView(): View? = null

    open fun overlayItemDecoration(offset: Int) {}

    open fun requestData() {}

    fun getModel(): ModularViewModel? = model

    fun updateData() {
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        model = initModel()
        return inflater.inflate(inflateLayout(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        head = headView()
        foot = footView()
        val list = view.findViewById<RecyclerView>(R.id.rv_modular)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollOffset += dy
                overlayItemDecoration(scrollOffset)
            }
        })
        requestData()
    }
}
