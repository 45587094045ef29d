package com.torvenix.downframework.data

import com.chad.library.adapter.base.entity.SectionEntity
import com.drasalia.downframework.data.entity.AppInfo

/** A row of the sectioned download list: a header with its title, or one download. */
class BmDownloadSection(override val isHeader: Boolean, val header: String?, val appInfo: AppInfo?) : SectionEntity
