package com.ui.fragment.background.new_ui;

/**
 * The background picker opened from a landscape card; the same screen as
 * BackgroundActivityPortrait.
 */
public class BackgroundActivityLandscape extends BackgroundActivityPortrait {
}
