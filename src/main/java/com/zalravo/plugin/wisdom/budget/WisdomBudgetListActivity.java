/*
 * Hosts three tabs ("全部", "收入", "支出") over a shared content area, each backed by a fragment built
 * with the same subsidiary and business type. startContentUI packs those two values into the
 * intent, and onCreate reads them back before building the tabs. The fragment list and the
 * tab-title list are filled in the same order and handed together to
 * ZCZYFragmentChangeManager.inject. The first tab is then selected.
 */
package com.zalravo.plugin.wisdom.budget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.tablayout.ZCZYFragmentChangeManager;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.budget.WisdomBudgetVehicleModle;

import java.util.ArrayList;

public class WisdomBudgetListActivity extends AbstractLifecycleActivity<WisdomBudgetVehicleModle> {
    private String subsidiaryId;
    private String businessType;
    private CommonTabLayout commonTabLayout;
    private WisdomBudgetAllFragment wisdomBudgetAllFragment;
    private WisdomBudgetIncomeFragment wisdomBudgetIncomeFragment;
    private WisdomBudgetExpenditureFragment wisdomBudgetExpenditureFragment;

    /**
     * The extra keys written here are the ones onCreate reads; a caller that starts this activity
     * another way gets null for both.
     */
    public static void startContentUI(Context context, String subsidiaryId, String businessType) {
        Intent intent = new Intent(context, WisdomBudgetListActivity.class);
        intent.putExtra("subsidiaryId", subsidiaryId);
        intent.putExtra("businessType", businessType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_budget_list_activity);
        subsidiaryId = getIntent().getStringExtra("subsidiaryId");
        businessType = getIntent().getStringExtra("businessType");
        // Runs after the extras are read, because initView passes them on to every fragment.
        initView();
    }

    private void initView() {
        UtilStatus.initStatus(this, -1);
        commonTabLayout = findViewById(R.id.common_tab_layout);
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        commonTabLayout.setVisibility(View.VISIBLE);
        // All three fragments get identical arguments; they differ only in the records each one
        // requests.
        wisdomBudgetAllFragment = WisdomBudgetAllFragment.newFragmnet(subsidiaryId, businessType);
        wisdomBudgetIncomeFragment = WisdomBudgetIncomeFragment.newFragmnet(subsidiaryId, businessType);
        wisdomBudgetExpenditureFragment = WisdomBudgetExpenditureFragment.newFragmnet(subsidiaryId, businessType);
        fragments.add(wisdomBudgetAllFragment);
        fragments.add(wisdomBudgetIncomeFragment);
        fragments.add(wisdomBudgetExpenditureFragment);
        // The titles are added in the same order as the fragments, so index 0 is all records,
        // index 1 is income and index 2 is expenditure; reordering one list without the other
        // would mismatch tab and content.
        ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>(2);
        CommonTabEntity commonTabEntity1 = new CommonTabEntity();
        commonTabEntity1.title = "全部";
        CommonTabEntity commonTabEntity2 = new CommonTabEntity();
        commonTabEntity2.title = "收入";
        CommonTabEntity commonTabEntity3 = new CommonTabEntity();
        commonTabEntity3.title = "支出";
        mTabEntitys.add(commonTabEntity1);
        mTabEntitys.add(commonTabEntity2);
        mTabEntitys.add(commonTabEntity3);
        ZCZYFragmentChangeManager.inject(commonTabLayout, mTabEntitys, this, getSupportFragmentManager(), R.id.fyContent, fragments);
        // Selects the first tab after injection so the screen opens on the combined list.
        commonTabLayout.setCurrentTab(0);
    }
}
