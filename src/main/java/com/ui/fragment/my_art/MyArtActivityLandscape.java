package com.ui.fragment.my_art;

/**
 * My Art for the landscape editor; the same screen as MyArtActivityPortrait.
 */
public class MyArtActivityLandscape extends MyArtActivityPortrait {
}
