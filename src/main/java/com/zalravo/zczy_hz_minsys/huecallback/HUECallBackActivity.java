/*
 * An empty activity whose behavior all comes from AbstractLifecycleActivity.
 */
package com.zalravo.zczy_hz_minsys.huecallback;

import com.sfh.lib.ui.AbstractLifecycleActivity;

public class HUECallBackActivity extends AbstractLifecycleActivity {

}
