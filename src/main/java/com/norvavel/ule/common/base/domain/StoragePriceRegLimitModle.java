/*
 * Fills three lists (area limits, prices and storages) from the arrays of the same names after the
 * parent constructor has handled object. The three blocks run in turn with the same pattern, and
 * an outer catch keeps their failures from leaving the constructor.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoragePriceRegLimitModle extends ResultViewModle {

    /**
     * Each list starts empty and stays so when its key is absent or not an array.
     */
    public List<ListingAreaLimits> listingAreaLimits=new ArrayList<>();
    public List<ListingPrices> listingPrices=new ArrayList<>();
    public List<ListingStorages> listingStorages=new ArrayList<>();


    public StoragePriceRegLimitModle(JSONObject object) throws JSONException {
        super(object);
        try {
            if(object.has("listingAreaLimits")){
                JSONArray areaLimits=object.optJSONArray("listingAreaLimits");
                // optJSONArray gives null for a non-array value, so the null test in the loop
                // condition ends the loop at once.
                for(int i=0;areaLimits!=null && i<areaLimits.length();i++){
                    try{
                        // optJSONObject yields null for an element that is not an object, and that
                        // null is passed on to the element constructor. An element that fails is
                        // logged and skipped.
                        listingAreaLimits.add(new ListingAreaLimits(areaLimits.optJSONObject(i)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            if(object.has("listingPrices")){
                JSONArray Prices=object.optJSONArray("listingPrices");
                for(int i=0;Prices!=null && i<Prices.length();i++){
                    try{
                        listingPrices.add(new ListingPrices(Prices.optJSONObject(i)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            if(object.has("listingStorages")){
                JSONArray Storages=object.optJSONArray("listingStorages");
                for(int i=0;Storages!=null && i<Storages.length();i++){
                    try{
                        listingStorages.add(new ListingStorages(Storages.optJSONObject(i)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
