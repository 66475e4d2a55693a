/*
 * Shows a list of recharge products and opens RechargeWayActivity with the tapped product.
 * onCreate builds the list from JSON cached in per-account preferences, or from a bundled raw
 * resource when no cache exists. onResume starts a LoadChargeTask only while the static firstLoad
 * flag is true. Each row's view tag holds its index in goodsList, which onClick uses to find the
 * product.
 */
package com.fenverex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobo.model.ChargeGoods;
import com.fenverex.R;
import com.fenverex.model.UserSession;
import com.fenverex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout chargeListLayout;

    List<ChargeGoods> goodsList;

    /**
     * The preferences file name ends with the session account, so each account keeps its own
     * cached list.
     */
    public final SharedPreferences getChargePreferences() {
        return getSharedPreferences("cn.tallk.charge."
                + UserSession.getInstance().account, MODE_PRIVATE);
    }

    @Override
    protected final void onTabSelected(int id) {
        AppUtils.openCustomerService(this);
    }

    @Override
    public void onClick(View view) {
        // The tag is the row index set in initData, so a tap on the third row (tag 2) sends
        // goodsList.get(2).
        int id = (Integer) view.getTag();
        Intent intent = new Intent(this, RechargeWayActivity.class);
        intent.putExtra("goods", goodsList.get(id));
        openIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tab_recharge);
        setTitleText("充值");
        setRightButton("客服", 0);
        chargeListLayout = (LinearLayout) findViewById(R.id.ll_charge_list);
        chargeListLayout.removeAllViews();
        try {
            SharedPreferences preferences = getChargePreferences();
            String jsonString = preferences.getString("chargeJson", null);

            // Fall back to the bundled goods list when nothing is cached
            if (jsonString == null) {
                jsonString = readRawResource(R.raw.charge);
            }

            // Any failure in reading or parsing is only logged, leaving the list layout empty.
            initData(new JSONObject(jsonString));
        } catch (Exception e) {
            Log.e("RechargeActivity",
                    "get jsonString exception:\t" + e.getMessage());
        }
    }

    /**
     * Static, so it is shared by every instance in the process; nothing in this class sets it back
     * to true, so the load task starts once.
     */
    public static boolean firstLoad = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            new LoadChargeTask(this).execute();
        }
    }

    private void initData(JSONObject json) {
        goodsList = new ArrayList<ChargeGoods>();
        try {
            // Expects the products in the "list" array of the first element of "goodsList"; other
            // elements of that array are ignored.
            JSONArray goodsArray = json.getJSONArray("goodsList")
                    .getJSONObject(0).getJSONArray("list");
            for (int i = 0; i < goodsArray.length(); i++) {
                ChargeGoods goods = new ChargeGoods();
                JSONObject goodsJson = goodsArray.getJSONObject(i);
                goods.title = goodsJson.isNull("title") ? null : goodsJson
                        .getString("title");
                goods.gift = goodsJson.isNull("gift") ? null : goodsJson
                        .getString("gift");
                // price and type use getInt and throw when missing, which ends the loop; items
                // added before that stay, so if the third item lacks "price" the first two are
                // still shown.
                goods.price = goodsJson.getInt("price");
                goods.detail = goodsJson.isNull("detail") ? null : goodsJson
                        .getString("detail");
                goods.type = goodsJson.getInt("type");
                goods.tag = goodsJson.isNull("tag") ? null : goodsJson
                        .getString("tag");
                goods.goodsId = goodsJson.isNull("goodsId") ? null : goodsJson
                        .getString("goodsId");
                goodsList.add(goods);
            }
        } catch (Exception e) {
            Log.e("RechargeActivity", "initData exception:" + e.getMessage());
        }
        // With no products parsed the layout is left as it is.
        if (goodsList.size() > 0) {
            chargeListLayout.removeAllViews();
            for (int i = 0; i < goodsList.size(); i++) {
                ChargeGoods goods = goodsList.get(i);
                View chargeItem = LinearLayout.inflate(this,
                        R.layout.include_charge_item, null);
                TextView nameView = (TextView) chargeItem
                        .findViewById(R.id.tv_name);
                TextView giftView = (TextView) chargeItem
                        .findViewById(R.id.tv_gift);
                nameView.setText(goods.title);

                int resId = 0;
                // Only "hot" is matched ignoring case; the other tags must match exactly, and an
                // unknown tag leaves resId at 0, which draws no icon.
                if ("hot".equalsIgnoreCase(goods.tag)) {
                    resId = R.drawable.hot_icon;
                } else if ("特惠".equals(goods.tag)) {
                    resId = R.drawable.special_icon;
                } else if ("促销".equals(goods.tag)) {
                    resId = R.drawable.ic_reward;
                } else if ("限时促销".equals(goods.tag)) {
                    resId = R.drawable.ic_timer_reward;
                }

                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);

                // Any non-empty tag, known or not, selects the red color list; rows without a tag
                // use the black one.
                nameView.setTextColor(getResources()
                        .getColorStateList(
                                TextUtils.isEmpty(goods.tag) ? R.drawable.color_black2white
                                        : R.drawable.color_red2white));

                String detail = goods.detail;
                giftView.setText(detail);
                // The detail line is hidden when detail is null or empty.
                giftView.setVisibility(TextUtils.isEmpty(detail) ? View.GONE
                        : View.VISIBLE);
                chargeItem.setTag(i);
                chargeItem.setOnClickListener(this);
                chargeListLayout.addView(chargeItem);
            }
        }
    }
}
