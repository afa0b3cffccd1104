/*
 * Holds one home-page index entry read from a JSON object: the constructor fetches a fixed list of
 * keys through getDataByJsn, which turns any unreadable key into an empty string, then copies
 * title into grouptitle. The key string also encodes layout. getGroupName and getPositon split it
 * on underscores, and isHeader, isBody and isfooter classify the entry from its third part or from
 * attribute3. clone and clone2 return copies with their String fields reassigned one by one.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexItem implements Cloneable, Serializable {

	public IndexItem(JSONObject object) throws JSONException {
		// Each key gets a map entry, so no field set below becomes null; an absent key yields "".
		HashMap<String, String> map = getDataByJsn(object, "id", "key", "title", "link", "imgUrl", "small_pic",
				"priority", "checkListingIds", "checkStoreIds", "checkPrice", "sectionId", "sectionId", "attribute1",
				"attribute2", "attribute3", "attribute4", "attribute5");

		Id = map.get("id");
		key = map.get("key");
		title = map.get("title");
		link = map.get("link");
		imgUrl = map.get("imgUrl");
		small_pic = map.get("small_pic");
		priority = map.get("priority");
		checkListingIds = map.get("checkListingIds");
		checkStoreIds = map.get("checkStoreIds");
		checkPrice = map.get("checkPrice");
		sectionId = map.get("sectionId");
		attribute1 = map.get("attribute1");
		attribute2 = map.get("attribute2");
		attribute3 = map.get("attribute3");
		attribute4 = map.get("attribute4");
		attribute5 = map.get("attribute5");

		// The no-argument constructor leaves grouptitle null, which is why clone tests it before
		// copying.
		grouptitle = title;
	}

	/**
	 * Returns null when no keys are passed; otherwise one entry per key, with "" for any key
	 * getString rejects, such as an absent one. A repeated key overwrites its own entry.
	 */
	public HashMap<String, String> getDataByJsn(JSONObject object, String... strings) {
		HashMap<String, String> result = null;
		if (strings == null || strings.length <= 0) {
			return result;
		}
		result = new HashMap<String, String>();
		String value = "";
		for (int i = 0; i < strings.length; i++) {
			// Reset each pass so a failed read stores "" rather than the previous key's value.
			value = "";
			try {
				value = object.getString(strings[i]);
			} catch (JSONException e) {

			}
			result.put(strings[i], value);
		}
		return result;
	}

	public IndexItem() {

	}

	/**
	 * Object.clone already copies localimgUrl, file, imageExist and imageName; every String field
	 * except grouptitle must be non-null before this runs.
	 */
	@Override
	public Object clone() {
		IndexItem indexItem = null;
		try {
			indexItem = (IndexItem) super.clone();
			indexItem.Id = this.Id.substring(0);
			indexItem.key = this.key.substring(0);
			indexItem.title = this.title.substring(0);
			indexItem.link = this.link.substring(0);
			indexItem.imgUrl = this.imgUrl.substring(0);

			indexItem.small_pic = this.small_pic.substring(0);
			indexItem.priority = this.priority.substring(0);
			indexItem.checkListingIds = this.checkListingIds.substring(0);
			indexItem.checkStoreIds = this.checkStoreIds.substring(0);
			indexItem.checkPrice = this.checkPrice.substring(0);

			indexItem.sectionId = this.sectionId.substring(0);
			indexItem.attribute1 = this.attribute1.substring(0);
			indexItem.attribute2 = this.attribute2.substring(0);
			indexItem.attribute3 = this.attribute3.substring(0);
			indexItem.attribute4 = this.attribute4.substring(0);
			indexItem.attribute5 = this.attribute5.substring(0);

			indexItem.grouptitle = this.grouptitle == null ? null : this.grouptitle.substring(0);

		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return indexItem;
	}

	/*
	 * Same as clone(), but leaves grouptitle shared with the original.
	 */
	public Object clone2() {
		IndexItem indexItem = null;
		try {
			indexItem = (IndexItem) super.clone();

			indexItem.Id = this.Id.substring(0);
			indexItem.key = this.key.substring(0);
			indexItem.title = this.title.substring(0);
			indexItem.link = this.link.substring(0);
			indexItem.imgUrl = this.imgUrl.substring(0);

			indexItem.small_pic = this.small_pic.substring(0);
			indexItem.priority = this.priority.substring(0);
			indexItem.checkListingIds = this.checkListingIds.substring(0);
			indexItem.checkStoreIds = this.checkStoreIds.substring(0);
			indexItem.checkPrice = this.checkPrice.substring(0);

			indexItem.sectionId = this.sectionId.substring(0);
			indexItem.attribute1 = this.attribute1.substring(0);
			indexItem.attribute2 = this.attribute2.substring(0);
			indexItem.attribute3 = this.attribute3.substring(0);
			indexItem.attribute4 = this.attribute4.substring(0);
			indexItem.attribute5 = this.attribute5.substring(0);

		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return indexItem;
	}

	private static final long serialVersionUID = -5438746829377131456L;

	public String Id = "";
	public String key = "";
	public String title = "";
	public String link = "";
	public String imgUrl = "";
	public String small_pic = "";
	public int localimgUrl = -1;
	public String priority = "";
	public String checkListingIds = "";
	public String checkStoreIds = "";
	public String checkPrice = "";
	public String sectionId = "";

	public String attribute1 = "";
	public String attribute2 = "";
	public String attribute3 = "";
	public String attribute4 = "";
	public String attribute5 = "";
	public boolean imageExist;

	public int file = 0;
	public String imageName;
	public String grouptitle;

	/**
	 * Joins the first two underscore parts of key, e.g. "a_b_c" gives "ab"; fewer than three
	 * parts, as in "a_b" or "a_b_" since split drops trailing empty parts, gives "".
	 */
	public String getGroupName() {
		String[] names = key.split("_");
		if (names.length > 2)
			return names[0] + names[1];
		else
			return "";
	}

	public String getGroupNameFromAttribute1() {
		String[] names = attribute1.split("_");
		if (names.length > 2)
			return names[0] + names[1];
		else
			return "";
	}

	/**
	 * Returns the third part of key, e.g. "x_y_h" gives "h", or "" below three parts.
	 */
	public String getPositon() {
		String[] names = key.split("_");
		if (names.length > 2)
			return names[2];
		else
			return "";
	}

	/**
	 * Position and attribute3 are checked separately, so an entry with position "h" and attribute3
	 * "2" passes both isHeader and isfooter.
	 */
	public boolean isHeader() {
		return getPositon().equals("h") || attribute3.equals("1");
	}

	public boolean isBody() {
		return getPositon().equals("b");
	}

	public boolean isfooter() {
		return getPositon().equals("f") || attribute3.equals("2");
	}

}
