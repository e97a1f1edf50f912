/*
 * Lets a logged-in user edit their stage name, email, password and avatar, and shows
 * email-verification status and a logout link. onCreateView binds the views, then reads the
 * current Parse user to fill savedFullName and savedEmail, which become field hints, and starts a
 * background avatar download. An image that comes back through onActivityResult becomes
 * newThumbnail. The static helpers take the fragment as an argument. They compare the fields with
 * the saved values, validate them, write the non-empty ones onto the Parse user and save it in the
 * background with saveCallback, then store the uploaded thumbnail's URL as avatarURL.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.ui.activities.popups.ApprovedCoinsPopup;
import com.callavex.piano.user.BalanceHelper;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.utils.EmailValidator;
import com.callavex.piano.utils.ImageDiskCache;
import com.callavex.piano.utils.MD5Util;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.ThumbnailHelper;
import com.callavex.piano.utils.tasks.LoadThumbnailTask;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.ByteArrayOutputStream;

public class AccountUpdateFragment extends AccountUpdateBaseFragment {

	final static String TAG = AccountUpdateFragment.class.getSimpleName();

	EditText emailField;

	private TextView errorView;

	/**
	 * Read from the locally held user in fetchCurrentInfo; hasChangedFields compares against these
	 * values and updateHints shows them as hints.
	 */
	String savedEmail;
	
	String savedFullName;

	/**
	 * Set by requestVerifiedPopup and consumed by the next onResume, which shows the reward popup
	 * once and clears the flag.
	 */
	boolean showVerifiedPopup = false;

	private TextView coinsView;

	private View verifyEmailLayout;
	
	private TextView verifyEmailLink;
	
	private View.OnClickListener verifyEmailClickListener = new VerifyEmailClickListener(this);
	
	private View clearPasswordButton;

	private View clearEmailButton;

	private View clearStageNameButton;

	private View.OnClickListener updateClickListener = new UpdateClickListener(this);

	private Button updateButton;
	
	private View.OnClickListener thumbnailClickListener = new ThumbnailClickListener(this);

	/**
	 * hasPendingChanges compares this with newThumbnail by reference.
	 */
	Bitmap originalThumbnail;

	/**
	 * Set from a returned image in onActivityResult; saveUserInfo uploads it as PNG and
	 * saveAvatarUrl caches it.
	 */
	Bitmap newThumbnail;

	private ImageView thumbnailView;

	boolean thumbnailChanged;

	/**
	 * Kept so a newly picked image can cancel a download that is still running.
	 */
	private LoadThumbnailTask thumbnailTask;

	EditText passwordField;
	
	EditText stageNameField;
	
	SaveCallback saveCallback = new SaveAccountCallback(this);
	
	private View.OnClickListener logoutClickListener = new LogoutClickListener(this);
	
	private TextView logoutLink;

	VoidCallback logoutCallback;

	static void hideLoading() {
		LoadingActivity.finishLoading();
	}

	static void showLoading(AccountUpdateFragment fragment) {
		LoadingActivity.startLoading(fragment.getActivity());
	}

	/**
	 * Error code 202 maps to the email-in-use message; every other code gets the generic update
	 * error.
	 */
	static void showUpdateError(AccountUpdateFragment fragment, int errorCode) {
		fragment.showErrorMessage(errorCode == 202 ? R.string.popup_error_email_is_already_in_use : R.string.popup_update_account_error_message);
	}

	/**
	 * Stores the URL of the uploaded thumbnail as the user's avatar URL and caches the new thumbnail.
	 */
	static void saveAvatarUrl(AccountUpdateFragment fragment, Runnable onSaved) {
		ParseUser currentUser = SimonUser.getCurrentUser();
		// Does nothing when there is no user, no thumbnail file, or a file without a URL.
		// Otherwise onSaved is wrapped in SaveDoneRunnableCallback for the background save.
		if (currentUser != null) {
			ParseFile file = currentUser.getParseFile("thumbnail");
			if (file != null) {
				String url = file.getUrl();
				if (url != null && !url.isEmpty()) {
					currentUser.put("avatarURL", url);
					currentUser.saveInBackground(new SaveDoneRunnableCallback(fragment, onSaved));
					// The cache write happens at once, not after the save finishes, keyed by the
					// MD5 of the URL.
					ImageDiskCache.put(MD5Util.md5(url), fragment.newThumbnail);
				}
			}
		}
	}

	static boolean requestVerifiedPopup(AccountUpdateFragment fragment) {
		// Always returns true after setting the flag.
		fragment.showVerifiedPopup = true;
		return true;
	}

	/**
	 * @return true if any field or the thumbnail differs from the saved account data
	 */
	static boolean hasChangedFields(AccountUpdateFragment fragment) {
		// Empty fields count as unchanged, so clearing a field never counts as a change. For
		// example, with savedFullName "Ann", typing "Ann" is no change but "Anna" is. Any
		// non-empty password counts, and otherwise the thumbnail comparison decides.
		String fullName = fragment.stageNameField.getText().toString();
		if (!fullName.isEmpty() && !fullName.equals(fragment.savedFullName)) {
			return true;
		}
		String email = fragment.emailField.getText().toString();
		if (!email.isEmpty() && !email.equals(fragment.savedEmail)) {
			return true;
		}
		if (!fragment.passwordField.getText().toString().isEmpty()) {
			return true;
		}
		return fragment.hasPendingChanges();
	}

	static boolean validateFields(AccountUpdateFragment fragment) {
		String email = fragment.emailField.getText().toString();
		int errorId;
		// An empty email is allowed; only non-empty text is checked for format.
		if (!email.isEmpty() && !EmailValidator.isEmailValid(email)) {
			errorId = R.string.account_error_incorrect_email_format;
		}
		else {
			errorId = 0;
		}
		// The password check runs last, so a password of 1 to 5 characters replaces any email
		// error. For example, a bad email with password "abc" shows only the
		// popup_error_short_email string. The error view is updated either way, and it is cleared
		// when errorId stays 0.
		if (!fragment.passwordField.getText().toString().isEmpty() && fragment.passwordField.getText().toString().length() < 6) {
			errorId = R.string.popup_error_short_email;
		}
		fragment.showErrorMessage(errorId);
		return errorId == 0;
	}

	static void saveUserInfo(AccountUpdateFragment fragment) {
		// Without a current user nothing is shown or saved. Only non-empty fields are written, so
		// blank fields keep their stored values, and the email is set as the username too.
		ParseUser currentUser = SimonUser.getCurrentUser();
		if (currentUser != null) {
			// The loading screen is started here; this method does not finish it.
			LoadingActivity.startLoading(fragment.getActivity());
			String fullName = fragment.stageNameField.getText().toString();
			if (!fullName.isEmpty()) {
				currentUser.put("fullName", fullName);
			}
			String email = fragment.emailField.getText().toString();
			if (!email.isEmpty()) {
				currentUser.setEmail(email);
				currentUser.setUsername(email);
			}
			String password = fragment.passwordField.getText().toString();
			if (!password.isEmpty()) {
				currentUser.setPassword(password);
			}
			if (fragment.newThumbnail != null) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The new avatar is encoded as PNG into memory and attached as a new ParseFile
				// named thumbnail.png.
				fragment.newThumbnail.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] bytes = stream.toByteArray();
				currentUser.put("thumbnail", new ParseFile("thumbnail.png", bytes));
			}
			currentUser.saveInBackground(fragment.saveCallback);
		}
	}

	static void refreshCurrentInfo(AccountUpdateFragment fragment) {
		// Re-reads the user without reloading the avatar, so the image on screen is kept.
		fragment.fetchCurrentInfo(false);
	}

	static void clearFields(AccountUpdateFragment fragment) {
		// Emptying the fields lets their hints, which hold the saved values, show again.
		fragment.stageNameField.setText("");
		fragment.emailField.setText("");
		fragment.passwordField.setText("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_account_update, container, false);
		// Pan mode keeps the focused field visible when the keyboard opens, without resizing the
		// layout.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		clearStageNameButton = v.findViewById(R.id.clear_stage_name_button);
		clearEmailButton = v.findViewById(R.id.clear_email_button);
		clearPasswordButton = v.findViewById(R.id.clear_password_button);

		emailField = (EditText) v.findViewById(R.id.email);
		stageNameField = (EditText) v.findViewById(R.id.stage_name);
		passwordField = (EditText) v.findViewById(R.id.password);

		clearStageNameButton.setOnClickListener(new ClearTextClickListener(this, stageNameField));
		clearEmailButton.setOnClickListener(new ClearTextClickListener(this, emailField));
		clearPasswordButton.setOnClickListener(new ClearTextClickListener(this, passwordField));

		stageNameField.addTextChangedListener(new TextClearVisibilityWatcher(this, clearStageNameButton));
		emailField.addTextChangedListener(new TextClearVisibilityWatcher(this, clearEmailButton));
		passwordField.addTextChangedListener(new TextClearVisibilityWatcher(this, clearPasswordButton));

		updateButton = (Button) v.findViewById(R.id.update_button);
		updateButton.setOnClickListener(updateClickListener);

		errorView = (TextView) v.findViewById(R.id.error);

		logoutLink = (TextView) v.findViewById(R.id.logout_from_account_link);
		logoutLink.setOnClickListener(logoutClickListener);

		thumbnailView = (ImageView) v.findViewById(R.id.thumbnail);
		thumbnailView.setOnClickListener(thumbnailClickListener);

		verifyEmailLayout = v.findViewById(R.id.verify_your_email_layout);
		verifyEmailLink = (TextView) v.findViewById(R.id.verify_your_email_link);

		coinsView = (TextView) v.findViewById(R.id.coin);

		// Subscribers never see the coin reward; INVISIBLE keeps its space in the layout.
		if (SubscriptionsHelper.hasSubscription()){
			coinsView.setVisibility(View.INVISIBLE);
		}

		// fetch email, stage name & thumbnail from Parse
		updateEmailVerificationView();
		// fetchCurrentInfo sets savedFullName and savedEmail before it returns, so updateHints
		// must run after it; all three calls need the views bound above.
		fetchCurrentInfo(true);
		
		// Obtain what was saved earlier and display it as a hint
		updateHints();
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (showVerifiedPopup) {
			// Shows the email-verification reward; the flag is then cleared so the popup appears
			// only once.
			new ApprovedCoinsPopup.Builder(getActivity())
				.setCoinsCount(BalanceHelper.getVerifyEmailReward())
				.setTitle(getString(R.string.popup_approved_coins_title_email_verified))
				.show();
		
			showVerifiedPopup = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		SimonLog.verbose(TAG, "onActivityResult, requestCode" + requestCode + ",resultCode " + resultCode);

		if (returnedIntent != null) {
			SimonLog.dumpBundle(TAG, returnedIntent.getExtras());
		}

		// Results with request code 10 and RESULT_OK are read as a new avatar; all other results
		// are ignored.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			// A still-running avatar download is cancelled before the picked image is put into the
			// same view.
			if (thumbnailTask != null && !thumbnailTask.isCancelled()) {
				thumbnailTask.cancel(true);
			}
			
			// The assignment sits inside the test. A result without a bitmap therefore sets
			// newThumbnail to null, drops any earlier pick, and shows the failure toast.
			if (returnedIntent != null && (newThumbnail = getBitmapFromIntent(returnedIntent)) != null) {
				int dimension = getResources().getDimensionPixelSize(R.dimen.account_update_user_image_width);
				// Scaled to a square of that dimension and shown with rounded corners, while
				// newThumbnail keeps the square version.
				newThumbnail = ThumbnailHelper.scaleBitmap(newThumbnail, dimension, dimension);
				thumbnailView.setImageBitmap(ImageDiskCache.getRoundedCornerBitmap(newThumbnail));
			}
			else {
				Toast.makeText(getActivity().getApplicationContext(), getString(R.string.failed_to_upload_pic), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void fetchCurrentInfo(boolean fetchThumbnail) {
		SimonLog.verbose(TAG, "getCurrentInfo");

		ParseUser currentUser = SimonUser.getCurrentUser();

		if (currentUser != null) {

			try {
				// The fetch runs in the background and FetchUserCallback gets its result; anything
				// thrown while starting it is only printed.
				currentUser.fetchInBackground(new FetchUserCallback(this));
			}
			catch (Throwable e) {
				e.printStackTrace();
			}

			// Read from the user held now, before the fetch completes, so these may be the
			// previously cached values.
			savedFullName = currentUser.getString("fullName");
			savedEmail = currentUser.getEmail();	

			if (fetchThumbnail) {
				// A placeholder is shown first. avatarURL is preferred and the thumbnail file's
				// URL is the fallback; with neither, no download starts.
				thumbnailView.setImageResource(R.drawable.user_thumbnail_big);
				String avatarURL = currentUser.getString("avatarURL");
				if(avatarURL == null || avatarURL.isEmpty()){
				    final ParseFile file = currentUser.getParseFile("thumbnail");
				    if (file != null) {
				    	avatarURL = file.getUrl();
				    }
				}

				if (avatarURL != null && !avatarURL.isEmpty()) {

					thumbnailTask = new LoadThumbnailTask(thumbnailView);
					thumbnailTask.setLoadThumbnailCallback(new ThumbnailLoadCallback(this));

					// run on the thread pool instead of the default serial executor
					thumbnailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, avatarURL);
				}
			}
		}
		else {
			SimonLog.warning(TAG, "empty user");
		}
	}

	final void updateHints() {

		SimonLog.verbose(TAG, "updateHints");

		// A null saved value becomes an empty hint.
		String FullNameString = savedFullName != null ? savedFullName : "";
		String EmailString = savedEmail != null ? savedEmail : "";

		stageNameField.setHint(FullNameString);
		emailField.setHint(EmailString);
	}

	final void updateEmailVerificationView() {
		// Facebook, Google+ and anonymous users never see the verification row.
		if (SimonUser.isConnectedToFacebook() || SimonUser.isLoggedAnonymous()
				|| SimonUser.isConnectedToGooglePlus()) {

			verifyEmailLayout.setVisibility(View.GONE);
		}
		else {
			ParseUser user = ParseUser.getCurrentUser();
			// With no Parse user, the row keeps its current visibility.
			if (user == null) {
				return;
			}

			boolean emailVerified = user.getBoolean("emailVerified");
			boolean mailAwarded = BalanceTableWrapper.getInstance().didAwardedForEmailVerification();

			if (!emailVerified) {
				verifyEmailLayout.setVisibility(View.VISIBLE);
				verifyEmailLink.setOnClickListener(verifyEmailClickListener);

				// Before the award is paid, the coin view shows "+" and the reward, such as "+50"
				// for a reward of 50; after that it is hidden with GONE.
				if (!mailAwarded) {
					coinsView.setText("+" + String.valueOf(BalanceHelper.getVerifyEmailReward()));
				}
				else {
					coinsView.setVisibility(View.GONE);
				}

			}
			else {
				verifyEmailLayout.setVisibility(View.GONE);
			}
		}
	}

	final boolean hasPendingChanges() {
		// Compares by reference: any new bitmap object counts as a change even with identical
		// pixels, and two nulls mean no change.
		return originalThumbnail != newThumbnail;
	}

	private void showErrorMessage(int errorId) {
		// Zero means no error and clears the view.
		if (errorId != 0) {
			errorView.setText(errorId);
		}
		else {
			errorView.setText("");
		}
	}
	
	public void setLogoutCallback(VoidCallback logoutCallback) {
		this.logoutCallback = logoutCallback;
	}
}
