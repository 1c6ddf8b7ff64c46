/*
 * A client for one SOAP web service, built on ksoap2. Each public call builds a SoapObject request
 * in a single namespace, sends it through getEnvelope, and maps the reply into data objects with
 * DataUtils.parseSoapObject. Most calls also send the current member's id and password from
 * UserInfoSession, so a member must be set in that session before those calls; login, register and
 * getUpdateInfo send only their own arguments. Record, car and order results are cached in static
 * DataCache fields, and editCar, order and cancelOrder clear the relevant cache before they send
 * anything. A SoapFault raised while reading a reply is rethrown as HttpCallException.
 */
package com.calbelia.android.utils;

import com.calbelia.android.common.exception.HttpCallException;
import com.calbelia.android.core.DataCache;
import com.calbelia.android.core.user.MemberInfo;
import com.calbelia.android.core.user.UserInfoSession;
import com.calbelia.android.core.version.UpdateInfo;
import com.calbelia.android.data.TerCar;
import com.calbelia.android.data.TerOrder;
import com.calbelia.android.data.TerOrderInfo;
import com.calbelia.android.data.TerRecord;
import com.calbelia.android.data.TerRecordGet;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class  WebServiceHelper {	
	/**
	 * getEnvelope reads this public mutable field on every call, so reassigning it redirects every
	 * later request.
	 */
	public static String URL = "https://www.terminal.example/services/TerminalService";
	/**
	 * The same SOAPAction goes with every request; the server tells operations apart by the body
	 * element's name, which is one of the METHOD_ constants below.
	 */
	private static String SOAP_ACTION = "";
	private static final String NAMESPACE = "http://webservice.terminal.example/";	
	
	/**
	 * This is the violation-record query, shared by getWeizhangRecordXX and getTerRecordGet.
	 */
	private static final String METHOD_NAME = "getWeizhangRecord";
	private static final String METHOD_GET_CARS = "getCars";
	private static final String METHOD_ORDER = "order";
	private static final String METHOD_GET_ORDERS = "getOrders";
	private static final String METHOD_REGISTER = "register";
	private static final String METHOD_LOGIN = "login";
	private static final String METHOD_EDITCAR = "editCar";
	private static final String METHOD_GET_UPDATEINFO = "getUpdateInfo";
	private static final String METHOD_GET_ORDER = "getOrder";
	private static final String METHOD_CANCEL_ORDER = "cancelOrder";
	
	
	/**
	 * Each call creates a fresh transport and a SOAP 1.0 envelope, posts the request, and returns
	 * the envelope with the reply stored in it. Any exception from the call, including network and
	 * parse errors, becomes an HttpCallException that carries only the original message framed by
	 * dashed lines, not the cause itself.
	 */
	public static SoapSerializationEnvelope getEnvelope(SoapObject rpc) throws HttpCallException{
		HttpTransportSE ht = new HttpTransportSE (URL);
		ht.debug=true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
		envelope.bodyOut = rpc;
		envelope.dotNet = false;
		envelope.setOutputSoapObject(rpc);
		try {
			ht.call(SOAP_ACTION, envelope);			
		} catch (Exception e) {			
			throw new HttpCallException("\n--------------------"+e.getMessage()+"\n--------------------");
		}
		return envelope;
	}	
	
	/**
	 * 解析返回的响应内容
	 * @param envelope SoapSerializationEnvelope
	 * @return arraylist
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	public static ArrayList parseEnvelope(SoapSerializationEnvelope envelope,Class<?> cls ) throws ClassNotFoundException, IllegalAccessException, InstantiationException{
		// Reads the raw body and treats its first property as the container of items. Each
		// non-null child becomes a new instance of cls, created through its no-argument
		// constructor, and is filled by DataUtils. The method returns null, not an empty list,
		// when the body is missing, has no properties, or its first property has no children.
		SoapObject so = (SoapObject) envelope.bodyIn;
		ArrayList list = null;		
		if(so == null || so.getPropertyCount()<=0) return list;
		SoapObject soapChilds = (SoapObject) so.getProperty(0);
		if (soapChilds != null && soapChilds.getPropertyCount() > 0) {
			list = new ArrayList();		
			for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
				SoapObject c = (SoapObject) soapChilds.getProperty(i);
				if(c!=null){
					Object obj =cls.newInstance();
					obj = DataUtils.parseSoapObject(c, obj);
					list.add(obj);					
				}				
			}						
		}			
		return list;
	}	
	
	
	
	/**
	 * @param cardNo 车牌号码
	 * @param frameNo 车架号
	 * @param carType 车辆类型
	 * @return ArrayList<TerRecord>
	 * @throws HttpCallException
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getWeizhangRecordXX(
			 String cardNo,String frameNo,String carType) throws HttpCallException {			 
		// The cache key is a plain concatenation, so different inputs can collide. For example,
		// "A1"+"23"+"X" and "A"+"123"+"X" both give the key "A123X".
		String key = cardNo+frameNo+carType;
		// A cache hit returns the stored list object itself, without calling the server.
		if(DataCache.WEIZHANG_RECORD_MAP!=null && DataCache.WEIZHANG_RECORD_MAP.containsKey(key)){
			return DataCache.WEIZHANG_RECORD_MAP.get(key);
		}
		ArrayList list = null;		
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);	
		// This expects getMemberInfo() to return a member; here it is dereferenced directly.
		rpc.addProperty("memberId", UserInfoSession.getInstance().getMemberInfo().getMemberId());
		rpc.addProperty("pwd", UserInfoSession.getInstance().getMemberInfo().getPwd());		
		rpc.addProperty("carType", carType);
		rpc.addProperty("carNo", cardNo);
		rpc.addProperty("frameNo", frameNo);			
		SoapSerializationEnvelope envelope = getEnvelope(rpc);
		try {
			// Parse failures are printed and leave list as null, so the caller gets null.
			// Transport failures from getEnvelope still propagate as HttpCallException.
			list = parseEnvelope(envelope,TerRecord.class);			
		} catch (Exception e) {			
			e.printStackTrace();
		}		
		// Only non-empty results are cached, so a null or empty reply is queried again on the next
		// call.
		if(list != null && list.size()>0){
			DataCache.WEIZHANG_RECORD_MAP.put(key, list);
		}		
		return list;
	}
	
	
	/**
	 * @param cardNo 车牌号码
	 * @param frameNo 车架号
	 * @param carType 车辆类型
	 * @return TerRecordGet
	 * @throws HttpCallException
	 */
	public static TerRecordGet getTerRecordGet(
			 String cardNo,String frameNo,String carType) throws HttpCallException {			 
		// On a cache hit, the result is a fresh TerRecordGet with only its record list set; its
		// other fields keep their defaults.
		TerRecordGet trGet = new TerRecordGet();
		String key = cardNo+frameNo+carType;
		if(DataCache.WEIZHANG_RECORD_MAP!=null && DataCache.WEIZHANG_RECORD_MAP.containsKey(key)){
			trGet.setTrList(DataCache.WEIZHANG_RECORD_MAP.get(key));
			return trGet;
		}
		ArrayList<TerRecord> list = null;		
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);	
		rpc.addProperty("memberId", UserInfoSession.getInstance().getMemberInfo().getMemberId());
		rpc.addProperty("pwd", UserInfoSession.getInstance().getMemberInfo().getPwd());		
		rpc.addProperty("carType", carType);
		rpc.addProperty("carNo", cardNo);
		rpc.addProperty("frameNo", frameNo);			
		SoapSerializationEnvelope envelope = getEnvelope(rpc);
		try {			
			// The reply's "rs" property holds the record entries. Each non-null child is parsed
			// into a new TerRecord.
			SoapObject so = (SoapObject)envelope.getResponse();			
			SoapObject soapChilds = (SoapObject) so.getProperty("rs");
			if (soapChilds != null && soapChilds.getPropertyCount() > 0) {
				list = new ArrayList<TerRecord>();		
				for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
					SoapObject c = (SoapObject) soapChilds.getProperty(i);
					if(c!=null){
						TerRecord obj =new TerRecord();
						obj = (TerRecord)DataUtils.parseSoapObject(c, obj);
						list.add(obj);					
					}				
				}				
			}						
			// The whole reply is then parsed onto trGet for its remaining fields. setTrList runs
			// afterwards, so the list built above replaces whatever the parse put there.
			trGet = (TerRecordGet)DataUtils.parseSoapObject((SoapObject)envelope.getResponse(), trGet);			
			if(trGet!=null){
				trGet.setTrList(list);
			}
			
		} catch (SoapFault e) {			
			throw new HttpCallException(e.getMessage());
		}
		
		// The caching rule matches getWeizhangRecordXX: only a non-empty list is stored under the
		// concatenated key.
		if(list != null && list.size()>0){
			DataCache.WEIZHANG_RECORD_MAP.put(key, list);
		}		
		return trGet;
	}
	
	
	
	
	/**
	 * No session credentials are sent. The parsed MemberInfo is returned, but this method does not
	 * store it in UserInfoSession.
	 */
	public static MemberInfo login(String userName, String pwd) throws HttpCallException {			 
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_LOGIN);	
		rpc.addProperty("userName", userName);
		rpc.addProperty("pwd", pwd);		
		SoapSerializationEnvelope envelope = getEnvelope(rpc);
		MemberInfo info = new MemberInfo();
		try {
			info = (MemberInfo)DataUtils.parseSoapObject((SoapObject) envelope.getResponse(),info);
		} catch (SoapFault e) {
			throw new HttpCallException(e.getMessage());
		}		
		return info;
	}	
	
	
	/**
	 * All six arguments are sent as named properties. The reply is parsed into a MemberInfo the
	 * same way login does.
	 */
	public static MemberInfo register(String userName, String pwd,String tel,String email,String version, String securityCode) throws HttpCallException {			 
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_REGISTER);	
		rpc.addProperty("userName", userName);
		rpc.addProperty("pwd", pwd);	
		rpc.addProperty("tel", tel);	
		rpc.addProperty("email", email);	
		rpc.addProperty("version", version);	
		rpc.addProperty("securityCode", securityCode);			
		SoapSerializationEnvelope envelope = getEnvelope(rpc);
		MemberInfo info = new MemberInfo();
		try {
			info = (MemberInfo)DataUtils.parseSoapObject((SoapObject) envelope.getResponse(),info);
		} catch (SoapFault e) {			
			throw new HttpCallException(e.getMessage());
		}		
		return info;
	}	
	
	
	@SuppressWarnings("unchecked")
	public static ArrayList getCars() throws HttpCallException {
		
		// Only a non-null, non-empty cached list counts as a hit; otherwise the server is queried.
		if(DataCache.carList!=null && DataCache.carList.size()>0){
			return DataCache.carList;
		}		
		ArrayList list = null;		
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_GET_CARS);	
		rpc.addProperty("memberId", UserInfoSession.getInstance().getMemberInfo().getMemberId());
		rpc.addProperty("pwd", UserInfoSession.getInstance().getMemberInfo().getPwd());			
		SoapSerializationEnvelope envelope = getEnvelope(rpc);
		try {
			// Here the reply object is itself the container of cars, unlike the "rs" child used
			// for records.
			SoapObject soapChilds = (SoapObject)envelope.getResponse();			
			if (soapChilds != null && soapChilds.getPropertyCount() > 0) {
				list = new ArrayList();		
				for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
					SoapObject c = (SoapObject) soapChilds.getProperty(i);
					if(c!=null){
						TerCar obj =new TerCar();
						obj = (TerCar)DataUtils.parseSoapObject(c, obj);
						list.add(obj);					
					}
				}						
			}	
		} catch (SoapFault e) {			
			throw new HttpCallException(e.getMessage());
		}		
		
		// The result is stored even when it is null. Because a null or empty list is never treated
		// as a hit, the next call asks the server again.
		DataCache.carList = list;
		return list;
	}
	
	
	
	/**
	 * @param car
	 * @return TerCar
	 * @throws HttpCallException
	 */
	public static TerCar editCar(TerCar car) throws HttpCallException {			 
		// The car cache is cleared before the request, so the next getCars refetches even if this
		// call throws.
		DataCache.carList = null;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_EDITCAR);	
		rpc.addProperty("memberId", UserInfoSession.getInstance().getMemberInfo().getMemberId());
		rpc.addProperty("pwd", UserInfoSession.getInstance().getMemberInfo().getPwd());	
		rpc.addProperty("id", car.getId());
		rpc.addProperty("carNumber", car.getCarNumber());
		rpc.addProperty("carType", car.getCarType());
		rpc.addProperty("engineSn", car.getEnginSN());
		rpc.addProperty("frameSn", car.getFrameSN());
		rpc.addProperty("tel", car.getTel());
		rpc.addProperty("main", car.isMain());
		rpc.addProperty("state", car.getState());
		rpc.addProperty("method", car.getMethod());			
		SoapSerializationEnvelope envelope = getEnvelope(rpc);
		TerCar info = new TerCar();
		try {
			// The reply is parsed onto the caller's car, not onto the fresh TerCar created above,
			// and the parse result is what gets returned.
			info = (TerCar)DataUtils.parseSoapObject((SoapObject)envelope.getResponse(),car);
		} catch (SoapFault e) {			
			throw new HttpCallException(e.getMessage());
		}		
		return info;
	}
	
	
	/**
	 * @param terOrderInfo
	 * @return TerOrder
	 * @throws HttpCallException
	 */
	public static TerOrder order(TerOrderInfo terOrderInfo) throws HttpCallException {			
		// Clearing the order cache first makes the next getOrders fetch the updated list.
		DataCache.weizhangOrderList = null;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_ORDER);	
		rpc.addProperty("memberId", UserInfoSession.getInstance().getMemberInfo().getMemberId());
		rpc.addProperty("pwd", UserInfoSession.getInstance().getMemberInfo().getPwd());		
		rpc.addProperty("recordIds", terOrderInfo.getRecordIds());
		rpc.addProperty("contactName", terOrderInfo.getContactName());
		rpc.addProperty("tel", terOrderInfo.getTel());
		rpc.addProperty("address", terOrderInfo.getAddress());
		rpc.addProperty("engineSNLast6", terOrderInfo.getEngineSNLast6());	
		return order(rpc);
	}
	

	/**
	 * The cancel reply is shaped like an order, so it reuses order(SoapObject) to send the request
	 * and parse the result.
	 */
	public static TerOrder cancelOrder(int orderId) throws HttpCallException {			
		DataCache.weizhangOrderList = null;
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_CANCEL_ORDER);	
		rpc.addProperty("memberId", UserInfoSession.getInstance().getMemberInfo().getMemberId());
		rpc.addProperty("pwd", UserInfoSession.getInstance().getMemberInfo().getPwd());
		rpc.addProperty("orderId", orderId);	
		return order(rpc);
	}
	
	/**
	 * This is the shared sender and parser for order, cancelOrder and getOrder. It reads record
	 * entries from the reply's "rs" property and parses the rest of the reply into a TerOrder. It
	 * then sets the records on the order as an array.
	 */
	public static TerOrder order(SoapObject rpc) throws HttpCallException {			
		SoapSerializationEnvelope envelope = getEnvelope(rpc);
		TerOrder order = new TerOrder();
		try {			
			SoapObject so = (SoapObject)envelope.getResponse();			
			SoapObject soapChilds = (SoapObject) so.getProperty("rs");
			ArrayList<TerRecord> list = null;
			if (soapChilds != null && soapChilds.getPropertyCount() > 0) {
				list = new ArrayList<TerRecord>();		
				for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
					SoapObject c = (SoapObject) soapChilds.getProperty(i);
					if(c!=null){
						TerRecord obj =new TerRecord();
						obj = (TerRecord)DataUtils.parseSoapObject(c, obj);
						list.add(obj);					
					}				
				}				
			}								
			order = (TerOrder)DataUtils.parseSoapObject((SoapObject)envelope.getResponse(), order);
			// If "rs" has no entries, setRs is skipped, and rs keeps whatever parseSoapObject
			// assigned.
			if(list!=null && list.size()>0){
				// The list is copied element by element into an array of the same length, because
				// setRs takes an array.
				TerRecord[] trs = new TerRecord[list.size()];
				for (int i =0;i<list.size();i++) {
					trs[i] = list.get(i);
				}
				order.setRs(trs);
			}
		} catch (SoapFault e) {			
			throw new HttpCallException(e.getMessage());
		}		
		return order;
	}	
	
	
	/**
	 * Unlike order and cancelOrder, this lookup leaves the order cache intact.
	 */
	public static TerOrder getOrder(int orderId) throws HttpCallException {			
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_GET_ORDER);	
		rpc.addProperty("memberId", UserInfoSession.getInstance().getMemberInfo().getMemberId());
		rpc.addProperty("pwd", UserInfoSession.getInstance().getMemberInfo().getPwd());
		rpc.addProperty("orderId", orderId);	
		return order(rpc);
	}
	
	@SuppressWarnings("unchecked")
	public static ArrayList getOrders() throws HttpCallException {
		// The cache rule matches getCars: a null or empty cached list triggers a server call.
		if(DataCache.weizhangOrderList!=null && DataCache.weizhangOrderList.size()>0){
			return DataCache.weizhangOrderList;
		}		
		ArrayList list = null;		
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_GET_ORDERS);	
		rpc.addProperty("memberId", UserInfoSession.getInstance().getMemberInfo().getMemberId());
		rpc.addProperty("pwd", UserInfoSession.getInstance().getMemberInfo().getPwd());			
		SoapSerializationEnvelope envelope = getEnvelope(rpc);
		try {
			// The reply object is the container of orders, and each non-null child becomes a
			// TerOrder.
			SoapObject soapChilds = (SoapObject)envelope.getResponse();			
			if (soapChilds != null && soapChilds.getPropertyCount() > 0) {
				list = new ArrayList();		
				for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
					SoapObject c = (SoapObject) soapChilds.getProperty(i);
					if(c!=null){
						TerOrder obj =new TerOrder();
						obj = (TerOrder)DataUtils.parseSoapObject(c, obj);
						list.add(obj);
					}
				}						
			}	
		} catch (SoapFault e) {			
			throw new HttpCallException(e.getMessage());
		}		
		
		// The list is stored even when null, so an empty reply is fetched again on the next call.
		DataCache.weizhangOrderList = list;
		return list;
	}
	
	
	/**
	 * @param clientSoftVer
	 * @return UpdateInfo
	 * @throws HttpCallException
	 */
	public static UpdateInfo getUpdateInfo(String clientSoftVer) throws HttpCallException {			 	
		// The client version string goes out under the property name "infoStr", without member
		// credentials.
		SoapObject rpc = new SoapObject(NAMESPACE, METHOD_GET_UPDATEINFO);			
		rpc.addProperty("infoStr", clientSoftVer);					
		SoapSerializationEnvelope envelope = getEnvelope(rpc);
		UpdateInfo info = new UpdateInfo();
		try {
			info = (UpdateInfo)DataUtils.parseSoapObject((SoapObject) envelope.getResponse(),info);
		} catch (SoapFault e) {			
			throw new HttpCallException(e.getMessage());
		}		
		return info;
	}	
	
	
}
