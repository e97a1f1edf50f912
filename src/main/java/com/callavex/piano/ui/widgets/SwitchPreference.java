/*
 * Preference row that shows a Switch from a custom layout. The switch starts from the persisted
 * boolean, true by default, and each toggle is written back and passed to the change listeners.
 * setChecked works before binding by going straight to persistence.
 */
package com.callavex.piano.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

public class SwitchPreference extends Preference implements CompoundButton.OnCheckedChangeListener {
	private static final String TAG = SwitchPreference.class.getSimpleName();

	private Switch switchView;

	public SwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchPreference(Context context, AttributeSet attrs, int def) {
		super(context, attrs, def);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// If inflation throws, the message is logged and null is returned.
		View v = null;
		try {
			LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.switch_preference_layout, parent, false);
		} catch (Exception e) {
			SimonLog.debug(TAG, e.getMessage());
		}
		return v;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		try {
			// The switch has the id seekbar in the layout; a missing view or wrong type is caught
			// and printed, leaving the row unbound.
			switchView = (Switch) view.findViewById(R.id.seekbar);
			switchView.setChecked(getPersistedBoolean(true));
			switchView.setOnCheckedChangeListener(this);
			TextView tv = (TextView) view.findViewById(R.id.title);
			tv.setText(getTitle());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The value is stored first, then listeners are notified; their return value does not
		// change what is stored.
		persistBoolean(isChecked);
		callChangeListener(isChecked);
	}

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Falls back to true when the XML default is absent.
        return a.getBoolean(index, true);
    }

    public  void setChecked(boolean b) {
        // Before the view is bound switchView is null, so the value goes straight to persistence
        // and listeners with a null button.
        if(null != switchView){
            switchView.setChecked(b);
        }
        else {
            onCheckedChanged(null,b);
        }
    }
}
