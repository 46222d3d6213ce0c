/*
 * When owner's keepRatioBox is checked, sets the height field from the width field scaled by
 * owner's height over width, then prints both dimensions.
 */
package app.paint;

final class SizeUpdater implements Runnable {

	private final ResizeSettings owner;
		
	SizeUpdater(ResizeSettings owner) {
		this.owner = owner;
	}
	
	public final void run() {
		if (owner.keepRatioBox.checked) {
			owner.heightField.value = (owner.widthField.value * owner.getHeight()) / owner.getWidth();
		}
		System.out.println(owner.getHeight() + " " + owner.getWidth());
	}
	
} // class SizeUpdater
