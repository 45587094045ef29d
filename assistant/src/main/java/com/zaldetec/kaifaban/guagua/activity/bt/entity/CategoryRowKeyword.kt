package com.zaldetec.kaifaban.guagua.activity.bt.entity

import java.io.Serializable

/** Part of a home app entry (BmHomeAppInfoEntity) as the server sends it; the app reads none of its fields. */
class CategoryRowKeyword : Serializable
