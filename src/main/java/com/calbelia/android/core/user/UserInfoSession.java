/*
 * Holds the login flag, a version-check flag and the member record in one lazily created object
 * shared through getInstance.
 */
package com.calbelia.android.core.user;

/**
 * 用户session
 * @ClassName: UserInfoSession
 * @Description: 保持用户登陆的一些状态信息，数据
 */
public class UserInfoSession {
	private static UserInfoSession instance;
	/**版本检测状态*/
	private boolean isVersionCheck = false;
	/**登陆状态*/
	private boolean isLogin;
	/**用户信息表*/
	private MemberInfo memberInfo;
	
	private UserInfoSession(){}
	
	public static UserInfoSession getInstance(){
		if(instance == null)
			instance = new UserInfoSession();
		return instance;
	}
	
	public boolean isVersionCheck() {
		return isVersionCheck;
	}
	public void setVersionCheck(boolean isVersionCheck) {
		this.isVersionCheck = isVersionCheck;
	}
	public MemberInfo getMemberInfo() {
		// With no member set, each call returns a new empty MemberInfo. Changes made to it are not
		// kept, because the field stays null until setMemberInfo is called.
		return memberInfo==null?new MemberInfo():memberInfo;
	}
	public void setMemberInfo(MemberInfo memberInfo) {
		this.memberInfo = memberInfo;
	}
	public boolean isLogin() {
		return isLogin;
	}
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	
	
}
