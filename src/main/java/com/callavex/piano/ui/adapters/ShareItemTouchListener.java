/*
 * Gives each share-list row pressed feedback and click handling through raw touch events. The
 * title switches to a pressed color on down and reverts on cancel or up. On up, the share item at
 * the listener's fixed position runs its action and the row's parent view is hidden. The touched
 * view's tag must hold a ShareViewHolder.
 */
package com.callavex.piano.ui.adapters;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.ShareItem;
import com.gsdfsfa.dfgdgdf.R;

final class ShareItemTouchListener implements View.OnTouchListener {
    final ShareListAdapder adapter;

    private final int pressedTextColor;
    private final int textColor;
    /**
     * Index into the adapter's items captured at construction; it must still point at this row's
     * item when the touch ends.
     */
    private int position;

    public ShareItemTouchListener(ShareListAdapder shareListAdapder, int position) {
        adapter = shareListAdapder;
        this.pressedTextColor = adapter.mContext.getResources().getColor(R.color.popup_text);
        this.textColor = adapter.mContext.getResources().getColor(R.color.share_list_item_text_color);
        this.position = position;
    }

    @SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
        if (v != null) {
        	ShareViewHolder holder = (ShareViewHolder) v.getTag();
        	
        	if (event.getAction() == MotionEvent.ACTION_DOWN) {
        		holder.title.setTextColor(pressedTextColor);
            } else {
            	if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            		holder.title.setTextColor(textColor);
	            }

        		if (event.getAction() == MotionEvent.ACTION_UP) {
        			holder.title.setTextColor(textColor);
        			
                    SimonLog.verbose("ContextMenuList", "onItemClick " + this.position);
                    ShareItem item = adapter.items.get(this.position);
                    final ShareItem.Action action = item.getAction();
                    if (action != null) {
                    	SimonLog.info("ShareAction", ">> onShareClick " + item.getType().toString());
                        action.execute();

                        // Hiding the parent closes the share list after the action has run; a
                        // parent that is not a View is left as it is.
                        ViewParent parent = v.getParent();
                        if ((parent != null) && (parent instanceof View) )
                        {
                        	((View)parent).setVisibility(View.GONE);
                        }
            		}
            	}	                		
            }	                	
        }
        // Returning true consumes every event, including moves, so this view keeps receiving the
        // gesture up to its up event and a separate OnClickListener on it does not fire.
        return true;
    }
}
