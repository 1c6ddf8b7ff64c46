package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * Stands in for the ksoap2 library's KvmSerializable, written from the app's callers: an object
 * that HttpTransportSE writes as one child element per property.
 */
public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
