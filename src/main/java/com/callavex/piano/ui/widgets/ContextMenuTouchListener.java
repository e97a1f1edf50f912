/*
 * On finger release, shows the owning menu list at the touched view's on-screen centre, optionally
 * adjusted by the list, then fires the view's click.
 */
package com.callavex.piano.ui.widgets;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.callavex.piano.utils.SimonLog;

final class ContextMenuTouchListener implements View.OnTouchListener
{
    final ContextMenuList menuList;

    ContextMenuTouchListener(ContextMenuList list)
    {
        menuList = list;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        boolean handled;
        // Action 1 is MotionEvent.ACTION_UP; every other action returns false, so those events are
        // not consumed here.
        if(event.getAction() == 1)
        {
            int location[] = new int[2];
            view.getLocationOnScreen(location);
            PointF viewPosition = new PointF(location[0], location[1]);
            // E.g. a view at (100, 200) that is 80 by 40 gives a centre of (140, 220); odd sizes
            // lose half a pixel to integer division.
            PointF center = new PointF((float)(viewPosition.x + (float)(view.getWidth() / 2)), (float)(viewPosition.y + (float)(view.getHeight() / 2)));
            SimonLog.verbose(menuList.TAG, (new StringBuilder("onTouch ")).append(String.format("x = %f ,  y = %f", new Object[] {
                Float.valueOf(center.x), Float.valueOf(center.y)
            })).toString());
            if(menuList.autoAdjustment)
                center = ContextMenuList.adjustPosition(menuList, center);
            menuList.show(center);
            // Because the touch is consumed, performClick keeps click listeners and accessibility
            // click handling in step.
            view.performClick();
            handled = true;
        } else
        {
            handled = false;
        }
        return handled;
    }
}
