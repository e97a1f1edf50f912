package com.callavex.piano.ui.fragments;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.callavex.piano.utils.LanguageUtils;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Base dialog with no frame and the app theme. It applies the app language and reports dismissal
 * with a result bundle to an optional listener.
 */
public class SimonDialogFragment extends DialogFragment
{
    /**
     * Told when the dialog is dismissed, with the bundle getResult returns.
     */
    public interface OnDissmissDialogFramentListener
    {
        void onDismiss(SimonDialogFragment fragment, Bundle params);
    }

    private SimonDialogFragment.OnDissmissDialogFramentListener dismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        try
        {
            // Any failure is only logged, so the dialog still opens in the current language.
            LanguageUtils.setLanguage(getActivity());
        }
        catch (Throwable e)
        {
            SimonLog.error("LanguageUtils", e.getMessage());
        }

    }

    /**
     * sets the window background to a semi transparent color.
     */
    protected void setBackgroundColor()
    {
        // 0x80000000 is black with alpha 0x80 (128 of 255, about half opaque). getDialog() must
        // already exist, as it does in onCreateView.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setOnDissmissListener(SimonDialogFragment.OnDissmissDialogFramentListener listener)
    {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (dismissListener != null)
        {
            // The listener receives getResult(), which is null unless a subclass overrides it.
            dismissListener.onDismiss(this, this.getResult());
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared on detach, so a dismiss after detaching notifies no listener.
        dismissListener = null;
    }

    /**
     * This method is to be overriden, and will return to the dismiss listener the required data
     * @return the result passed to the dismiss listener
     */
    protected Bundle getResult()
    {
        return null;
    }

}
