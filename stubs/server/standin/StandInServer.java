/*
 * Answers SOAP calls in process: serve reads the request Body's first element as the method and
 * its child elements as a flat map of name to text, runs terminal or weather while holding the
 * class lock, and wraps the result in a method-named Response element, or sends HTTP 500 with a
 * Fault carrying the exception's message. The HTTPS side is reached only through acceptTunnels,
 * which reads to the blank line that ends a CONNECT, replies 200 and pipes bytes both ways on
 * daemon threads. The tables are static lists of insertion-ordered string maps, and every terminal
 * method after the first switch needs a matching memberId and pwd.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stands in for the two SOAP servers the app calls: the terminal service
 * (https://www.terminal.example/services/TerminalService: members, violation records, cars,
 * orders, update info) and the webxml.com.cn weather service (getWeatherbyCityName). On 127.0.0.1,
 * an HttpServer serves the weather path and an HttpsServer the terminal path, with the certificate
 * for www.terminal.example in standin.p12 (password "standin"), behind a CONNECT tunnel. The app
 * reaches them through the JVM's http and https proxy settings, which start() sets, and trusts
 * that certificate because start() makes it HTTPS's default. State is kept in memory; the seed data
 * (members, cars, records, update, weather .txt beside this file: a tab-separated header line of
 * field names, then one row per line) is reloaded by reset().
 */
public class StandInServer {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static HttpServer server;
	private static HttpsServer secure;
	private static ServerSocket tunnel;
	private static List<Map<String, String>> members, cars, records, updates, cities, orders;
	private static Map<String, List<Map<String, String>>> orderRecords;

	interface Service {
		String answer(String method, Map<String, String> p);
	}

