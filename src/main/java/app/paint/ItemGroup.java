/*
 * Plain holder pairing a name with a Vector of children.
 */
package app.paint;

public final class ItemGroup {

	String name;
	java.util.Vector children=new java.util.Vector();
	
	
	
}
