/*
 * Share action bound to one share item; executing it starts a new AftersongShareTask, which reads
 * both fields back to build and send the share.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.wrappers.ShareItem;

final class AftersongShareAction implements ShareItem.Action
{
    final AftersongFragment aftersongFragment;
    final ShareItem shareItem;

    AftersongShareAction(AftersongFragment aftersong, ShareItem item)
    {
        this.aftersongFragment = aftersong;
        this.shareItem = item;
    }

    public final void execute()
    {
        new AftersongShareTask(this).execute();
    }
}
