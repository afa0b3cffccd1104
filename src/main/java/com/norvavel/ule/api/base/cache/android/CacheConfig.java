package com.norvavel.ule.api.base.cache.android;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：UleApiConfig.xml 中一条 config 的缓存配置
 */
public class CacheConfig {
	public String url;
	/** 缓存名称，cacheConfigs 的 key */
	public String name;
	public String cfg;
	/** 过期时长（毫秒） */
	public long deprecated;
	public List<String> params = new ArrayList<String>();
}
