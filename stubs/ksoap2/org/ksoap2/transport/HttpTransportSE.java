package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

/** Stand-in for ksoap2's HttpTransportSE (skeleton). */
public class HttpTransportSE {
	public boolean debug;
	protected String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws java.io.IOException {
		throw new java.io.IOException("not implemented");
	}
}
