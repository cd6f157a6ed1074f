package com.jalnoren.bean

class OpenAppBean {
    var url: String? = null
    var appKey: String? = null
    var appName: String? = null
    var googleUTM: String? = null
}