	/** Starts the servers once per JVM, points the JVM's HTTP and HTTPS proxies at them and returns the HTTP port. */
	public static synchronized int start() {
		if (server == null) {
			reset();
			try {
				KeyStore keys = KeyStore.getInstance("PKCS12");
				keys.load(StandInServer.class.getResourceAsStream("standin.p12"), "standin".toCharArray());
				KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				km.init(keys, "standin".toCharArray());
				TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tm.init(keys);
				SSLContext tls = SSLContext.getInstance("TLS");
				tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
				HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
				secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				secure.setHttpsConfigurator(new HttpsConfigurator(tls));
				tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			} catch (IOException | GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
			secure.createContext("/services/TerminalService", ex -> serve(ex, StandInServer::terminal));
			secure.start();
			daemon(StandInServer::acceptTunnels);
			server.createContext("/webservices/weatherwebservice.asmx", ex -> serve(ex, StandInServer::weather));
			server.start();
		}
		String port = String.valueOf(server.getAddress().getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		return Integer.parseInt(port);
	}

	/** The HTTPS proxy: answers each CONNECT, then passes bytes both ways between its client and the HttpsServer. */
	private static void acceptTunnels() {
		while (true) {
			try {
				Socket client = tunnel.accept();
				InputStream in = client.getInputStream();
				// the CONNECT request ends with an empty line
				for (int last = 0; last != 0x0d0a0d0a;) {
					int c = in.read();
					if (c < 0) {
						throw new EOFException();
					}
					last = last << 8 | c;
				}
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				Socket target = new Socket("127.0.0.1", secure.getAddress().getPort());
				daemon(() -> pipe(client, target));
				daemon(() -> pipe(target, client));
			} catch (IOException e) {
				// that client went away; serve the next
			}
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// one side closed
		}
		try {
			from.close();
			to.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** Named so that tests waiting for the app's "Thread-" workers pass it by. */
	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "standin-tunnel");
		t.setDaemon(true);
		t.start();
	}

	/** Forgets registered members, cars and orders and reloads the seed data. */
	public static synchronized void reset() {
		members = load("members.txt");
		cars = load("cars.txt");
		records = load("records.txt");
		updates = load("update.txt");
		cities = load("weather.txt");
		orders = new ArrayList<Map<String, String>>();
		orderRecords = new HashMap<String, List<Map<String, String>>>();
	}

	private static void serve(HttpExchange ex, Service service) throws IOException {
		String reply;
		int code = 200;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Node body = f.newDocumentBuilder().parse(ex.getRequestBody()).getElementsByTagNameNS(ENV, "Body").item(0);
			Element m = firstElement(body);
			Map<String, String> p = new HashMap<String, String>();
			for (Element c = firstElement(m); c != null; c = nextElement(c)) {
				p.put(c.getLocalName(), c.getTextContent());
			}
			String name = m.getLocalName();
			String result;
			synchronized (StandInServer.class) {
				result = service.answer(name, p);
			}
			reply = "<ns:" + name + "Response xmlns:ns=\"" + m.getNamespaceURI() + "\">" + result + "</ns:" + name + "Response>";
		} catch (Exception e) {
			code = 500;
			reply = wrap("soap:Fault", el("faultcode", "soap:Client") + el("faultstring", e.getMessage()));
		}
		byte[] b = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	private static String terminal(String method, Map<String, String> p) {
		switch (method) {
		case "login": {
			Map<String, String> m = find(members, "userName", p.get("userName"));
			boolean ok = m != null && m.get("pwd").equals(p.get("pwd"));
			return member(ok ? m : p, ok ? null : "用户名或密码错误");
		}
		case "register": {
			String name = p.get("userName");
			String error = name.isEmpty() ? "用户名不能为空" : find(members, "userName", name) != null ? "用户名已存在" : null;
			if (error != null) {
				return member(p, error);
			}
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("memberId", nextId(members, "memberId"));
			m.putAll(p);
			members.add(m);
			return member(m, null);
		}
		case "getWeizhangRecord": {
			List<Map<String, String>> rs = new ArrayList<Map<String, String>>();
			for (Map<String, String> r : records) {
				if (r.get("chePaiHaoMa").equals(p.get("carNo")) && last6(r.get("cheJiaHao")).equals(last6(p.get("frameNo")))
						&& r.get("cheLiangLeiXingValue").equals(p.get("carType"))) {
					rs.add(r);
				}
			}
			return wrap("return", el("returnInfo", rs.isEmpty() ? "没有查询到违章记录" : "查询到" + rs.size() + "条违章记录")
					+ list("rs", rs));
		}
		case "getUpdateInfo": {
			Map<String, String> u = updates.get(0);
			return wrap("return", el("update", compareVersions(u.get("versionName"), p.get("infoStr")) > 0)
					+ el("versionName", u.get("versionName")) + el("upContent", u.get("upContent")) + el("url", u.get("url")));
		}
		}
		// the rest are for members only
		Map<String, String> m = find(members, "memberId", p.get("memberId"));
		if (m == null || !m.get("pwd").equals(p.get("pwd"))) {
			throw new IllegalArgumentException("会员验证失败，请重新登录");
		}
		String memberId = m.get("memberId");
		switch (method) {
		case "getCars":
			return list("return", select(cars, "memberId", memberId));
		case "editCar": {
			Map<String, String> car = find(select(cars, "memberId", memberId), "id", p.get("id"));
			boolean delete = "delete".equals(p.get("method"));
			if ("0".equals(p.get("id")) && !delete) {
				car = new LinkedHashMap<String, String>();
				car.put("id", nextId(cars, "id"));
				car.put("memberId", memberId);
				cars.add(car);
			} else if (car == null) {
				throw new IllegalArgumentException("没有该车辆");
			} else if (delete) {
				cars.remove(car);
				return obj("return", car);
			}
			car.put("carNumber", p.get("carNumber"));
			car.put("carType", p.get("carType"));
			car.put("enginSN", p.get("engineSn"));
			car.put("frameSN", p.get("frameSn"));
			car.put("tel", p.get("tel"));
			car.put("main", p.get("main"));
			car.put("state", p.get("state"));
			return obj("return", car);
		}
		case "order": {
			List<Map<String, String>> rs = new ArrayList<Map<String, String>>();
			BigDecimal fee = BigDecimal.ZERO;
			for (String id : p.get("recordIds").split(",")) {
				Map<String, String> r = find(records, "id", id.trim());
				if (r == null || "true".equals(r.get("nopass"))) {
					throw new IllegalArgumentException("违章记录" + id + "不能代办");
				}
				rs.add(r);
				fee = fee.add(new BigDecimal(r.get("daiBanFei")).multiply(new BigDecimal(r.get("discount"))).setScale(0, RoundingMode.HALF_UP))
						.add(new BigDecimal(r.get("overdueFine"))).add(new BigDecimal(r.get("faKuanJinHe")));
			}
			String now = now();
			Map<String, String> o = new LinkedHashMap<String, String>();
			o.put("id", nextId(orders, "id"));
			o.put("orderNumber", String.format("WZ%06d", Integer.parseInt(o.get("id"))));
			o.put("memberId", memberId);
			o.put("name", p.get("contactName"));
			o.put("tel", p.get("tel"));
			o.put("address", p.get("address"));
			o.put("carNumber", rs.get(0).get("chePaiHaoMa"));
			o.put("engineSNLast6", p.get("engineSNLast6"));
			o.put("frameSNLast6", last6(rs.get(0).get("cheJiaHao")));
			o.put("carType", rs.get(0).get("cheLiangLeiXingValue"));
			o.put("state", "0");
			o.put("createTime", now);
			o.put("lastModifyTime", now);
			o.put("allFee", fee.toPlainString());
			orders.add(o);
			orderRecords.put(o.get("id"), rs);
			return order("return", o);
		}
		case "getOrders": {
			StringBuilder s = new StringBuilder();
			for (Map<String, String> o : select(orders, "memberId", memberId)) {
				s.append(order("item", o));
			}
			return wrap("return", s.toString());
		}
		case "getOrder":
			return order("return", memberOrder(memberId, p.get("orderId")));
		case "cancelOrder": {
			Map<String, String> o = memberOrder(memberId, p.get("orderId"));
			if (Integer.parseInt(o.get("state")) < 3) {
				o.put("state", "12");
				o.put("lastModifyTime", now());
			}
			return order("return", o);
		}
		default:
			throw new IllegalArgumentException("未知方法 " + method);
		}
	}

	private static Map<String, String> memberOrder(String memberId, String orderId) {
		Map<String, String> o = find(select(orders, "memberId", memberId), "id", orderId);
		if (o == null) {
			throw new IllegalArgumentException("没有该订单");
		}
		return o;
	}

	private static String weather(String method, Map<String, String> p) {
		if (!method.equals("getWeatherbyCityName")) {
			throw new IllegalArgumentException("未知方法 " + method);
		}
		Map<String, String> c = find(cities, "city", p.get("theCityName"));
		StringBuilder s = new StringBuilder();
		if (c != null) {
			Date now = new Date();
			String[] items = { c.get("province"), c.get("city"), c.get("code"), c.get("picture"),
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now), c.get("temperature"),
					new SimpleDateFormat("M月d日").format(now) + " " + c.get("weather"), c.get("wind") };
			for (String item : items) {
				s.append(el("string", item));
			}
		}
		return wrap("getWeatherbyCityNameResult", s.toString());
	}

	/** A member reply: status 1, or status 0 with the error. */
	private static String member(Map<String, String> m, String error) {
		return wrap("return", el("memberId", error == null ? m.get("memberId") : "0") + el("userName", m.get("userName"))
				+ el("pwd", error == null ? m.get("pwd") : null) + el("status", error == null ? 1 : 0) + el("error", error));
	}

	/** An order's fields and rs, its records. */
	private static String order(String tag, Map<String, String> o) {
		return wrap(tag, fields(o) + list("rs", orderRecords.get(o.get("id"))));
	}

	private static String list(String tag, List<Map<String, String>> items) {
		StringBuilder s = new StringBuilder();
		for (Map<String, String> item : items) {
			s.append(obj("item", item));
		}
		return wrap(tag, s.toString());
	}

	private static String obj(String tag, Map<String, String> row) {
		return wrap(tag, fields(row));
	}

	private static String fields(Map<String, String> row) {
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, String> f : row.entrySet()) {
			s.append(el(f.getKey(), f.getValue()));
		}
		return s.toString();
	}

