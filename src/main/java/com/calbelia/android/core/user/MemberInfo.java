/*
 * Plain bean for a member returned by login or registration. LoginActivity treats status 1 as
 * success and stores the whole object in UserInfoSession; on failure it shows error. The setters
 * do no checks, so any field may be null or zero.
 */
package com.calbelia.android.core.user;

/**
 * 会员信息，由登录和注册返回
 */
public class MemberInfo {
	/**会员Id*/
	private int memberId;
	/**用户名*/
	private String userName;
	/**密码*/
	private String pwd;
	/**状态：1 成功，0 失败*/
	private int status;
	/**失败原因*/
	private String error;

	public int getMemberId() {
		return memberId;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
}
