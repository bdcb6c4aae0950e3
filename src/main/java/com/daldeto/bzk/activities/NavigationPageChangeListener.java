/*
 * Keeps the navigation bar's selection marker in step with a three-page pager. Selecting a page
 * stores and shows that page's icon, and scrolling moves the marker's left margin along with the
 * swipe, using the activity's screen width, left margin and icon width.
 */
package com.daldeto.bzk.activities;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout.LayoutParams;

import com.daldeto.resources.R;

class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {
    final NavigationActivity activity;

    NavigationPageChangeListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int index) {
        // An index outside 0 to 2 keeps the previous icon resource, which is then applied again.
        switch (index) {
            case 0:
                activity.selectedIconRes = R.drawable.account_selected;
                break;
            case 1:
                activity.selectedIconRes = R.drawable.game_selected;
                break;
            case 2:
                activity.selectedIconRes = R.drawable.setting_selected;
                break;
        }
        activity.selectIcon.setBackgroundResource(activity.selectedIconRes);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each page owns a third of the screen; for example, with a width of 1080 and a left
        // margin of 40, position 0 at offset 0.5 gives 40 + 0.5 × 360 = 220, and position 1 at
        // offset 0 gives 40 + 360 = 400.
        int itemWidth = activity.screenWidth / 3;

        if (position == 0) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) ((activity.leftMargin + positionOffset * itemWidth));
            activity.selectLayout.setLayoutParams(lp);
        }

        if (position == 1) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) ((activity.leftMargin + positionOffset * itemWidth + itemWidth));
            activity.selectLayout.setLayoutParams(lp);
        }

        // On the last page the marker is pinned at screenWidth − leftMargin − iconWidth, and the
        // offset is not used.
        if (position == 2) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = activity.screenWidth - activity.leftMargin - activity.iconWidth;
            activity.selectLayout.setLayoutParams(lp);
        }
    }
}
