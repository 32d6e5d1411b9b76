/*
 * Lets callers fetch CardViews by position, their count, a base elevation and a maximum elevation
 * factor.
 */
package com.talletia.channel.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

	  int MAX_ELEVATION_FACTOR = 8;

	  float getBaseElevation();

	  CardView getCardViewAt(int position);

    int getCount();
}
