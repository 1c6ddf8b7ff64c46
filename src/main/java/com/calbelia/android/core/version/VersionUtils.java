package com.calbelia.android.core.version;

/**
 * @ClassName: VersionUtils
 * @Description: 升级工具函数
 */
public class VersionUtils {

}
