/*
 * A response with only the shared err and message fields and no data.
 */
package com.talrafen.estore.common.utils;

public class CountResponse extends BaseResponse {
}
