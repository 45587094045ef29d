/*
 * Shows the "my script" pager screen and launches the game for a chosen script. A script stored
 * through setCurrentScript is read by later activity results. A code-10 result goes to
 * ScreenShotUtil and, on success, to startAppScript, which matches the script's game aliases
 * against installed apps from ShaheUtils. One match opens directly through openGame; none or
 * several show the floating game-and-auth window with request code 6, and an OK code-6 result
 * carries a name and package that are opened the same way.
 */
package com.lanberix.assistant.ui.activity

import android.content.Intent
import com.lanberix.assistant.sandbox.data.AppInfo
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.angel.nrzs.R
import com.flyco.tablayout.SlidingTabLayout
import com.lanberix.assistant.adapter.MyScriptAdapter
import com.lanberix.assistant.sandbox.utils.ShaheUtils
import com.lanberix.assistant.utils.FloatingWindowManager
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil
import com.drasalia.basecommonlib.base.BaseActivity
import com.drasalia.basecommonlib.entity.LocalGameListBean
import com.drasalia.basecommonlib.entity.ScriptBean
import com.drasalia.basecommonlib.utils.AppUtils
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar

import org.jdeferred.DoneCallback

/**
 * 我的脚本
 */
class MyScriptActivity : BaseActivity()  {
    /**
     * The code-10 path and startAppScript force this non-null.
     */
    private var currentSelectedScript: ScriptBean? = null
    override fun layoutId(): Int {
        return com.lanberix.assistant.R.layout.activity_rencent_script_list
    }


    /**
     * Wires the back button to finish and binds the tab strip to the pager backed by
     * MyScriptAdapter.
     */
    override fun initViews() {
        val actionBar = findViewById<BamenActionBar>(R.id.action_bar)
        actionBar.setActionBarBackgroundColor("#ffffff")
        actionBar.setBackBtnResource(com.lanberix.assistant.R.drawable.back_black)
        actionBar.setMiddleTitle(com.lanberix.assistant.R.string.my_script, "#000000")
        actionBar.backBtn?.setOnClickListener { v: View? ->
            finish()
        }
        val adapter = MyScriptAdapter(supportFragmentManager)
        val vpApp = findViewById<ViewPager>(com.lanberix.assistant.R.id.vp_app)
        vpApp.adapter = adapter
        val mTabLayout = findViewById<SlidingTabLayout>(com.lanberix.assistant.R.id.tablayout)
        // The tabs are hidden unless AppUtils.isShowBuyAloneScript() is true, but the pager is
        // still bound to them.
        mTabLayout.visibility = if (AppUtils.isShowBuyAloneScript()) View.VISIBLE else View.GONE
        findViewById<SlidingTabLayout>(com.lanberix.assistant.R.id.tablayout).setViewPager(findViewById<ViewPager>(com.lanberix.assistant.R.id.vp_app))
    }

    fun setCurrentScript(currentSelectedScript: ScriptBean) {
        this.currentSelectedScript = currentSelectedScript
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: with a selected script named A and picked name B, openGame(B, A, package) runs;
        // with no selected script, openGame(B, B, package).
        if (requestCode == 6 && resultCode == RESULT_OK) {
            val name = data?.getStringExtra("name")
            val packageName = data?.getStringExtra("packageName")
            // With a selected script, its name is the script to load; otherwise the picked name
            // serves for both.
            val scriptGameName = if (currentSelectedScript != null) currentSelectedScript?.scriptName else name
            // A missing name, or a selected script with a null name, shows the toast; packageName
            // may stay null.
            if (name != null && scriptGameName != null) {
                openGame(name, scriptGameName, packageName)
            } else {
                toast("选择本地游戏异常")
            }
        } else if (requestCode == 10) {
            // ScreenShotUtil gets every code-10 result, cancelled ones included.
            ScreenShotUtil.activityResult(this, requestCode, resultCode, data)
            if (resultCode == RESULT_OK) {
                // setCurrentScript must have run first; a null script throws here.
                if (currentSelectedScript!!.gameAliasList.isNotEmpty()) {
                    startAppScript(currentSelectedScript!!.gameAliasList)
                } else {
                    // With no aliases, the script's own game name becomes a one-entry alias list.
                    val gameAliasListBean = ScriptBean.GameAliasListBean()
                    gameAliasListBean.name = currentSelectedScript!!.gameName
                    startAppScript(mutableListOf(gameAliasListBean))
                }
            }
        }
    }




    /**
     * Installed apps are only available inside the getAppList callback, so matching and the branch
     * on the match count both run there.
     */
    fun startAppScript(aliasGameNames: List<ScriptBean.GameAliasListBean>) {
        val localGameListBeans: MutableList<LocalGameListBean> = mutableListOf()
        ShaheUtils.getAppList(object : DoneCallback<ArrayList<AppInfo>> {
            override fun onDone(appList: ArrayList<AppInfo>?) {
                // Every alias is compared with every app by exact app name, and each hit adds an
                // entry. Example: aliases X and X with one installed app X give two entries and
                // the several-matches branch. A null app list gives no entries.
                for (aliasGameName in aliasGameNames) {
                    if (appList != null) {
                        for (info in appList) {
                            val appDetailsBean = ShaheUtils.getAppDetailsBean(info)
                            // A null details bean for a listed app throws here.
                            if (aliasGameName.name == appDetailsBean!!.appName) {
                                val localGameListBean = LocalGameListBean()
                                localGameListBean.gameName = appDetailsBean.appName
                                localGameListBean.packageName = appDetailsBean.packageName
                                localGameListBeans.add(localGameListBean)
                            }
                        }
                    }
                }
                // Both arms open the game on one match and show the window on none or several.
                // They differ only in the list offered when nothing matched.
                if (aliasGameNames.size == 1) {
                    if (localGameListBeans.size == 0) {
                        FloatingWindowManager.showGameAndAuthFloatingWindow(this@MyScriptActivity,
                            currentSelectedScript!!, aliasGameNames, 6)
                    } else if (localGameListBeans.size == 1) {
                        // The engine loads the script by its name, as in onActivityResult.
                        openGame(localGameListBeans[0].gameName, currentSelectedScript!!.scriptName,
                            localGameListBeans[0].packageName)
                    } else {
                        FloatingWindowManager.showGameAndAuthFloatingWindow(this@MyScriptActivity,
                            currentSelectedScript!!, localGameListBeans, 6)
                    }
                } else {
                    // The script's full alias list is offered here, which equals aliasGameNames
                    // when called from onActivityResult.
                    if (localGameListBeans.size == 0) {
                        FloatingWindowManager.showGameAndAuthFloatingWindow(this@MyScriptActivity,
                            currentSelectedScript!!, currentSelectedScript!!.gameAliasList, 6)
                    } else if (localGameListBeans.size == 1) {
                        openGame(localGameListBeans[0].gameName, currentSelectedScript!!.scriptName,
                            localGameListBeans[0].packageName)
                    } else {
                        FloatingWindowManager.showGameAndAuthFloatingWindow(this@MyScriptActivity,
                            currentSelectedScript!!, localGameListBeans, 6)
                    }
                }
            }
        })
    }

    private fun openGame(gameName: String, scriptGameName: String, packageName: String?) {
        // The completion lambda is empty, so nothing reacts when the handle finishes.
        ShaheUtils.runGameHandle(this, gameName, scriptGameName, packageName) { }
    }

}
