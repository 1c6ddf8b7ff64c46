/*
 * Carries five string values for a ksoap2 SOAP call and exposes them by index through
 * KvmSerializable, so the library can write and read them as named properties. getProperty,
 * getPropertyInfo and setProperty share one index mapping: 0 recordIds, 1 contactName, 2 tel, 3
 * address and 4 engineSNLast6. getPropertyCount must stay equal to the number of cases. Adding a
 * value means adding a case to all three methods and raising the count.
 */
package com.calbelia.android.data;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class TerOrderInfo implements KvmSerializable {
	/**警情Ids**/
	private String recordIds;
	/**联系人名称*/
	private String contactName;
	/**电话*/
	private String tel; 
	/**取车地址*/
	private String address; 
	/**发动机后6位*/
	private String engineSNLast6; 
	
	@Override
	public Object getProperty(int index) {
		// An index outside 0 to 4 matches no case, so null is returned.
		Object object = null;
		switch(index){
		case 0:
			object = this.recordIds;
			break;
		case 1:
			object = this.contactName;
			break;
		case 2:
			object = this.tel;
			break;
		case 3:
			object = this.address;
			break;
		case 4:
			object = this.engineSNLast6;
			break;
		}
		return object;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo propertyInfo) {
		// Every property is declared as STRING_CLASS. An index outside 0 to 4 leaves propertyInfo
		// untouched.
		switch(index){
		case 0:
			propertyInfo.name = "recordIds";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			propertyInfo.name = "contactName";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 2:
			propertyInfo.name = "tel";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 3:
			propertyInfo.name = "address";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 4:
			propertyInfo.name = "engineSNLast6";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// value must not be null, because it is dereferenced here for logging before the switch.
		// Each case stores value.toString(), so a non-string value is kept as its text form.
		System.out.println(index+",Obj:"+value.toString());
		switch(index){
		case 0:
			this.recordIds = value.toString();
			break;
		case 1:
			this.contactName = value.toString();
			break;
		case 2:
			this.tel = value.toString();
			break;
		case 3:
			this.address = value.toString();
			break;
		case 4:
			this.engineSNLast6 = value.toString();
			break;
		}
		
	}

	public String getRecordIds() {
		return recordIds;
	}

	public void setRecordIds(String recordIds) {
		this.recordIds = recordIds;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEngineSNLast6() {
		return engineSNLast6;
	}

	public void setEngineSNLast6(String engineSNLast6) {
		this.engineSNLast6 = engineSNLast6;
	}

}
