/*
 * Popup activity confirming that a verification email was sent. It shows the coin reward for
 * verifying, from BalanceHelper, both in the description and as "+N", and the OK button finishes
 * it.
 */
package com.callavex.piano.ui.activities.popups;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callavex.piano.ui.uiutils.DpiFixer;
import com.callavex.piano.ui.widgets.SquareTextView;
import com.callavex.piano.user.BalanceHelper;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

public class EmailSentActivity extends Activity {
    private static final String TAG = EmailSentActivity.class.getSimpleName();
    public static final String ACTION_FINISH_APP = "actionFinishApp";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SimonLog.verbose(TAG, ">> onCreate");
        // DpiFixer is created before super.onCreate and the layout, so whatever it does to this
        // activity happens before any view exists.
        new DpiFixer(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_sent_popup);
        int reward = BalanceHelper.getVerifyEmailReward();
        TextView title = (TextView) findViewById(R.id.title);
        TextView description = (TextView) findViewById(R.id.description);
        Button ok = (Button) findViewById(R.id.ok_button);

        ok.setText(R.string.email_sent_btn_text);
        // The reward is the format argument of email_sent_description, so a placeholder in that
        // string receives it, e.g. 50.
        String desc = String.format(getString(R.string.email_sent_description), reward);
        title.setText(getString(R.string.email_sent_title));
        description.setText(desc);
        ((SquareTextView)findViewById(R.id.coins_for_verification)).setText("+" + reward);

        SimonLog.verbose(TAG, "<< onCreate");
    }

    public void onOkClick(final View v) {
        SimonLog.verbose(TAG, "onOkClick");
        finish();
    }
}
