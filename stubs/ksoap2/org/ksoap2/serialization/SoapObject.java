package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Stands in for the ksoap2 library's SoapObject, written from the app's callers: an element with
 * named properties in order, either a request (method name and namespace) or a parsed reply
 * element. An empty one prints as "anyType{}", which DataUtils skips.
 */
public class SoapObject implements KvmSerializable {
	private String namespace;
	private String name;
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(i);
	}

	public int getPropertyCount() {
		return values.size();
	}

	public void setProperty(int index, Object value) {
		values.set(index, value);
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = names.get(index);
		info.type = values.get(index) == null ? PropertyInfo.STRING_CLASS : values.get(index).getClass();
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder("anyType{");
		for (int i = 0; i < values.size(); i++) {
			s.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return s.append('}').toString();
	}
}
