/*
 * Builds the fixed personal-center menu once, in the constructor: every name in MENU becomes an
 * ItemData sharing one icon, and each row shows that name and icon.
 */
package com.zalravo.zczy_hz_minsys.user;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.zczy_hz_minsys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心功能菜单（点击按名称跳转，见 UserFragmentV2.onItemClick）
 */
public class ItemMenuAdapter extends BaseQuickAdapter<ItemMenuAdapter.ItemData, BaseViewHolder> {

    public static class ItemData {
        public final String name;
        public final int icon;

        public ItemData(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }
    }

    /**
     * Array order is display order; because clicks are matched by name, renaming an entry here
     * also needs the matching change in the click handler.
     */
    private static final String[] MENU = {"发货地址管理", "收货地址管理", "收件人管理", "货物名称管理", "我的草稿箱", "逾期运单处理",
            "运单异常管理", "变更管理", "回单签收", "押金管理", "保障服务", "积分管理", "评价管理", "我的培训", "问题反馈", "问卷调查",
            "客服满意度评价", "批量货管理", "发货确认", "违约管理", "回单确认"};

    public ItemMenuAdapter() {
        super(R.layout.user_menu_item, menu());
    }

    private static List<ItemData> menu() {
        List<ItemData> list = new ArrayList<>();
        for (String name : MENU) {
            // Every entry gets user_menu_icon, so rows differ only by their name.
            list.add(new ItemData(name, R.drawable.user_menu_icon));
        }
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemData item) {
        helper.setText(R.id.tv_name, item.name).setImageResource(R.id.iv_icon, item.icon);
    }
}
