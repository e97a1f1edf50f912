/*
 * Chooses between merging and linking after the googlePlusId lookup. If some Parse user already
 * has that id, it calls the mergeUsers cloud function with the current user as target and the
 * first match as source, then continues in MergeUsersCallback. If none does, it writes the Google+
 * profile onto the current user, saves it and continues in CurrentUserSaveCallback.
 */
package com.callavex.piano.wrappers.parse;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.googleplus.GooglePlusUserInfo;
import com.parse.FindCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.List;

final class MergeUsersQueryCallback implements FindCallback<ParseUser> {
	final GooglePlusInfoCallback infoCallback;
	final GooglePlusUserInfo userInfo;

	MergeUsersQueryCallback(GooglePlusInfoCallback callback, GooglePlusUserInfo userInfo) {
		this.infoCallback = callback;
		this.userInfo = userInfo;
	}

	@Override
	public final void done(final List<ParseUser> users, final ParseException err) {
		// A null or empty list takes the linking branch, including the null list that comes with a
		// failed query.
		if (null != users && !users.isEmpty()) {

			final HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userToId", SimonUser.getCurrentUser().getObjectId());
			// Only the first match is used as the merge source; any further users with the same id
			// are not touched.
			params.put("userFromId", users.get(0).getObjectId());
			ParseCloud.callFunctionInBackground("mergeUsers", params, new MergeUsersCallback(this));

		} else {
			final ParseUser currUser = SimonUser.getCurrentUser();
			if (currUser != null) {

				// fullName and avatarURL are written without a check, while the name parts and
				// birthday below are written only when present, so an absent value leaves the
				// stored field as it was.
				currUser.put("googlePlusId", userInfo.getId());
				currUser.put("fullName", userInfo.getName());
				if (userInfo.getFirstName() != null) {
					currUser.put("firstName", userInfo.getFirstName());
				}
				if (userInfo.getLastName() != null) {
					currUser.put("lastName", userInfo.getLastName());
				}
				currUser.put("avatarURL", userInfo.getAvatarUrl());
				if (userInfo.getBirthday() != null) {
					currUser.put("birthday", userInfo.getBirthday());
				}

				currUser.saveInBackground(new CurrentUserSaveCallback(this));
			} else {
				// With no current user, neither path can run, so the lookup ends here with a null
				// user.
				SimonLog.debug(ParseHelper.TAG, "GooglePlusUserInfo result : " + (err != null ? err.getMessage() : "unknown error"));
				infoCallback.callback.done(null, new ParseException(err));
			}
		}
	}
}
