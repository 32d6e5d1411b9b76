/*
 * Binds product rows that show an image loaded through ImageLoaders, the name, a shelf-status
 * label and the price after a yuan sign. Rows are recycled through a ViewHolder in the view tag,
 * and their data comes from the list passed to the constructor.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Product;
import com.solvirio.salesman.utils.ImageLoaders;

import java.util.List;

public class ProductAdapter extends BaseGenericAdapter<Product> {
    /**
     * The same list reference the base constructor receives; getView reads this field, not the
     * base class's list.
     */
    List<Product> preOrderDetails;

    public ProductAdapter(Context context, List<Product> preOrderDetails) {
        super(context, preOrderDetails);
        this.preOrderDetails = preOrderDetails;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.product_type_items, null);
            holder.imgproduct_pic = (ImageView) convertView.findViewById(R.id.imgproduct_pic);
            holder.productnum_name = (TextView) convertView.findViewById(R.id.productnum_name);
            holder.txtdisplay = (TextView) convertView.findViewById(R.id.txtdisplay);
            holder.txtorginPrice = (TextView) convertView.findViewById(R.id.txtorginPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is requested on every bind so a recycled row is redrawn for its new product,
        // with R.drawable.menu_default passed as the default image.
        ImageLoaders.display(context, holder.imgproduct_pic, preOrderDetails.get(position).getImage(),
                R.drawable.menu_default);
        holder.productnum_name.setText(preOrderDetails.get(position).getName());
        // Only the exact string "Y" selects the first label; any other value, including lowercase
        // "y", picks the second. A null display value would throw here.
        if (preOrderDetails.get(position).getDisplay().equals("Y")) {
            holder.txtdisplay.setText("上架");
        } else {
            holder.txtdisplay.setText("下架");
        }
        // String concatenation puts the price value after the currency sign unchanged, so any
        // formatting, such as decimal places, comes from getPrice.
        holder.txtorginPrice.setText("¥"+preOrderDetails.get(position).getPrice());
        return convertView;
    }

    private class ViewHolder {
        ImageView imgproduct_pic;
        TextView productnum_name;
        TextView txtdisplay;
        TextView txtorginPrice;
        LinearLayout ll_income;
        TextView tv_totalPrize;
        TextView tv_prize;
        TextView tv_state;
    }

}
