/*
 * Looks up the three views of one header grid cell by resource id, stores them in the matching
 * fields of the ViewHolder, and sets those fields back to null on unbind.
 */
package com.drarilor.business.supply.newui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class IndexHeaderAdapter$ViewHolder$$ViewBinder<T extends IndexHeaderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field text if the id is missing from the layout.
        // re_head_channel stays a plain View and needs no cast, while the image and title views
        // are cast to their field types.
        view = (View) finder.findRequiredView(source, R.id.re_head_channel, "field 're_head_channel'");
        target.re_head_channel = view;
        view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");

        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.re_head_channel = null;
        target.ivImage = null;
        target.tvTitle = null;
    }

}
