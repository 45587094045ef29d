package com.zaldetec.kaifaban.guagua.activity.bt.homepage

/**
 * One tab of a multi-level tab bar (api/layout/v1/data-multi-tab/get-by-code); the tab beans
 * implement it. No caller reads a member of it yet.
 */
interface TagListEntity
