package org.ksoap2;

/** Stand-in for ksoap2's SoapEnvelope (skeleton). */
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
