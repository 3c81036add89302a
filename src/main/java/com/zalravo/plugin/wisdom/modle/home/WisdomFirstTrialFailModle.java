/*
 * Declares a view model that adds nothing to its base class.
 */
package com.zalravo.plugin.wisdom.modle.home;

import com.sfh.lib.mvvm.service.BaseViewModel;

public class WisdomFirstTrialFailModle extends BaseViewModel {

}
