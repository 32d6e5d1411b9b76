/*
 * Binds the four views that SelectGetMoneyMethodActivity2 marks with @Bind: bind looks up each id
 * in the source and casts the view into the matching target field, and unbind clears the same
 * fields.
 */
package com.solvirio.salesman.getmoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SelectGetMoneyMethodActivity2$$ViewBinder<T extends SelectGetMoneyMethodActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the source, and the field description
        // string is used in that error.
        view = finder.findRequiredView(source, R.id.will_pay_value_tv, "field 'will_pay_value_tv'");
        target.will_pay_value_tv = finder.castView(view, R.id.will_pay_value_tv, "field 'will_pay_value_tv'");
        view = finder.findRequiredView(source, R.id.code_img, "field 'code_img'");
        target.code_img = finder.castView(view, R.id.code_img, "field 'code_img'");
        view = finder.findRequiredView(source, R.id.code_img2, "field 'code_img2'");
        target.code_img2 = finder.castView(view, R.id.code_img2, "field 'code_img2'");
        view = finder.findRequiredView(source, R.id.ti_info, "field 'ti_info'");
        target.ti_info = finder.castView(view, R.id.ti_info, "field 'ti_info'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to the views after unbinding.
        target.will_pay_value_tv = null;
        target.code_img = null;
        target.code_img2 = null;
        target.ti_info = null;
    }
}
