/*
 * Labels for where a song was opened, with toString returning display text such as "Shared song"
 * rather than the constant name SHARED_SONG.
 */
package com.callavex.piano.wrappers.analytics.songsreporting;

public enum ContextName{
    FRIEND("Friend"),
    RECENTS("Recents"),
    RELATED("Related"),
    SONGBOOK("Songbook"),
    RECORDINGS("Recordings"),
    SHARED_SONG("Shared song"),
    SEARCH_QUERY("Search query"),
    NOTIFICATION("Notification");

    private String name ;

    ContextName(String name){
        this.name = name;
    }

    @Override
    public final String toString(){
        return this.name;
    }


}
