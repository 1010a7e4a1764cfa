/*
 * Joins the shared BaseReqBean fields and then a bean's own fields, each as name=value&, and ends
 * with a fixed key entry.
 */
package com.zalbenex.cidian.reqBean;

import java.lang.reflect.Field;

public class ReqBeanUtils {
    //拼接参数
    public static String getObjectBean(Object object) {
        String paramsStr = "";
        String baseBean = getBaseBean(BaseReqBean.getInstance());
        try {
            Class<?> clazz = object.getClass();
            // Declared fields only, in no fixed order; inherited base fields come from the shared
            // instance instead.
            Field[] fields = clazz.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                // Null values print as null; if get throws, this bean's fields are dropped but the
                // base part and key remain.
                Object obj = field.get(object);
                String key = field.getName();
                paramsStr = paramsStr + key + "=" + obj + "&";
            }
            return baseBean + paramsStr + "key=YOUR_SIGN_KEY";
        } catch (Exception e) {

        }
        return baseBean + "key=YOUR_SIGN_KEY";
    }
    //获取参数
    public static String getBaseBean(Object object) {
        String paramsStr = "";
        try {
            Class<?> clazz = object.getClass();
            Field[] fields = clazz.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                Object obj = field.get(object);
                String key = field.getName();
                paramsStr = paramsStr + key + "=" + obj + "&";
            }
        } catch (Exception e) {

        }
        return paramsStr;
    }
}
