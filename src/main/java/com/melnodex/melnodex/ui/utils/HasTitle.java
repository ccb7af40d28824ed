package com.melnodex.melnodex.ui.utils;

/**
 * A page of a tabbed pager that names its tab: the string resource of its title. The trade screen's
 * pages name it getTitle, pair details' pages getTitleResId; a page overrides one of the two.
 */
public interface HasTitle {
    default int getTitle() {
        return getTitleResId();
    }

    default int getTitleResId() {
        return getTitle();
    }

    /** The same, as the referral income details' pages name it. */
    default int getTitleRes() {
        return getTitleResId();
    }
}
