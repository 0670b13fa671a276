package com.norviro.redcard.fragment2;

/**
 * The name FriendSearchPage uses for its clear button's listener, ClearButtonListener: clears the
 * search box.
 */
class ClearButtonClickListener extends ClearButtonListener {
	/**
	 * Adds nothing to ClearButtonListener.
	 */
	ClearButtonClickListener(FriendSearchPage owner) {
		super(owner);
	}
}
