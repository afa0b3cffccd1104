/*
 * Parses the result of a red-packet rain draw. After the superclass reads the JSON, each key that
 * is present is copied into its field. A missing key keeps the field's default: "" for strings and
 * 0 for numbers. Strings come from optString, the expiry from optLong, and the count, pool code
 * and level from optInt.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawRedPacketRainItem extends ResultViewModle  implements Serializable {


    /**
     * prizeCode : 1 –领取过红包雨，code2置
     * prizeName : 领取过红包雨，code2置
     * msg : 中了，在提示下关闭
     * tip : 点击跳转的文本
     * tipTitle : 跳转文本标题
     * midTip : 中间提示
     * bntDes : bothJump ： 客人未登录则去登录页，登入后回到活动，点击继续则去首页
     *          mainCentreJump：客人未登录则去登录页，点击继续去我的页面
     *          noJump：无跳转
     *          loginJump：客人未登录则去登录页，登入后回到活动，点击继续则去首页
     * toMainCentreURL：->我的
     */
    public String prizeCode="";
    public String prizeName="";
    public String name="";
    public String code="";
    public String msg="";
    public String tip="";
    public String tipTitle="";
    public String midTip="";
    public String bntDes="";
    public String toMainCentreURL="";
    /**
     * 红包过期时间
     */
    public long expiredDate=0;
    /**
     * Like poolCode and level, read with optInt: a non-numeric value gives 0, and a fractional
     * number is cut to its whole part, so 2.7 becomes 2.
     */
    public int unReceCnt=0;

    public int poolCode=0;
    public int level=0;

    public DrawRedPacketRainItem(JSONObject json) throws JSONException{
        super(json);

        if (json.has("tip")){
            this.tip = json.optString("tip");
        }

        if (json.has("tipTitle")){
            this.tipTitle = json.optString("tipTitle");
        }
        if (json.has("midTip")){
            this.midTip = json.optString("midTip");
        }
        if (json.has("bntDes")){
            this.bntDes = json.optString("bntDes");
        }
        if (json.has("msg")){
            this.msg = json.optString("msg");
        }
        if (json.has("code")){
            this.code = json.optString("code");
        }
        if (json.has("name")){
            this.name = json.optString("name");
        }
        if (json.has("prizeName")){
            this.prizeName = json.optString("prizeName");
        }
        if (json.has("prizeCode")){
            this.prizeCode = json.optString("prizeCode");
        }
        if (json.has("expiredDate")){
            this.expiredDate = json.optLong("expiredDate");
        }
        if (json.has("toMainCentreURL")){
            this.toMainCentreURL = json.optString("toMainCentreURL");
        }
        if (json.has("unReceCnt")){
            this.unReceCnt = json.optInt("unReceCnt");
        }

        if (json.has("poolCode")){
            this.poolCode = json.optInt("poolCode");
        }
        if (json.has("level")){
            this.level = json.optInt("level");
        }
    }

}
