/*
 * Named effect whose filter codes FilterList applies in order.
 */
package app.colorpicker;

import java.util.Vector;

public final class EffectItem {
	String name;
	
	Vector effectCodes = new Vector();
	
	public EffectItem() {
		super();
	}
	
}
