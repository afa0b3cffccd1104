/*
 * Loads cache settings from an XML asset into a static map keyed by cache name, then starts the
 * database cache. The order matters because the database's expiry sweep reads this map. A missing
 * asset leaves the map empty. Parse errors are logged, and the stream is closed in every case.
 */
package com.norvavel.ule.api.base.cache.android;

import android.content.Context;
import android.util.Xml;

import com.norvavel.ule.api.base.util.UleLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 描述：ULE API配置类</br>
 * 说明：ULE API配置类
 */
public class UleApiForAndroidConfig{
	
	/**
	 * 缓存配置信息 ,    key是 cache name	
	 */
	public static HashMap<String,CacheConfig> cacheConfigs = new HashMap<String,CacheConfig>();
	
	/**
	 * 描述: 初始化缓存功能组件。</br>
	 * 说明：初始化缓存功能组件，包括缓存配置信息，缓存数据库。
	 * @param context
	 */
	public static void init(Context context){
		UleApiForAndroidConfig.loadConfigFromXML(context);
		DataDbCacheProvider.init(context);
	}
	
	/**
	 * 描述：读取配置信息</br>
	 * 说明：从 assets 中的 UleApiConfig.xml 读取缓存配置。
	 * 
	 */
	private static void loadConfigFromXML(Context context){
		InputStream assets=null;
		try {
			assets = context.getAssets().open("UleApiConfig.xml");
		} catch (IOException e) {
			if(UleLog.isException()){
			    e.getMessage();
			}
		}
		if(assets!=null){
		    try{
			    parseXML(assets);
		    }
		    catch(Exception e){
			   UleLog.excaption(e);
		    }
		    finally{
			    try{
				    assets.close();
			    }
			    catch(IOException e){
				    UleLog.excaption(e);
			    }
		    }
		}
	}
	private static void parseXML(InputStream assets)throws Exception{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(assets, "UTF-8");    
		int eventType = parser.getEventType();
		CacheConfig cacheConf = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if("config".equals(parser.getName())){
						// Each config start tag starts a fresh CacheConfig; child tags that come
						// before the first config are ignored because cacheConf is still null.
						cacheConf = new CacheConfig();
					}
					
					if(cacheConf!=null){
						if("url".equals(parser.getName())){
							cacheConf.url = parser.nextText();
						}
						else if("name".equals(parser.getName())){
							cacheConf.name = parser.nextText();
						}
						else if("cfg".equals(parser.getName())){
							cacheConf.cfg = parser.nextText();
						}
						else if("deprecated".equals(parser.getName())){
							// Long.valueOf throws on text that is not a number, which ends the
							// whole parse; configs stored before that point stay in the map.
							cacheConf.deprecated = Long.valueOf(parser.nextText());
						}
						else if("parameter".equals(parser.getName())){
							cacheConf.params.add(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// nextText leaves the parser on the child's own end tag, so this case mostly
					// sees config's end tag and the root's. Storing by name means a later config
					// with the same name replaces an earlier one, and a config with no name tag is
					// never stored.
					if(cacheConf!=null&&cacheConf.name!=null){
						cacheConfigs.put(cacheConf.name,cacheConf);
					}
					break;
			}
			eventType = parser.next();
		}
	    
	}
}
