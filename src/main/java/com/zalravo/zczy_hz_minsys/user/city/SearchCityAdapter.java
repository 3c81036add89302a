/*
 * Binds ChooseCityData search matches to the user_city_search_item row, one row per match.
 */
package com.zalravo.zczy_hz_minsys.user.city;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.zczy_hz_minsys.R;

public class SearchCityAdapter extends BaseQuickAdapter<ChooseCityData, BaseViewHolder> {
    public SearchCityAdapter() {
        super(R.layout.user_city_search_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCityData item) {
        // Spaces in showName become hyphens, so "Parent Child" shows as "Parent-Child". showName
        // must be non-null.
        helper.setText(R.id.tv_name, item.showName.replace(" ", "-"));
    }
}