	private static String el(String name, Object value) {
		return wrap(name, value == null ? "" : value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
	}

	private static String wrap(String tag, String inner) {
		return "<" + tag + ">" + inner + "</" + tag + ">";
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> row : rows) {
			if (row.get(key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	private static List<Map<String, String>> select(List<Map<String, String>> rows, String key, String value) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			if (row.get(key).equals(value)) {
				found.add(row);
			}
		}
		return found;
	}

	private static String nextId(List<Map<String, String>> rows, String key) {
		int max = 0;
		for (Map<String, String> row : rows) {
			max = Math.max(max, Integer.parseInt(row.get(key)));
		}
		return String.valueOf(max + 1);
	}

	private static String last6(String s) {
		return s.length() > 6 ? s.substring(s.length() - 6) : s;
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date());
	}

	private static Element firstElement(Node parent) {
		Node n = parent.getFirstChild();
		while (n != null && !(n instanceof Element)) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Element nextElement(Node node) {
		Node n = node.getNextSibling();
		while (n != null && !(n instanceof Element)) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	/** A data file: a tab-separated header line of field names, then one row per line. */
	private static List<Map<String, String>> load(String file) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(StandInServer.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
			String[] header = in.readLine().split("\t");
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] v = line.split("\t", -1);
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < header.length; i++) {
					row.put(header[i], v[i]);
				}
				rows.add(row);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return rows;
	}
}
