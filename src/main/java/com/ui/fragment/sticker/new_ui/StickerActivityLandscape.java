package com.ui.fragment.sticker.new_ui;

/**
 * The sticker picker opened from a landscape card; the same screen as StickerActivityPortrait.
 */
public class StickerActivityLandscape extends StickerActivityPortrait {
}
