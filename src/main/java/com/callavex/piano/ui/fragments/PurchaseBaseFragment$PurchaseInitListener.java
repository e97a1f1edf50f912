/*
 * Callback reporting whether purchase setup succeeded, with an error code.
 */
package com.callavex.piano.ui.fragments;

public interface PurchaseBaseFragment$PurchaseInitListener
{

    public abstract void purchaseInitDone(boolean initResult, int errorCode);

}
