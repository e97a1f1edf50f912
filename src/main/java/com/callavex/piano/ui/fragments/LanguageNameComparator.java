/*
 * Orders language codes by their display names, ignoring case; elements must be Strings, or the
 * casts throw.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.utils.LanguageUtils;

import java.util.Comparator;

final class LanguageNameComparator implements Comparator {
    final LanguagesListFragment fragment;

    LanguageNameComparator(LanguagesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return LanguageUtils.getDisplayLanguage((String) lhs).compareToIgnoreCase(LanguageUtils.getDisplayLanguage((String) rhs));
    }
}
