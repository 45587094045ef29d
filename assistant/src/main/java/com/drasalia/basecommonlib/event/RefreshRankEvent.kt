package com.drasalia.basecommonlib.event

/**
 * 刷新排行榜单独监听
 */
class RefreshRankEvent {
}
