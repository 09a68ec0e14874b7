// Stand-in for the XB interactive-ad SDK's ad model (com.xb.interactivelibrary.bean), which the
// tree lacks: the fields of the ad server's answer that InteractiveAdView reads.
package com.xb.interactivelibrary.bean

class InteractiveAdBean(val image: String?, val impl: String?, val click: String?, val landing: String?)
