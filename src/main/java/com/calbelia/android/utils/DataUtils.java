/*
 * Copies the properties of a ksoap2 SoapObject into an entity by reflection. For each field
 * declared on the entity's class it reads the property of the same name, uses the getter's return
 * type to choose a conversion, and calls the matching setter. Errors are printed per field and the
 * loop moves on, so the returned entity may be only partly filled.
 */
package com.calbelia.android.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.ksoap2.serialization.SoapObject;

public class DataUtils {
	public static String SET = "set";
	public static String GET = "get";
	public static String IS = "is";

	public static Object parseSoapObject(SoapObject so, Object entity) {
		if (so == null || so.getPropertyCount() <= 0) {
			return entity;
		}
		Class clazz = entity.getClass();
		Object obj = null;
		String methodName = "";
		// getDeclaredFields excludes inherited fields, so superclass fields are never filled.
		Field[] fs = clazz.getDeclaredFields();
		for (int j = 0; j < fs.length; j++) {
			try {
				methodName = fs[j].getName();
				try {
					obj = so.getProperty(methodName);
				} catch (Exception e) {
					System.err.println("methodName not found:" + methodName);
					continue;
				}
				if (null == obj
						|| StringUtils.equals(obj.toString(), "anyType{}")) {
					continue;
				}
				// Capitalises the first letter for accessor names, e.g. field province gives
				// getProvince and setProvince.
				methodName = methodName.substring(0, 1).toUpperCase()
						+ methodName.substring(1);

				/*
				 * Check get methodName exists, either 'get' or 'is'. Since
				 * 'is' method is only to boolean.
				 */
				Method methodGet = null;
				try {
					methodGet = clazz.getMethod(GET + methodName);
				} catch (NoSuchMethodException e) {
					// If neither getter exists this throws, the outer catch logs it, and the field
					// is skipped.
					methodGet = clazz.getMethod(IS + methodName);
				}
				Method methodSet = null;
				// Only String, double, int, boolean and Date are handled; a field of any other
				// type is left unset without a message.
				Class<?> cs = methodGet.getReturnType();
				if (cs.equals(String.class)) {
					Class[] pas = new Class[1];
					pas[0] = String.class;
					methodSet = clazz.getMethod(SET + methodName, pas);
					methodSet.invoke(entity, obj.toString());
				} else if (cs.equals(double.class)) {
					Class[] pas = new Class[1];
					pas[0] = double.class;
					methodSet = clazz.getMethod(SET + methodName, pas);
					methodSet.invoke(entity, Double.parseDouble(obj
							.toString()));
				} else if (cs.equals(int.class)) {
					Class[] pas = new Class[1];
					pas[0] = int.class;
					methodSet = clazz.getMethod(SET + methodName, pas);
					methodSet.invoke(entity,
							Integer.parseInt(obj.toString()));
				} else if (cs.equals(boolean.class)) {
					Class[] pas = new Class[1];
					pas[0] = boolean.class;
					boolean b = false;
					// Any text other than exactly true, including TRUE, yields false.
					if ("true".equals(obj.toString())) {
						b = true;
					}
					methodSet = clazz.getMethod(SET + methodName, pas);
					methodSet.invoke(entity, b);
				} else if (cs.equals(Date.class)) {
					Class[] pas = new Class[1];
					pas[0] = Date.class;
					String ds = obj.toString();
					// Keeps the text before the first '.', then turns T into a space; text with no
					// '.' makes substring throw and the field is skipped.
					ds = ds.substring(0, ds.indexOf("."));
					ds = ds.replace("T", " ");

					SimpleDateFormat df = new SimpleDateFormat(
							"yy-MM-dd HH:mm:ss");
					Date d = df.parse(ds);
					methodSet = clazz.getMethod(SET + methodName, pas);
					methodSet.invoke(entity, d);
				}
			} catch (Exception e) {
				System.err.println("[DataUtils].parseSoapObject(), "
						+ "exception throw in 'get or set" + methodName
						+ "' method; " + e.getMessage());
			}
		}

		return entity;
	}
}
