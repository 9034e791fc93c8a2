/*
 * Declares a notification service contract that extends ARouter's IProvider, so an implementation
 * can be looked up through ARouter. It covers channel setup, service start, receiver registration,
 * showing messages and progress, updating, hiding and cancelling notifications.
 */
package com.lorvaria.base.router.main

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface INotificationProvider : IProvider{
    //检测权限
    fun checkPermission(context: Context?)
    //初始化渠道
    fun initChannel(context: Context?)
    //创建通知渠道
    fun createChannel(context: Context?)
    //启动服务
    fun startService(application: Application?)
    //注册广播
    fun registerReceiver(application: Application?)
    fun showNotification(context: Context?, msg: String?)
    /**
     * Progress is passed as a Float rather than an Int.
     */
    fun setProgress(context: Context?, progress: Float)
    //显示
    fun showMessage(msg: String?)
    //释放
    fun release()
    /**
     * 更新通知
     * isOngoing: true 不可取消
     * isSilent: 是否静默
     * priority: 显示优先级
     */
    fun updateNotification(context: Context?, id: Int, isOngoing: Boolean?, isSilent: Boolean?, priority: Int = 0)
    //隐藏
    fun hideNotification(context: Context?)
    //移除
    fun removeNotification(context: Context?)
    //关闭所有
    fun cancelAll()

}
