package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3 Request: /me answers with the stand-in user and /me/friends with
 * no friends, on the main thread; a session that is not open gets an error instead.
 */
public class Request {
    private final Session session;
    private final GraphUserCallback userCallback;
    private final GraphUserListCallback listCallback;

    private Request(Session session, GraphUserCallback userCallback, GraphUserListCallback listCallback) {
        this.session = session;
        this.userCallback = userCallback;
        this.listCallback = listCallback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback, null);
    }

    public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
        return new Request(session, null, callback);
    }

    /** The stand-in answers every field it has, whatever was asked. */
    public void setParameters(Bundle parameters) {
    }

    public static void executeBatchAsync(final Request... requests) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Request request : requests) {
                    request.answer();
                }
            }
        });
    }

    private void answer() {
        boolean open = session != null && session.isOpened();
        Response response = new Response(open ? null : new FacebookRequestError("Session is not open"));
        if (userCallback != null) {
            userCallback.onCompleted(open ? Session.USER : null, response);
        }
        if (listCallback != null) {
            listCallback.onCompleted(open ? new ArrayList<GraphUser>() : null, response);
        }
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }
}
