/*
 * When owner's keepRatioBox is checked, sets the width field from the height field scaled by
 * owner's width-to-height ratio.
 */
package app.paint;

final class SizeReverser implements Runnable {

	private final ResizeSettings owner;
		
	SizeReverser(ResizeSettings owner) {
		this.owner = owner;
	}
	
	public final void run() {
		if (owner.keepRatioBox.checked) {
			owner.widthField.value = (owner.heightField.value * owner.getWidth()) / owner.getHeight();
		}
	}
	
} // class SizeReverser
