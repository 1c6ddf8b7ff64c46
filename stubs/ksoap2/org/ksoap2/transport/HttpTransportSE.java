/*
 * Only a 200 or 500 reply body is parsed; a 500 without a Fault, or any other status, throws an
 * IOException with the status line, while a parse failure throws one with the parser's message.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stands in for the ksoap2 library's HttpTransportSE, written from the app's callers: call writes
 * envelope.bodyOut as a SOAP envelope, POSTs it with java.net.HttpURLConnection (so the JVM's
 * http and https proxy settings apply) and parses the reply into envelope.bodyIn: the Body's first
 * element as a SoapObject, or a SoapFault for a Fault. HTTP and IO failures throw IOException.
 */
public class HttpTransportSE {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	/**
	 * debug is never read here, so no requestDump or responseDump is kept, unlike ksoap2, which
	 * records both when debug is true.
	 */
	public boolean debug;
	protected String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapObject out = (SoapObject) envelope.bodyOut;
		String xsd = envelope.version == SoapEnvelope.VER10 ? "http://www.w3.org/1999/XMLSchema" : "http://www.w3.org/2001/XMLSchema";
		boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV
				+ "\" xmlns:xsd=\"" + xsd + "\" xmlns:xsi=\"" + xsd + "-instance\"><v:Body><n0:" + out.getName()
				+ " xmlns:n0=\"" + out.getNamespace() + "\">");
		write(xml, out, dotNet ? "n0:" : "");
		xml.append("</n0:").append(out.getName()).append("></v:Body></v:Envelope>");

		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		OutputStream os = c.getOutputStream();
		os.write(xml.toString().getBytes(StandardCharsets.UTF_8));
		os.close();
		int code = c.getResponseCode();
		Element reply = null;
		// a SOAP Fault comes with HTTP 500
		InputStream in = code == 200 ? c.getInputStream() : code == 500 ? c.getErrorStream() : null;
		if (in != null) {
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				Node body = f.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
				reply = body == null ? null : firstElement(body);
			} catch (Exception e) {
				throw new IOException("HTTP " + code + ": " + e.getMessage(), e);
			} finally {
				in.close();
			}
		}
		if (reply != null && "Fault".equals(reply.getLocalName())) {
			SoapFault fault = new SoapFault();
			fault.faultcode = childText(reply, "faultcode");
			fault.faultstring = childText(reply, "faultstring");
			envelope.bodyIn = fault;
		} else if (code == 200 && reply != null) {
			envelope.bodyIn = toSoapObject(reply);
		} else {
			throw new IOException("HTTP " + code + " " + c.getResponseMessage());
		}
	}

	/** One child element per property, in order; values as text, null empty. */
	private static void write(StringBuilder xml, KvmSerializable obj, String prefix) {
		for (int i = 0; i < obj.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			obj.getPropertyInfo(i, new Hashtable(), info);
			Object value = obj.getProperty(i);
			// Properties are written without an xsi:type attribute, unlike ksoap2, which adds one
			// to each property unless the envelope's implicitTypes is set.
			xml.append('<').append(prefix).append(info.name).append('>');
			if (value instanceof KvmSerializable) {
				write(xml, (KvmSerializable) value, prefix);
			} else if (value != null) {
				xml.append(value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			}
			xml.append("</").append(prefix).append(info.name).append('>');
		}
	}

	/** Children with elements, or with neither elements nor text, become SoapObjects; text becomes a SoapPrimitive. */
	private static SoapObject toSoapObject(Element e) {
		SoapObject so = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element c = (Element) n;
				String text = c.getTextContent();
				so.addProperty(c.getLocalName(), firstElement(c) != null || text.isEmpty() ? toSoapObject(c)
						: new SoapPrimitive(c.getNamespaceURI(), c.getLocalName(), text));
			}
		}
		return so;
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String childText(Element parent, String name) {
		Node n = parent.getElementsByTagNameNS("*", name).item(0);
		return n == null ? null : n.getTextContent();
	}
}
