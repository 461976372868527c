/*
 * Lists the GSB data types and maps web-service type names to them through a case-insensitive
 * lookup table built once when the enum loads.
 */
package com.iflytek.ursp.client.message;

import com.iflytek.ursp.client.exception.NotSupportTypeException;

import java.util.HashMap;
import java.util.Map;

/**
 * gsb 数据类型
 * 
 *
 */
public enum GsbDataType {

	/**
	 * GsbStream, GsbArrayOf and GsbArrayOfArrayOf have no key in TYPE_MAP, so convert never
	 * returns them.
	 */
	GsbVoid, GsbInt, GsbShort, GsbLong, GsbFloat, GsbDouble, GsbBoolean, GsbString, GsbDate, GsbDateTime, GsbBase64Binary, GsbStream, GsbArrayOf, GsbArrayOfArrayOf;

	/**
	 * Keys are lower-case; each plain name such as int also has a gsb-prefixed form such as
	 * gsbint, and integer is an extra alias for GsbInt.
	 */
	final static Map<String, GsbDataType>	TYPE_MAP;
	static {
		TYPE_MAP = new HashMap<String, GsbDataType>();
		TYPE_MAP.put("void", GsbVoid);
		TYPE_MAP.put("string", GsbString);
		TYPE_MAP.put("boolean", GsbBoolean);
		TYPE_MAP.put("double", GsbDouble);
		TYPE_MAP.put("float", GsbFloat);
		TYPE_MAP.put("int", GsbInt);
		TYPE_MAP.put("integer", GsbInt);
		TYPE_MAP.put("long", GsbLong);
		TYPE_MAP.put("short", GsbShort);
		TYPE_MAP.put("base64binary", GsbBase64Binary);
		TYPE_MAP.put("datetime", GsbDateTime);
		TYPE_MAP.put("date", GsbDate);
		
		TYPE_MAP.put("gsbvoid", GsbVoid);
		TYPE_MAP.put("gsbstring", GsbString);
		TYPE_MAP.put("gsbboolean", GsbBoolean);
		TYPE_MAP.put("gsbdouble", GsbDouble);
		TYPE_MAP.put("gsbfloat", GsbFloat);
		TYPE_MAP.put("gsbint", GsbInt);
		TYPE_MAP.put("gsblong", GsbLong);
		TYPE_MAP.put("gsbshort", GsbShort);
		TYPE_MAP.put("gsbbase64binary", GsbBase64Binary);
		TYPE_MAP.put("gsbdatetime", GsbDateTime);
		TYPE_MAP.put("gsbdate", GsbDate);
	}

	/**
	 * 转换 ws typename
	 * 
	 * @param wsType
	 * @return
	 * @throws NotSupportTypeException
	 */
	public static GsbDataType convert(String wsType) throws NotSupportTypeException {
		// Lower-cases first, so DateTime becomes datetime and maps to GsbDateTime; a null name
		// throws NullPointerException here.
		GsbDataType type = TYPE_MAP.get(wsType.toLowerCase());
		if (null == type) {
			throw new NotSupportTypeException("gsb not support data type:" + wsType);
		}
		return type;
	}
	
}
