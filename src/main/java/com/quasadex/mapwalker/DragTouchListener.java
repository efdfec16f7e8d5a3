/*
 * Lets the WalkerService floating icon be dragged by touch. A press records the raw screen
 * position. Once a move strays more than 30 px on either axis from it, each later move places the
 * icon centred under the finger. Returning true on release after a drag consumes the up event, so
 * a drag is not also taken as a click.
 */
package com.quasadex.mapwalker;

import android.view.MotionEvent;
import android.view.View;

import com.quasadex.mapwalker.net.Logger;

class DragTouchListener implements View.OnTouchListener {
	final WalkerService service;
	
	private int downX;
	private int downY;
	private boolean moved;
	
	DragTouchListener(WalkerService service) {
		this.service = service;
		downX = 0;
		downY = 0;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		downX = (int) event.getRawX();
    		downY = (int) event.getRawY();
    		moved = false;
    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
    		// 确认只是轻点
    		if (moved || Math.abs(downX - (int) event.getRawX()) > 30 || Math.abs(downY - (int) event.getRawY()) > 30)
    			return true;
    	} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
    		Logger.debug(WalkerService.TAG, "X:" + event.getRawX() + " Y:" + event.getRawY());
    		if (!moved) {
    			if (Math.abs(downX - (int) event.getRawX()) > 30 || Math.abs(downY - (int) event.getRawY()) > 30)
    				moved = true;
    		}
    		if (moved) {
    			// Subtracting half the icon size centres it on the finger: a touch at x=500 with a
    			// 100 px wide icon gives lastPoint.x = 450.
    			service.lastPoint.x = (int) event.getRawX() - service.floatingIcon.getWidth()/2;
    			service.lastPoint.y = (int) event.getRawY() - service.floatingIcon.getHeight()/2;
    			service.moveFloatingWindow(service.lastPoint.x, service.lastPoint.y);
    		}
    	}
    	return false;
	}

}
