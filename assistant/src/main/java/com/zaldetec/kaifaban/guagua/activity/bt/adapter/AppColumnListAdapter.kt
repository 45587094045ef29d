package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.content.Context
import com.drasalia.basecommonlib.bean.AppInfoEntity

/**
 * The app rows of a column (the new-game launches, the top list): the common app rows with their
 * download buttons; title names the column.
 */
class AppColumnListAdapter(ctx: Context?, data: MutableList<AppInfoEntity>?, val title: String?) :
    AppCommonAdapter(data ?: mutableListOf(), false)
