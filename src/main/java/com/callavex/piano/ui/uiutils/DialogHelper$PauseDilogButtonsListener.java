package com.callavex.piano.ui.uiutils;

/**
 * Receives which pause dialog button was pressed.
 */
public interface DialogHelper$PauseDilogButtonsListener{
    void onRestartClicked();
    void onResumeClicked();
    void onDoneClicked();
}
