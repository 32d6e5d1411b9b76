/*
 * Fills one list row per Bank with its name, the last four characters of its card number, its
 * username and a logo image. Row views are recycled through a Holder kept as the view's tag, so
 * the findViewById lookups run only when a row is first inflated.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Bank;
import com.solvirio.salesman.utils.ImageLoaders;

import java.util.List;

public class DebitCardAdapter extends BaseGenericAdapter<Bank> {

    public DebitCardAdapter(Context context, List<Bank> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hold;
        if (convertView == null) {
            hold = new Holder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.debit_card_item, null);
            // The tag is set here once, and the else branch reads this same Holder back when the
            // view is reused.
            convertView.setTag(hold);

            hold.title = (TextView) convertView.findViewById(R.id.name);
            hold.img = (ImageView) convertView.findViewById(R.id.img);

            hold.detail = (TextView) convertView.findViewById(R.id.detail);
            hold.userName = (TextView) convertView.findViewById(R.id.tv_username);

        } else {
            hold = (Holder) convertView.getTag();
        }
        Bank item = list.get(position);
        // Appending "" makes the name text whatever its type, and a null name shows as "null".
        hold.title.setText(item.getName() + "");
        /** 只显示卡号后四位 **/
        String card_no = String.valueOf(item.getCard_no());
        // Example: a card number of 6222021234 becomes "1234". A value of four characters or fewer
        // is shown whole.
        if (card_no.length() > 4) {
            card_no = card_no.substring(card_no.length() - 4, card_no.length());
        }
        hold.detail.setText("尾号：" + card_no);
        hold.userName.setText(item.getUsername());
        // The gongshang_bank drawable is passed to ImageLoaders.display as the default image for
        // this row.
        ImageLoaders.display(context, hold.img, item.getImage(), R.drawable.gongshang_bank);
        return convertView;
    }

    class Holder {
        ImageView img;
        TextView title;
        TextView detail;
        TextView userName;
    }
}
