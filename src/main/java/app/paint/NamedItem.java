/*
 * Holds a label, which toString returns, and a Vector of children.
 */
package app.paint;

public final class NamedItem {

	private String label;
	java.util.Vector children=new java.util.Vector();
	
	
	public NamedItem(String label) { this.label=label; }
	
	
	public final String toString() { return label; }
	
	
	
}
