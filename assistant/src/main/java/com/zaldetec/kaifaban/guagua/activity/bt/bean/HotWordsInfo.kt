/*
 * Holds a word set at construction and an id that starts at 0.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.bean

class HotWordsInfo(var word: String) {
    var id = 0
}
