package org.ksoap2.serialization;

/** Stand-in for ksoap2's SoapObject (skeleton). */
public class SoapObject {
	public SoapObject(String namespace, String name) {
	}

	public SoapObject addProperty(String name, Object value) {
		return this;
	}

	public Object getProperty(int index) {
		throw new UnsupportedOperationException();
	}

	public Object getProperty(String name) {
		throw new UnsupportedOperationException();
	}

	public int getPropertyCount() {
		return 0;
	}
}
