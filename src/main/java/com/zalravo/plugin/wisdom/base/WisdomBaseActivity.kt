package com.zalravo.plugin.wisdom.base

import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity

/**
 * 智运宝界面基类
 */
abstract class WisdomBaseActivity<VM : BaseViewModel> : BaseActivity<VM>()
