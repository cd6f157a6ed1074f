package com.jalnoren.app

/**
 * 安装与启动信息：是否首个安装版本，是否首次启动
 */
class AppInfoBean(val isFirstInstallVersion: Boolean, val isFirstLaunch: Boolean)
