package com.callavex.piano.search;

/**
 * Suggestion row model. Ordering compares titles ignoring case, while equals and hashCode use uid
 * only.
 */
public class SearchSuggestionsAdapter$ItemModel implements Comparable<SearchSuggestionsAdapter$ItemModel> {

    public String title;
    public String uid;

    public String toString() {
        return title;

    }

    /**
     * In a TreeSet this ordering decides duplicates. Two models whose titles are equal ignoring
     * case count as one, even when their uids differ.
     */
    @Override
    public int compareTo(SearchSuggestionsAdapter$ItemModel another) {

        return this.title.compareToIgnoreCase(another.title);
    }

    /**
     * Hash uses uid only, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((uid == null) ? 0 : uid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SearchSuggestionsAdapter$ItemModel other = (SearchSuggestionsAdapter$ItemModel) obj;
        if (uid == null) {
            if (other.uid != null)
                return false;
        } else if (!uid.equals(other.uid))
            return false;
        return true;
    }
}
