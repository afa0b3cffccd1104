/*
 * Holds one station's order: identifiers, contact details, status, totals and four goods lists of
 * SkuInfos. The JSON constructor reads the scalar fields first, then the lists skuInfos, opcSigns,
 * checkSigns and declines, and specialType last. The five-argument constructor fills only the IDs,
 * name, total and skuInfos. It is used both as the element type of SiteGoodsList and as the nested
 * object in SiteGoodsDetail.
 */
package com.norvavel.ule.postdistribution.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 站点订单 */
public class StationOrders implements Serializable {

    public static final long serialVersionUID = 1L;

    //站点订单ID
    public String stationOrderId;

    // 站号
    public String stationNo;

    // 站名
    public String stationName;

    //货品数
    public String totalSkus;

    // 商品信息数组
    public List<SkuInfos> skuInfos = null;

    //拒件数
    public List<SkuInfos> declines = null;

    //撤件
    public List<SkuInfos> checkSigns = null;

    //少件
    public List<SkuInfos> opcSigns = null;

    //配送特殊类型
    public String specialType;

    //站点电话
    public String stationMobile;

    //站点地址
    public String stationAddress;

    //站点号码牌
    public String stationDeliveryCode;

    //站点号码牌类型
    public String stationType;

    //订单状态
    public String orderStatus;

    //订单状态名称
    public String orderStatusName;

    //拒签商品总数
    public String totalDecline;

    //撤件数量
    public String totalCheckSign;

    public StationOrders() {
    }

    /**
     * The three other goods lists stay null, and skuInfos is stored as given.
     */
    public StationOrders(String stationOrderId2, String stationNo2, String stationName2, String totalSku, ArrayList<SkuInfos> skuInfos2) {
        this.stationOrderId = stationOrderId2;
        this.stationNo = stationNo2;
        this.stationName = stationName2;
        this.totalSkus = totalSku;
        this.skuInfos = skuInfos2;
    }

    /**
     * Scalar keys are copied only when present. A failure in a scalar read or in getJSONArray
     * silently aborts the rest, leaving later fields and lists null. A failure inside one element
     * only drops that element.
     */
    public StationOrders(JSONObject json) throws JSONException {
        try {
            if (json.has("totalCheckSign")) {
                totalCheckSign = json.getString("totalCheckSign");
            }
            if (json.has("stationMobile")) {
                stationMobile = json.getString("stationMobile");
            }
            if (json.has("stationAddress")) {
                stationAddress = json.getString("stationAddress");
            }
            if (json.has("stationDeliveryCode")) {
                stationDeliveryCode = json.getString("stationDeliveryCode");
            }
            if (json.has("stationType")) {
                stationType = json.getString("stationType");
            }
            if (json.has("stationOrderId")) {
                stationOrderId = json.getString("stationOrderId");
            }
            if (json.has("stationNo")) {
                stationNo = json.getString("stationNo");
            }
            if (json.has("stationName")) {
                stationName = json.getString("stationName");
            }
            if (json.has("totalSkus")) {
                totalSkus = json.getString("totalSkus");
            }
            if (json.has("orderStatus")) {
                orderStatus = json.getString("orderStatus");
            }
            if (json.has("orderStatusName")) {
                orderStatusName = json.getString("orderStatusName");
            }
            if (json.has("totalDecline")) {
                totalDecline = json.optString("totalDecline");
            }
            if (json.has("skuInfos")) {
                JSONArray farray = json.getJSONArray("skuInfos");
                // A present but empty array gives an empty list, while an absent key leaves the
                // list null, so callers must handle both.
                skuInfos = new ArrayList<SkuInfos>();
                for (int i = 0; i < farray.length(); i++) {
                    try {
                        JSONObject jj = farray.getJSONObject(i);
                        SkuInfos f = new SkuInfos(jj);
                        // SkuInfos catches its own parse errors, so an element is dropped here
                        // only when it is not a JSON object. A line whose quantity does not parse
                        // is still added, with skuNum -1.
                        skuInfos.add(f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //少货
            if (json.has("opcSigns")) {
                // getJSONArray throws if opcSigns is not an array, which silently ends parsing and
                // leaves checkSigns, declines and specialType unset.
                JSONArray farray = json.getJSONArray("opcSigns");
                opcSigns = new ArrayList<SkuInfos>();
                for (int i = 0; i < farray.length(); i++) {
                    try {
                        JSONObject jj = farray.getJSONObject(i);
                        SkuInfos f = new SkuInfos(jj);
                        opcSigns.add(f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //撤件
            if (json.has("checkSigns")) {
                // Each list builds its own SkuInfos objects, so the same line appearing in two
                // arrays gives two separate objects.
                JSONArray farray = json.getJSONArray("checkSigns");
                checkSigns = new ArrayList<SkuInfos>();
                for (int i = 0; i < farray.length(); i++) {
                    try {
                        JSONObject jj = farray.getJSONObject(i);
                        SkuInfos f = new SkuInfos(jj);
                        checkSigns.add(f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //拒绝件数
            if (json.has("declines")) {
                // declineNum in each SkuInfos is not filled from JSON here.
                JSONArray farray = json.getJSONArray("declines");
                declines = new ArrayList<SkuInfos>();
                for (int i = 0; i < farray.length(); i++) {
                    try {
                        JSONObject jj = farray.getJSONObject(i);
                        SkuInfos f = new SkuInfos(jj);
                        declines.add(f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Read last with optString, so it is empty when absent but stays null if an earlier
            // step threw.
            specialType = json.optString("specialType");
        } catch (Exception e) {

        }
    }


    /**
     * Prints only the IDs, name, total and skuInfos.
     */
    @Override
    public String toString() {
        return "StationOrders [stationOrderId=" + stationOrderId
                + ", stationNo=" + stationNo + ", stationName=" + stationName
                + ", totalSkus=" + totalSkus + ", skuInfos=" + skuInfos + "]";
    }

}
