/*
 * Listens to a ViewFlow, receiving its scroll offsets and view-switch callbacks.
 */
package com.zentaria.dallas_mo.baping;

public abstract interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	public abstract void onScrolled(int h, int v,
			int oldh, int oldv);

	public abstract void setViewFlow(ViewFlow viewFlow);
}
