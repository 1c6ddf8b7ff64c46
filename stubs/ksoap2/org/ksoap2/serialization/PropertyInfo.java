package org.ksoap2.serialization;

/** Stand-in for ksoap2's PropertyInfo (skeleton). */
public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;
	public String name;
	public Object type;
}
