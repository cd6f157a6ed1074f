package com.jalnoren.listeners

interface BBAdListener {
    fun onAdShow()

    fun onAdFailed(msg: String)
}
