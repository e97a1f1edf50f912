/*
 * Checks through reflection whether a PropertiesObject has a non-null value in each field of a
 * fixed list of 26 required names. It logs which fields are required, present and missing.
 * Field.get boxes primitive values, so any primitive-typed field on the list always counts as
 * present.
 */
package com.callavex.piano.wrappers.analytics.songsreporting;

import com.callavex.piano.utils.SimonLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportUtils {

    protected static final String TAG = ReportUtils.class.getSimpleName();

    /**
     * Reduces each Field to its simple name by splitting its toString on dots and keeping the last
     * piece. For example "public java.lang.Long a.b.PropertiesObject.createdAt" becomes
     * "createdAt", and two fields give "[createdAt, songId]". An empty list gives "[]".
     */
    public static String toStrings(List<Field> reqiredFieldsList){
        String[] strings = new String[reqiredFieldsList.size()];
        for (int i = 0; i < reqiredFieldsList.size(); i++) {
            String[] strings1 = reqiredFieldsList.get(i).toString().split("\\.");
            strings[i] = strings1[strings1.length - 1];
        }
        return Arrays.toString(strings);
    }

    /**
     * Any exception, including an IllegalAccessException from a field not reachable from this
     * class, or the RuntimeException from getReqiredFields, is logged and yields false.
     */
    public static boolean areAllRequiredFieldsExist(PropertiesObject po){

        boolean result = false;
        try{
            Field[] reqiredFields = getReqiredFields();
            List<Field> tempReqList = new ArrayList<Field>();
            for (Field field : reqiredFields) {

                // Only null counts as missing. An empty string or zero is treated as present.
                if(field.get(po)!=null){
                    tempReqList.add(field);
                }
            }

            List<Field> reqList = new ArrayList<Field>(tempReqList);
            SimonLog.debug(TAG, "Req fields = " + toStrings(Arrays.asList(reqiredFields)));
            SimonLog.debug(TAG, "Filtered fields = " + toStrings(tempReqList));

            SimonLog.debug(TAG, "Req fields size = " + reqiredFields.length
                                   + "" + "Filtered fields size = " + reqList.size());

            // Field.equals compares declaring class, name and type, so removeAll drops exactly the
            // present fields and leaves the missing ones to log.
            List<Field> missingFields = new ArrayList<>(Arrays.asList(reqiredFields));
            missingFields.removeAll(reqList);

            SimonLog.debug(TAG, "Missing fields = " + toStrings(missingFields));
            // True only when every required field is present. For example, 25 of 26 non-null gives
            // false.
            if(reqList.size() == reqiredFields.length){
                result = true;
            }
        }catch (Exception e){
            SimonLog.error(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Builds a new array on each call. Renaming one of these fields in PropertiesObject makes
     * getDeclaredField throw, which is wrapped and rethrown below, so every check then returns
     * false.
     */
    public static Field[] getReqiredFields(){

        try {
            return new Field[]{
                    PropertiesObject.class.getDeclaredField("createdAt"),
                    PropertiesObject.class.getDeclaredField("songId"),
                    PropertiesObject.class.getDeclaredField("playTime"),
                    PropertiesObject.class.getDeclaredField("diffucultyLevel"),
                    PropertiesObject.class.getDeclaredField("songPlayedCount"),
                    PropertiesObject.class.getDeclaredField("copyright"),
                    PropertiesObject.class.getDeclaredField("title"),
                    PropertiesObject.class.getDeclaredField("artist"),
                    PropertiesObject.class.getDeclaredField("price"),
                    PropertiesObject.class.getDeclaredField("duration"),
                    PropertiesObject.class.getDeclaredField("songVIP"),
                    PropertiesObject.class.getDeclaredField("sessionId"),
                    PropertiesObject.class.getDeclaredField("appLaunchCount"),
                    PropertiesObject.class.getDeclaredField("appVersion"),
                    PropertiesObject.class.getDeclaredField("deviceType"),
                    PropertiesObject.class.getDeclaredField("device"),
                    PropertiesObject.class.getDeclaredField("osVersion"),
                    PropertiesObject.class.getDeclaredField("installationId"),
                    PropertiesObject.class.getDeclaredField("installDate"),
                    PropertiesObject.class.getDeclaredField("region"),
                    PropertiesObject.class.getDeclaredField("locale"),
                    PropertiesObject.class.getDeclaredField("crashes"),
                    PropertiesObject.class.getDeclaredField("playedSongs"),
                    PropertiesObject.class.getDeclaredField("purchasedSongs"),
                    PropertiesObject.class.getDeclaredField("coinsSpent"),
                    PropertiesObject.class.getDeclaredField("coinsBalance")
            };
        } catch (final NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }
}
