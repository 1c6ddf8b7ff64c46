package org.ksoap2;

import java.io.IOException;

/**
 * Stands in for the ksoap2 library's SoapFault, written from the app's callers: a reply whose
 * body is a SOAP Fault; SoapSerializationEnvelope.getResponse throws it.
 */
public class SoapFault extends IOException {
	public String faultcode;
	public String faultstring;

	@Override
	public String getMessage() {
		return faultstring;
	}
}
