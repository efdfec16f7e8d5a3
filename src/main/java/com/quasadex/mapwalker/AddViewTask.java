/*
 * Runnable, posted to the activity's handler, that adds a view to a LinearLayout at full width and
 * wrapped height. It does nothing once the owning activity is finishing, so a late post never
 * touches a layout that is going away.
 */
package com.quasadex.mapwalker;

import android.view.View;
import android.widget.LinearLayout;

class AddViewTask implements Runnable {
	
	final protected ControllerToggleListener parent;
	final protected LinearLayout layout;
	final protected View view;
	
	AddViewTask(ControllerToggleListener parent, LinearLayout layout, View view) {
		this.parent = parent;
		this.layout = layout;
		this.view = view;
	}

	@Override
	public void run() {
		if (parent.activity.isFinishing()) return;
		
		layout.addView(
			view, 
			new LinearLayout.LayoutParams(
		    	LinearLayout.LayoutParams.MATCH_PARENT,
		    	LinearLayout.LayoutParams.WRAP_CONTENT
		    )
		);
	}

}
