package org.ksoap2;

import java.io.IOException;

/** Stand-in for ksoap2's SoapFault (skeleton). */
public class SoapFault extends IOException {
	public String faultcode;
	public String faultstring;
}
