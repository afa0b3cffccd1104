/*
 * Null and emptiness checks for strings, collections, maps and lists, with each check paired with
 * its negation.
 */
package com.norvavel.ule.postdistribution.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 判空工具类
 */
public class ValueUtils {

	/** 字符串不为null且去掉空格后不为空 */
	public static boolean isString(String str) {
		// Unlike isStrNotEmpty, whitespace-only text such as "  " counts as empty here.
		return str != null && str.trim().length() > 0;
	}

	public static boolean isStrNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	public static boolean isStrEmpty(String str) {
		return !isStrNotEmpty(str);
	}

	/** 对象不为null；字符串、集合、Map还需有内容 */
	public static boolean isNotEmpty(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof String) {
			// Strings are not trimmed here, so " " counts as not empty.
			return ((String) obj).length() > 0;
		}
		if (obj instanceof Collection) {
			return !((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return !((Map<?, ?>) obj).isEmpty();
		}
		// Any other non-null value counts as not empty, an empty array included.
		return true;
	}

	public static boolean isEmpty(Object obj) {
		return !isNotEmpty(obj);
	}

	public static boolean isListNotEmpty(List<?> list) {
		return list != null && list.size() > 0;
	}

	public static boolean isListEmpty(List<?> list) {
		return !isListNotEmpty(list);
	}
}
