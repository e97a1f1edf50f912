/*
 * Share picture variant that uses the rank text resource and puts the rank instead of the score
 * into the file name. Drawing, compressing and saving are inherited unchanged from
 * CreateSharePictureTask.call.
 */
package com.callavex.piano.utils.share;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.user.SimonUser;
import com.gsdfsfa.dfgdgdf.R;

public class CreateShareRankPictureTask extends CreateSharePictureTask {

    private int rank;

    public CreateShareRankPictureTask(String totalScore, int rank, String songTitle, String songUid, boolean withUserImage) {
        super(totalScore, songTitle, songUid, withUserImage);
        this.rank = rank;
    }

    @Override
    protected String getMessage() {
        return SimonApplication.getInstance().getString(R.string.share_rank_image_text, totalScore, songTitle);
    }

    @Override
    protected String createFileName() {
        // An anonymous user with rank 3 and uid abc gives nouser_rank_3_abc.jpg; the "rank"
        // segment keeps these names apart from the score variant's names.
        final StringBuilder sb = new StringBuilder();
        if (!SimonUser.isLoggedAnonymous() && withUserImage) {
            sb.append(SimonUser.getCurrentUser().getObjectId());
        } else {
            sb.append("nouser");
        }

        sb.append("_");
        sb.append("rank");
        sb.append("_");
        sb.append(rank);
        sb.append("_");
        sb.append(songUid);
        sb.append(".jpg");
        return sb.toString();
    }
}
