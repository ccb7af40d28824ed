package com.melnodex.melnodex.ui.utils;

/** A page that names its tab: the string resource of its title. */
public interface HasTitle {
    int getTitle();
}
