/*
 * Loads every game once and sorts the list. It shows the games whose name contains the search
 * field's text and redraws them on every text change. Tapping a game, or the other-games row,
 * answers the caller with that name and closes the screen.
 */
package com.lanberix.developerlibrary.ui

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.entity.AppItemBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.interfaces.EditTextChangeListenerImpl
import com.drasalia.basecommonlib.utils.MD5Util
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.SelectGameAdapter
import com.lanberix.developerlibrary.mvp.contract.SelectGameContract
import com.lanberix.developerlibrary.mvp.presenter.SelectGamePresenter

/**
 * Picks a game for a wish: all games grouped by letter, filtered by the typed keyword (highlighted
 * in the names), or "其他游戏". Answers result 100 with the name as "gameName".
 */
class SelectGameActivity : BamenMvpActivity<SelectGamePresenter>(), SelectGameContract.View {

    private val adapter = SelectGameAdapter()
    /**
     * The full sorted list; filtering always starts from it, so deleting characters brings games
     * back.
     */
    private var games: List<AppItemBean> = emptyList()

    override fun layoutId(): Int = R.layout.activity_select_game

    override fun initPresenter(): SelectGamePresenter = SelectGamePresenter()

    override fun initViews() {
        super.initViews()
        titleBar(getString(R.string.select_game))
        findViewById<RecyclerView>(R.id.rv_game).adapter = adapter
        adapter.setOnItemClickListener(object : SelectGameAdapter.OnItemClickListener {
            override fun onItemClick(data: AppItemBean) = pick(data.name)
        })
        findViewById<View>(R.id.tv_other).setOnClickListener { pick("其他游戏") }
        findViewById<EditText>(R.id.et_find).addTextChangedListener(object : EditTextChangeListenerImpl() {
            // Every edit filters again from the full list using the trimmed text, so spaces at
            // either end are ignored.
            override fun afterTextChanged(s: Editable) = show(s.toString().trim())
        })
        mPresenter.getGameAll(MD5Util.getPublicParams())
    }

    override fun setGameAll(data: DataObject<List<AppItemBean>>) {
        if (data.status == 1 && data.content != null) {
            // Sorting uses the letters field upper-cased, so case doesn't split the groups.
            // sortedBy is stable, so games with equal letters keep the server's order.
            games = data.content.sortedBy { it.letters.uppercase() }
            // Text typed before the reply arrived is applied now.
            show(findViewById<EditText>(R.id.et_find).text.toString().trim())
        } else {
            toast(if (data.msg.isNullOrEmpty()) getString(R.string.network_err) else data.msg)
        }
    }

    private fun show(keyword: String) {
        // Case is ignored, and an empty keyword matches every game.
        adapter.setData(games.filter { it.name.contains(keyword, ignoreCase = true) })
        adapter.setKeyWord(keyword)
    }

    private fun pick(name: String) {
        // The caller gets result code 100 and reads the name from the "gameName" extra.
        setResult(100, Intent().putExtra("gameName", name))
        finish()
    }

    companion object {
        fun start(activity: Activity) {
            // The request code is 100, the same number as the result code.
            activity.startActivityForResult(Intent(activity, SelectGameActivity::class.java), 100)
        }
    }
}
