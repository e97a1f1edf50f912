/*
 * Shows the account advantages from a string array resource, one list row per string, and closes
 * when the close button is clicked.
 */
package com.callavex.piano.ui.activities.popups;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.callavex.piano.ui.uiutils.DpiFixer;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Lists the advantages of having an account.
 */
public class WhyShouldConnectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new DpiFixer(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_why_should_connect);
        ((ListView) findViewById(R.id.advantage_list)).setAdapter(new ArrayAdapter<String>(this,
                R.layout.advantage_account_list_item, R.id.advantage_text,
                getResources().getStringArray(R.array.account_advantages)));
        AnalyticsWrapper.getAnalytics().trackScreen("Why should I connect");
    }

    public void onCloseClick(View v) {
        // No result is set, so a caller that used startActivityForResult receives RESULT_CANCELED.
        finish();
    }
}
