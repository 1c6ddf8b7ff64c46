package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

/**
 * Stands in for the ksoap2 library's SoapSerializationEnvelope, written from the app's callers.
 * dotNet makes HttpTransportSE write the request's children in the method's namespace.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The single child of the reply's response element; a Fault reply is thrown. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		SoapObject so = (SoapObject) bodyIn;
		return so.getPropertyCount() == 0 ? null : so.getProperty(0);
	}
}
