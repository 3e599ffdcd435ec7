// Stand-in for the maker's framework library banner adapter: supplies the pages of a BannerView.
package com.radish.framelibrary.banner;

import android.view.View;

public interface IBannerAdapter {

    int getCount();

    /** Returns the page for {@code position}; {@code convertView} is a recycled page or null. */
    View getView(int position, View convertView);
}
