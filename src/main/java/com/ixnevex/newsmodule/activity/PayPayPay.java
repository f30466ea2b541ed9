package com.ixnevex.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

/**
 * 付费: the page a paid list item (type 100) opens. It names the item and its price and says that
 * it must be bought before it can be read; the item comes in the "data" extra.
 */
public class PayPayPay extends BaseBackActivity4NoDetail {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_pay_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleItem item = getIntent().getParcelableExtra("data");
        TextView title = findViewById(R.id.payContentTitle);
        TextView price = findViewById(R.id.payContentPrice);
        setTitle(R.string.pay_content_title);
        // Without the item the page still shows its fixed title, but the item title and price stay
        // as the layout has them.
        if (item != null) {
            title.setText(item.getTitle());
            // A missing or empty price leaves the price line blank instead of filling the price
            // string with nothing.
            price.setText(TextUtils.isEmpty(item.getPrice()) ? "" : getString(R.string.pay_content_price, item.getPrice()));
        }
    }
}
