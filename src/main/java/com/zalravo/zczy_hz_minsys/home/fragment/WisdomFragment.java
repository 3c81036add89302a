/*
 * Hosts one child screen in tab_fragment_container and chooses it on each resume from the login's
 * senior-VIP flag. It shows a home screen when the flag is set, and a trial-failed screen when the
 * flag is clear or nobody is logged in. The field fragment records the child last added, so a
 * resume that needs the same type adds nothing, and hidden-state changes are passed on to it.
 */
package com.zalravo.zczy_hz_minsys.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.ui.BaseFragment;
import com.zalravo.plugin.wisdom.home.WisdomFirstTrialFaildFragment;
import com.zalravo.plugin.wisdom.home.WisdomHomeFragment;
import com.zalravo.zczy_hz_minsys.R;

public class WisdomFragment extends BaseFragment {
    /**
     * Child last added; null until the first onResume, and since instanceof is false for null,
     * that first resume always adds one.
     */
    private Fragment fragment;

    @Override
    public int getLayout() {
        return R.layout.home_wisdom_fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindView(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Forwards the hidden flag so the child learns when this tab is shown or hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            boolean seniorVip = login.getRelation().isSeniorVip();
            // Each branch adds a new child only when the current one is of the other type, so
            // repeated resumes with an unchanged flag start no transaction.
            if (seniorVip && !(fragment instanceof WisdomHomeFragment)) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                fragment = WisdomHomeFragment.Companion.newInstance();
                ft.add(R.id.tab_fragment_container, fragment);
                ft.commit();
            } else if (!seniorVip && !(fragment instanceof WisdomFirstTrialFaildFragment)) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                fragment = WisdomFirstTrialFaildFragment.newInstance();
                ft.add(R.id.tab_fragment_container, fragment);
                ft.commit();
            }
        } else {
            // With no login the trial-failed screen is chosen, the same as for a non-VIP login.
            if (!(fragment instanceof WisdomFirstTrialFaildFragment)){
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                fragment = WisdomFirstTrialFaildFragment.newInstance();
                ft.add(R.id.tab_fragment_container, fragment);
                ft.commit();
            }
        }
    }
}
