/*
 * Offers to get a catalog song for coins. The song comes from the arguments. On the first click of
 * the exchange button, the song is recorded as paid with coins and given the current play date, a
 * purchase entry is added, and the price is spent from the coin balance. Broadcasts then ask the
 * UI to refresh the balance and the lists, the song is started, and the dialog dismisses.
 */
package com.callavex.piano.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callavex.piano.user.BalanceHelper;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.user.songs.PaymentType;
import com.callavex.piano.user.songs.PurchasedSongsTable;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;
import com.gsdfsfa.dfgdgdf.R;

import java.util.Date;

public class ExchangePopup extends SimonDialogFragment implements View.OnClickListener {

	private CatalogSongEntry songEntry;
	/**
	 * False until the first exchange click, then true, so later clicks are ignored.
	 */
	private boolean exchangeInProgress;

	public static ExchangePopup newInstance(CatalogSongEntry song) {
		ExchangePopup retVal = new ExchangePopup();
		Bundle bd = new Bundle();
		bd.putParcelable("catalog_song_entry_extra", song);
		retVal.setArguments(bd);
		return retVal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be non-null, since onCreateView reads its price and title.
		songEntry = (CatalogSongEntry) getArguments().getParcelable("catalog_song_entry_extra");
		//Handle multiple Exchange button presses, used as lock
		exchangeInProgress = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_get_new_song, container, false);

		rootView.findViewById(R.id.exchange_btn).setOnClickListener(this);

		TextView descView1 = ((TextView) rootView.findViewById(R.id.get_new_song_description_first));
		// The string resource is formatted with price first, then title.
		descView1.setText(getString(R.string.get_new_song_description, songEntry.getPrice(), songEntry.getSongTitle()));

		setBackgroundColor();
		return rootView;
	}


	/**
	 * Runs only once per popup, because onClick sets exchangeInProgress after this returns.
	 */
	protected void onExchangeClicked() {
		(new MySongEntry.Builder(songEntry.getUID())).setPaymentType(PaymentType.COINS).
				setLastplayDate(new Date()).create().updateSong();
				PurchasedSongsTable.addAsync(
						new PurchasedSongsTable.Entry(songEntry.getPrice(), songEntry.getUID()));
		BalanceHelper.spendCoins(songEntry.getPrice(), "coins");
		
		//broadcasting update component in the UI
		getActivity().sendBroadcast(new Intent("action_update_balance_in_ui"));
		// Both actions are plain strings, so receivers must register exactly these names.
		getActivity().sendBroadcast(new Intent("update_lists"));
		SongListHelper.startBeforeSong(songEntry, getActivity());
		dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_btn:
			// Clicks run on the UI thread, so a queued second click sees the flag already set.
			if (!exchangeInProgress) {
				onExchangeClicked();
				exchangeInProgress = true;
			}
			break;
		}

	}

}
