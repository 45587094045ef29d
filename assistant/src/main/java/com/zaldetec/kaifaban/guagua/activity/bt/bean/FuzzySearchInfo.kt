package com.zaldetec.kaifaban.guagua.activity.bt.bean

import java.io.Serializable

/**
 * One app-name suggestion of the search (api/search/v1/app/fuzzySearch). No caller reads a field
 * of it yet.
 */
class FuzzySearchInfo : Serializable
