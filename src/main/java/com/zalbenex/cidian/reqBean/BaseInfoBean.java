/*
 * Declares an empty class with no fields or methods.
 */
package com.zalbenex.cidian.reqBean;

public class BaseInfoBean {
}
