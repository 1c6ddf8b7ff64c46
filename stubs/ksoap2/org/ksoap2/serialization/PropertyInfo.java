package org.ksoap2.serialization;

/**
 * Stands in for the ksoap2 library's PropertyInfo, written from the app's callers: the name (the
 * element name) and type of one property of a KvmSerializable.
 */
public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;
	public String name;
	public Object type;
}
