package org.ksoap2;

/**
 * Stands in for the ksoap2 library's SoapEnvelope (no registry here serves ksoap2), written from
 * the app's callers: the SOAP version, the request (bodyOut) and the parsed reply (bodyIn).
 */
public class SoapEnvelope {
	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public Object bodyIn;
	public Object bodyOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
