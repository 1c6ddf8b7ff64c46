package org.ksoap2.serialization;

/**
 * Stands in for the ksoap2 library's SoapPrimitive, written from the app's callers: a reply
 * element that holds text; toString gives the text.
 */
public class SoapPrimitive {
	private String namespace;
	private String name;
	private String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
