package com.synolor;

/**
 * Interface definition for a callback to be invoked when the scroll position of
 * a scrollable view changes.
 */
public interface ScrollViewListener {
	/**
	 * Called when the scroll position of a scrollable view changes.
	 * 
	 * @param scrollView
	 *            The view whose scroll position changed.
	 * @param x
	 *            Current horizontal scroll origin.
	 * @param y
	 *            Current vertical scroll origin.
	 * @param oldx
	 *            Previous horizontal scroll origin.
	 * @param oldy
	 *            Previous vertical scroll origin.
	 */
	void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy);
}
