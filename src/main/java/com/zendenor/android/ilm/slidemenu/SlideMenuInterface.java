package com.zendenor.android.ilm.slidemenu;

/**
 * The Interface SlideMenuInterface.
 */
public interface SlideMenuInterface {

	/**
	 * During construction of slide menu we need to attach interface to be
	 * notified about the item clicked by user
	 * 
	 * Calling activity or fragment must implement this interface
	 */
	public interface OnSlideMenuItemClickListener {

		/**
		 * Slide menu item was clicked by user
		 * 
		 * @param position
		 *            position of the clicked item in the slide menu
		 */
		void onSlideMenuItemClick(int position);
	}

}
