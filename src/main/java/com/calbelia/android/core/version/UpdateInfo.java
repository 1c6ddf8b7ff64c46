/*
 * Plain bean for a version-check reply. MainActivity shows its download dialog only when update is
 * true, titles it with versionName, shows upContent and opens url. No field is checked.
 */
package com.calbelia.android.core.version;

/**
 * 升级信息，由getUpdateInfo返回
 */
public class UpdateInfo {
	/**是否有新版本*/
	private boolean update;
	/**新版本号*/
	private String versionName;
	/**升级说明*/
	private String upContent;
	/**下载地址*/
	private String url;

	public boolean isUpdate() {
		return update;
	}
	public void setUpdate(boolean update) {
		this.update = update;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getUpContent() {
		return upContent;
	}
	public void setUpContent(String upContent) {
		this.upContent = upContent;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
